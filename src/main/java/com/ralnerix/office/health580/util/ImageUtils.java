package com.ralnerix.office.health580.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files in the app's picture folder (the one StartActivity and the address screens use):
 * camera photos, cropped images and saved pictures.
 */
public class ImageUtils {

    private static String getFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/";
    }

    /**
     * File a camera photo of this name is written to (the folder is created).
     */
    public static File getPath(String imageName) {
        File folder = new File(getFolder());
        folder.mkdirs();
        return new File(folder, imageName);
    }

    /**
     * File of a cropped image saved by saveScreenshotBitmap under this name.
     */
    public static File getCropPath(String name) {
        File folder = new File(getFolder(), "crop");
        folder.mkdirs();
        return new File(folder, name);
    }

    /**
     * Saves a cropped image as JPEG; returns its name for getCropPath, or "" on failure.
     */
    public static String saveScreenshotBitmap(Bitmap bitmap, int quality) {
        String name = System.currentTimeMillis() + ".jpg";
        return save(bitmap, quality, getCropPath(name)) ? name : "";
    }

    /**
     * Saves a picture as JPEG in the picture folder; returns its full path, or "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap, int quality) {
        File file = getPath(System.currentTimeMillis() + ".jpg");
        return save(bitmap, quality, file) ? file.getAbsolutePath() : "";
    }

    /**
     * The file's bytes (for the upload); null if it can't be read.
     */
    public static byte[] image2Byte(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Size of the uploaded image: {width, height} in px ({-1, -1} if it can't be decoded).
     */
    public static int[] getUploadPhotoSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Shows the camera photo of this name in the gallery.
     */
    public static void saveImageToGallery(Context context, String imageName) {
        saveImageToGalleryAllpath(context, getPath(imageName).getAbsolutePath());
    }

    /**
     * Shows the image at this full path in the gallery.
     */
    public static void saveImageToGalleryAllpath(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    private static boolean save(Bitmap bitmap, int quality, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
