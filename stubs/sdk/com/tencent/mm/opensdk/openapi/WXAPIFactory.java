// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi), not the vendor's code:
// billing answers unpaid. No request reaches WeChat, nothing is paid, as when the user cancels.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Makes the {@link IWXAPI}: it registers nothing and leaves every pay request unpaid.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
