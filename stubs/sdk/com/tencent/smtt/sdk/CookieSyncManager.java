// Stand-in for the X5 web core's CookieSyncManager (com.tencent.smtt.sdk), not the vendor's code:
// hands over to the platform android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Writes the web views' cookies to storage; {@link #createInstance(Context)} comes first.
 */
public class CookieSyncManager {

    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    private CookieSyncManager() {
    }

    public static CookieSyncManager createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        android.webkit.CookieSyncManager.getInstance().sync();
    }
}
