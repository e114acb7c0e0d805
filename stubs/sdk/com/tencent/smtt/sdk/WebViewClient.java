// Stand-in for the X5 web core's WebViewClient (com.tencent.smtt.sdk), not the vendor's code: the
// callers only install the default client, which keeps every page inside the view.
package com.tencent.smtt.sdk;

/**
 * The default client of a {@link WebView}: links open inside the view.
 */
public class WebViewClient {
}
