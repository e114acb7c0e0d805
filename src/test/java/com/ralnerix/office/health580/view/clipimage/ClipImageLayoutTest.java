/*
 * Checks that ClipImageLayout.clip returns the centred square of the picture turned upright by its
 * EXIF orientation. Each case draws solid colours into a bitmap, saves a temporary JPEG only so an
 * ExifInterface can carry the tag, lays the view out at 300x500 and samples clip pixels clear of
 * colour boundaries. Native graphics mode gives real pixels to draw and read.
 */
package com.ralnerix.office.health580.view.clipimage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * clip() gives the part of the upright picture under the centred square frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageLayoutTest {

    /** A bitmap of two colours split at splitX (vertical line) or splitY (horizontal line). */
    private Bitmap twoColours(int width, int height, int first, int second, boolean vertical) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(first);
        Paint paint = new Paint();
        paint.setColor(second);
        // vertical splits the width in half, first colour on the left and second on the right;
        // otherwise first is on top and second below.
        if (vertical) {
            canvas.drawRect(width / 2f, 0, width, height, paint);
        } else {
            canvas.drawRect(0, height / 2f, width, height, paint);
        }
        return bitmap;
    }

    /**
     * ExifInterface reads and saves tags through a file path, hence the JPEG on disk; with a null
     * orientation no tag is written and the returned reader has none.
     */
    private ExifInterface exif(Bitmap bitmap, String orientation) throws Exception {
        File file = File.createTempFile("clip", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (orientation != null) {
            ExifInterface writer = new ExifInterface(file.getPath());
            writer.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            writer.saveAttributes();
        }
        return new ExifInterface(file.getPath());
    }

    private ClipImageLayout layout() {
        ClipImageLayout view = new ClipImageLayout(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 500);
        return view;
    }

    @Test
    public void clipIsTheCentreSquareOfAWidePicture() throws Exception {
        // 400x200: green in the middle half, red on both sides.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        // The green band covers x 100 to 300, the middle 200 columns, so a centred 200x200 square
        // is entirely green.
        canvas.drawRect(100, 0, 300, 200, paint);

        ClipImageLayout view = layout();
        view.setImageBitmap(bitmap, exif(bitmap, null));
        Bitmap clip = view.clip();

        // 200 rather than the view's 300px width shows the clip comes out in the picture's own
        // pixels.
        assertEquals(200, clip.getWidth());
        assertEquals(200, clip.getHeight());
        // Columns 1 and 198 lie just inside both edges; red there would mean the square was
        // shifted or scaled past the band.
        assertEquals(Color.GREEN, clip.getPixel(1, 100));
        assertEquals(Color.GREEN, clip.getPixel(198, 100));
    }

    @Test
    public void exifRotationIsApplied() throws Exception {
        // Portrait 200x400, red top and blue bottom, recorded as turned 90 degrees: upright it is
        // 400x200 with blue on the left and red on the right.
        Bitmap bitmap = twoColours(200, 400, Color.RED, Color.BLUE, false);

        ClipImageLayout view = layout();
        // Rotating 90 degrees clockwise brings the blue bottom half of the portrait to the left.
        view.setImageBitmap(bitmap, exif(bitmap, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)));
        Bitmap clip = view.clip();

        assertEquals(200, clip.getWidth());
        assertEquals(200, clip.getHeight());
        // The upright picture is 400x200, so the centred square spans columns 100 to 300; clip x
        // 20 falls in the blue half, x 180 in the red.
        assertEquals(Color.BLUE, clip.getPixel(20, 100));
        assertEquals(Color.RED, clip.getPixel(180, 100));
    }
}
