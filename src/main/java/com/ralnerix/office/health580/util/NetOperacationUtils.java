package com.ralnerix.office.health580.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.UserSendData;

import org.apache.http.entity.StringEntity;

/**
 * Posts every request of the app: one JSON envelope (operation, opcode and the base fields of
 * the user and the client) with the request body as "data". The URL goes through the server
 * setting of HttpUrls.
 */
public class NetOperacationUtils {

    /** ClientType.ANDROID of the protocol's enums. */
    private static final int CLIENT_TYPE_ANDROID = 1;

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void httpPostObject(Context context, String url, String operation, String opcode,
                                      Object body, AsyncHttpResponseHandler handler) {
        UserSendData envelope = new UserSendData();
        envelope.setOperation(operation);
        setBaseData(context, envelope, opcode);
        envelope.setData(body);
        StringEntity entity = new StringEntity(JSON.toJSONString(envelope), "UTF-8");
        client.post(context, HttpUrls.route(url), entity, "application/json;charset=UTF-8", handler);
    }

    /**
     * Fills the fields that every request carries besides its operation and data.
     */
    public static void setBaseData(Context context, UserSendData userSendData, String opcode) {
        SharePerfenceUtils preferences = SharePerfenceUtils.getInstance(context);
        userSendData.setOpcode(opcode);
        userSendData.setSession(preferences.getSession());
        userSendData.setU_id(preferences.getU_id());
        userSendData.setApp_id(preferences.getApp_id());
        userSendData.setApp_ver(getVersionName(context));
        userSendData.setClient_type(CLIENT_TYPE_ANDROID);
        userSendData.setLang(Utils.isZh(context) ? 0 : 1);
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
