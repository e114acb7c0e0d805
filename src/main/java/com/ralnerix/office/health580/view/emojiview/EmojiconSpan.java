package com.ralnerix.office.health580.view.emojiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an emoji drawable resource, size pixels square, in place of its text token, centred on
 * the text line; textSize is the size of the text around it.
 */
public class EmojiconSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resourceId;
    private final int size;
    private final int textSize;
    private Drawable drawable;

    public EmojiconSpan(Context context, int resourceId, int size, int textSize) {
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
        this.textSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // The middle of the glyphs lies about half the text size above the baseline.
        canvas.save();
        canvas.translate(x, y - textSize / 2f - size / 2f);
        getDrawable().draw(canvas);
        canvas.restore();
    }
}
