/*
 * Checks that DrawUtil.createImage renders a text as a readable QR code. It draws a URL ending in
 * a Base64-encoded id, reads the square bitmap's pixels back through ZXing's hybrid binarizer and
 * QR reader, and expects the decoded text to equal the input.
 */
package com.ralnerix.office.health580.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawUtilTest {

    @Test
    public void createImageIsAQrCodeOfTheText() throws Exception {
        String text = "http://qr-redirect.example/redirect/r/" + StringUtils.encode64String("10086");
        Bitmap bitmap = DrawUtil.createImage(RuntimeEnvironment.getApplication(), text);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        assertEquals(w, h);
        int[] pixels = new int[w * h];
        // getPixels fills the array row by row with stride w, the packed ARGB layout that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }
}
