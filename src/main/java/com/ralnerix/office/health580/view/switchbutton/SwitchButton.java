/*
 * Draws an on/off switch itself on a canvas. onMeasure asks for a 50 by 30 dp box, within what the
 * parent's measure specs allow. onDraw paints the track and the knob from isChecked() alone, so
 * the view has no drawing state of its own beyond the reused Paint and RectF.
 */
package com.ralnerix.office.health580.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, green when checked, with a white knob at the checked end.
 * A tap toggles it; the checked state and its listener are CompoundButton's.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns the dp sizes below into pixels. At density 2 the default size is 100 by 60 px and
        // the knob inset is 4 px.
        density = context.getResources().getDisplayMetrics().density;
        // Lets a tap reach CompoundButton's click handling, which toggles the checked state.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default under UNSPECIFIED, takes the parent's size under EXACTLY,
        // and takes the smaller of the two under AT_MOST.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height serves both as the corner radius, which rounds the ends, and as the
        // knob's centre y.
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? 0xFF1CAE8E : 0xFFDDDDDD);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob sits one radius in from the right end when checked and from the left end when
        // not. On a 100 by 60 px view its centre x is 70 or 30.
        float cx = isChecked() ? getWidth() - radius : radius;
        // Shrinking the knob by 2 dp leaves a ring of track colour visible around it.
        canvas.drawCircle(cx, radius, radius - 2 * density, paint);
    }
}
