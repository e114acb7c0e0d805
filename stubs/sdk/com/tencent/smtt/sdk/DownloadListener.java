// Stand-in for the X5 web core's DownloadListener (com.tencent.smtt.sdk), not the vendor's code.
package com.tencent.smtt.sdk;

/**
 * Told when a page link points at a file to download.
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
