package com.ralnerix.office.health580.view.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Image cropper: the picture, turned upright by its EXIF orientation, lies under a centred frame
 * (a square; 2:1 after setClipType) that it always covers. It can be dragged and pinched; clip()
 * gives the part of the picture under the frame, in the picture's own pixels.
 */
public class ClipImageLayout extends View {

    private final float density;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /** Frame height as a part of its width: 1 for the square, 0.5 for article images. */
    private float frameRatio = 1f;
    private float minScale = 1f;
    private float lastX, lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * 4 / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /** Clips article images with a wide frame (twice as wide as high) instead of the square. */
    public void setClipType() {
        frameRatio = 0.5f;
        reset();
    }

    /** Shows the bitmap turned by the orientation recorded in exif. */
    public void setImageBitmap(Bitmap bitmap, ExifInterface exif) {
        int degrees = 0;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        if (degrees != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        this.bitmap = bitmap;
        reset();
    }

    /** The part of the picture under the frame, or null before a picture is shown. */
    public Bitmap clip() {
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Places the frame in the middle and scales the picture to just cover it, centred. */
    private void reset() {
        float margin = 20 * density;
        float frameWidth = getWidth() - 2 * margin;
        float frameHeight = frameWidth * frameRatio;
        frame.set(margin, (getHeight() - frameHeight) / 2, margin + frameWidth, (getHeight() + frameHeight) / 2);
        matrix.reset();
        if (bitmap != null && getWidth() > 0) {
            minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(minScale, minScale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * minScale) / 2,
                    (getHeight() - bitmap.getHeight() * minScale) / 2);
        }
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so no part of the frame is left uncovered. */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = shown.left > frame.left ? frame.left - shown.left
                : shown.right < frame.right ? frame.right - shown.right : 0;
        float dy = shown.top > frame.top ? frame.top - shown.top
                : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // Darkens everything outside the frame, then outlines it.
        Paint mask = new Paint();
        mask.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, mask);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mask);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mask);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mask);
        mask.setColor(0xFFFFFFFF);
        mask.setStyle(Paint.Style.STROKE);
        mask.setStrokeWidth(density);
        canvas.drawRect(frame, mask);
    }
}
