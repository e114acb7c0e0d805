// Stand-in for the Qiniu SDK's UploadOptions (com.qiniu.android.storage), not the vendor's code: the
// callers always pass null, so it carries no option.
package com.qiniu.android.storage;

/**
 * Options of an upload (none).
 */
public class UploadOptions {
}
