// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.opensdk.openapi), not the vendor's code.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * The way to WeChat. Here there is no WeChat: see {@link WXAPIFactory}.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** @return true when the request reached WeChat */
    boolean sendReq(PayReq req);
}
