// Stand-in for the X5 web core's IX5WebChromeClient (com.tencent.smtt.export.external.interfaces), not
// the vendor's code: only the callback type the callers use.
package com.tencent.smtt.export.external.interfaces;

/**
 * Page events of the web core.
 */
public interface IX5WebChromeClient {

    /** Ends a view shown full screen by WebChromeClient.onShowCustomView. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
