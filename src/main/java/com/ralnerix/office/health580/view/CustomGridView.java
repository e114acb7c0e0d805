package com.ralnerix.office.health580.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView for list rows: it is as tall as all its rows (it doesn't scroll), and a tap on the
 * empty space between or after the items goes to the OnTouchBlankPositionListener.
 */
public class CustomGridView extends GridView {

    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        onTouchBlankPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** A release on no item returns what the listener returns (false lets the row take the tap). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchBlankPositionListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            super.onTouchEvent(event);
            return onTouchBlankPositionListener.onTouchBlankPosition();
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchBlankPositionListener {
        boolean onTouchBlankPosition();
    }
}
