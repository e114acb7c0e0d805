/*
 * Draws a small anti-aliased ring of radius 8 px with a 3 px stroke, in the colour set through
 * setColr, centred at half the view's width.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CalendarCircleView extends View {
    private Paint linePaint;
    private int colr = 0xffd54141;

    public CalendarCircleView(Context context) {
        super(context);
    }

    public CalendarCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width alone gives both centre coordinates, so the ring sits at the vertical middle only
        // in a square view.
        int center = getWidth() / 2;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);// 去锯齿
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(colr);
        linePaint.setStrokeWidth(3);
        canvas.drawCircle(center, center, 8, linePaint);// 小圆
        super.onDraw(canvas);
    }

    /**
     * Takes effect on the next onDraw; nothing here requests a redraw.
     */
    public void setColr(int color) {
        this.colr = color;
    }
}
