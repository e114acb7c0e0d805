// Stand-in for the QQ sign-in SDK's IUiListener (com.tencent.tauth), not the vendor's code.
package com.tencent.tauth;

/**
 * Hears how a QQ sign-in ended.
 */
public interface IUiListener {

    /** @param response the sign-in's org.json.JSONObject */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
