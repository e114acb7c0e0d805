/*
 * On every broadcast it receives, creates a WeChat API object for the given context and registers
 * a fixed app id string with it. The intent's contents are never read.
 */
package com.ralnerix.office.health580.pay.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * description：微信支付，主要是获取微信支付的api
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created with a null app id; the app id is supplied by the registerApp call that follows.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
