// Stand-in for the X5 web core's WebChromeClient (com.tencent.smtt.sdk), not the vendor's code: the
// callbacks the callers override, fed by the platform WebChromeClient inside WebView.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Page events of a {@link WebView}; every callback does nothing unless overridden.
 */
public class WebChromeClient {

    /** A page asks to show a view full screen (a video); the callback ends it. */
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    public void onHideCustomView() {
    }

    /** @param newProgress 0 to 100 */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
