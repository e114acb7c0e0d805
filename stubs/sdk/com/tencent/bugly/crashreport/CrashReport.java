// Stand-in for the crash reporting SDK's CrashReport (com.tencent.bugly.crashreport), not the vendor's
// code: its service can't be had, so nothing is recorded and nothing leaves the machine.
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Crash reporting that records nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setUserId(String userId) {
    }
}
