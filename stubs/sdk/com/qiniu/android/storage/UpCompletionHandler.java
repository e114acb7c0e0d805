// Stand-in for the Qiniu SDK's UpCompletionHandler (com.qiniu.android.storage), not the vendor's code.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Told on the main thread when an upload of {@link UploadManager} has ended.
 */
public interface UpCompletionHandler {

    /**
     * @param key      the key the file is stored under
     * @param info     how it ended
     * @param response the store's JSON reply, null when there is none
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
