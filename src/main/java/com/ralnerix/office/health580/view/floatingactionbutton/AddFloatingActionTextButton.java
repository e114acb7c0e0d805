/*
 * Turns a TextView into a menu action card: centred text on a white GradientDrawable with rounded
 * corners, made clickable in code.
 */
package com.ralnerix.office.health580.view.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An action of a FloatingActionsMenu: its text (android:text) on a white rounded card.
 */
public class AddFloatingActionTextButton extends TextView {

    public AddFloatingActionTextButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        // The radius is 4dp, so at density 2 the corners are 8 pixels.
        card.setCornerRadius(4 * density);
        setBackground(card);
        // Clickable, so the card consumes taps even before a click listener is attached.
        setClickable(true);
    }
}
