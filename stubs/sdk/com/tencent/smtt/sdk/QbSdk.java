// Stand-in for the X5 web core's QbSdk (com.tencent.smtt.sdk), not the vendor's code: there is no X5
// core here, pages are shown by the platform's android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Start-up of the web core. Nothing is loaded: the callback hears at once that the core is ready and
 * that the X5 view did not load (the platform WebView is used).
 */
public class QbSdk {

    /** Told when the web core has been set up. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param b true when the X5 view loaded, here always false */
        void onViewInitFinished(boolean b);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
