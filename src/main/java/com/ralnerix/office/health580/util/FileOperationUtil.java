package com.ralnerix.office.health580.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain file helpers: existence, folders, the asset copy and the recorded-video folder.
 */
public class FileOperationUtil {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Creates the folder and any missing parents.
     */
    public static void mkdir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Copies the asset to dest (replacing it); false if the copy failed.
     */
    public static boolean copyApkFromAssets(Context context, String assetName, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Size in bytes; 0 if there is no such file.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Folder of the videos the app records.
     */
    public static String getLocalVideoPath(Context context) {
        return new File(context.getFilesDir(), "video").getAbsolutePath();
    }

    /**
     * Deletes everything inside the folder (sub-folders too) and keeps the folder itself.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
