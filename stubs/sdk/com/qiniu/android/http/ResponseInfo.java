// Stand-in for the Qiniu SDK's ResponseInfo (com.qiniu.android.http), not the vendor's code: the
// outcome of an upload to the upload store of stubs/server.
package com.qiniu.android.http;

/**
 * How an upload ended: the HTTP status of the upload store (or a negative code when it was never
 * reached) and, when it failed, why.
 */
public class ResponseInfo {

    private final int statusCode;
    /** Why the upload failed, null when it succeeded. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** True when the store answered 200 (the bytes are stored). */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
