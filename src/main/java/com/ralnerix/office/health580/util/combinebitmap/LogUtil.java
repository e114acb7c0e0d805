/*
 * Writes error-level debug messages to the Android log under one shared tag.
 */
package com.ralnerix.office.health580.util.combinebitmap;

import android.util.Log;

/**
 * Debug log.
 */
public class LogUtil {

    private static final String TAG = "health580";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
