// Stand-in for the X5 web core's TbsLog (com.tencent.smtt.utils), not the vendor's code: writes to the
// device log only.
package com.tencent.smtt.utils;

import android.util.Log;

/**
 * Debug log of the web core.
 */
public class TbsLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
