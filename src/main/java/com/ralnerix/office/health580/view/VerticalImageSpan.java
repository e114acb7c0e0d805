/*
 * Sizes and draws a drawable span so its middle lines up with the middle of the line's text.
 */
package com.ralnerix.office.health580.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan centred on the text line. The line spacing extra (added below each line) is left out
 * of the centring, so the image doesn't sink with it.
 */
public class VerticalImageSpan extends ImageSpan {

    private final float lineSpacingExtra;

    public VerticalImageSpan(Drawable drawable, float lineSpacingExtra) {
        super(drawable);
        this.lineSpacingExtra = lineSpacingExtra;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Centre between the font's ascent and descent, relative to the baseline; ascent -40
            // and descent 10 give -15.
            int centerY = font.ascent + (font.descent - font.ascent) / 2;
            // Setting the line metrics to the image's height lets a tall image make the line
            // taller.
            fm.ascent = fm.top = centerY - rect.height() / 2;
            fm.descent = fm.bottom = centerY + rect.height() / 2;
        }
        // The width is the bounds' right edge, so the drawable's bounds must be set before layout.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The top goes half the leftover height down: top 0, bottom 60, extra 10, image 30 gives
        // 10.
        canvas.translate(x, top + ((bottom - top - lineSpacingExtra) - drawable.getBounds().height()) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
