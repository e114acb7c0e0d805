/*
 * Stacks the children from the layout above a 56dp round "+" button built in code. The one piece
 * of state is the expanded flag. Tapping the main button calls expand or collapse. Each of these
 * shows or hides every child except the main button, and tells the listener only when the flag
 * actually changes. After inflation the main button is moved to the end of the children and every
 * other child is hidden, so the menu starts collapsed.
 */
package com.ralnerix.office.health580.view.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A round "+" button with the action buttons of its layout stacked above it. The buttons show
 * only while the menu is expanded; the "+" button expands and collapses it.
 */
public class FloatingActionsMenu extends LinearLayout {

    private final TextView mainButton;
    /**
     * Starts false to match the GONE visibility that onFinishInflate gives the buttons.
     */
    private boolean expanded = false;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        mainButton = new TextView(context);
        mainButton.setText("+");
        mainButton.setTextSize(28);
        mainButton.setTextColor(Color.WHITE);
        mainButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1CAE8E);
        mainButton.setBackground(circle);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        // The button is 56dp square with an 8dp top margin that keeps it apart from the buttons
        // above; at density 3 that is 168 pixels with 24 pixels above.
        int size = (int) (56 * density);
        LayoutParams params = new LayoutParams(size, size);
        params.topMargin = (int) (8 * density);
        addView(mainButton, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons of the layout go above the "+" button, hidden until the menu opens.
        removeView(mainButton);
        // A removed view keeps its layout params, so re-adding it without params keeps the 56dp
        // size and margin while putting it after the inflated children.
        addView(mainButton);
        setButtonsVisibility(GONE);
    }

    /**
     * Walks the children present at the time of the call, so it also covers children added after
     * inflation.
     */
    private void setButtonsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mainButton) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    public void expand() {
        // The guard turns repeated calls into no-ops, so onMenuExpanded fires once per real
        // change; collapse uses the same rule.
        if (!expanded) {
            expanded = true;
            setButtonsVisibility(VISIBLE);
            if (listener != null) {
                listener.onMenuExpanded();
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            setButtonsVisibility(GONE);
            if (listener != null) {
                listener.onMenuCollapsed();
            }
        }
    }

    /**
     * Null is accepted and simply stops the notifications.
     */
    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }
}
