package com.ralnerix.office.health580.view.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round action button of a FloatingActionsMenu showing its text (android:text) in white.
 */
public class AddFloatingActionTextButton extends TextView {

    public AddFloatingActionTextButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setMinHeight(size);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1CAE8E);
        setBackground(circle);
        setClickable(true);
    }
}
