// Stand-in for the QQ sign-in SDK's Tencent (com.tencent.tauth), not the vendor's code: sign-in
// answers cancelled.
package com.tencent.tauth;

import android.content.Intent;

/**
 * QQ sign-in. There is no QQ here: every sign-in result reads as cancelled by the user.
 */
public class Tencent {

    /** Reads a sign-in result handed back to onActivityResult. */
    public static void handleResultData(Intent data, IUiListener listener) {
        listener.onCancel();
    }
}
