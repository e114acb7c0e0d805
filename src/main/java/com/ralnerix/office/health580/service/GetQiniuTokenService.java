/*
 * Each start posts one token request with an empty SendDeviceEntity, and the shared response
 * handler decides what gets stored. Success with result code 0 writes both upload tokens into
 * SharePerfenceUtils, while any other code or a failed request leaves the stored tokens untouched.
 * Both paths end by stopping the service.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.send.SendDeviceEntity;
import com.ralnerix.office.health580.util.HttpUrls;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.OperationConfig;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

/**
 * 获取七牛上传token: stores the head-photo and the record upload tokens, then stops itself.
 */
public class GetQiniuTokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NetOperacationUtils.httpPostObject(this, HttpUrls.QINIU_TOKEN, OperationConfig.OPERTION_QINIU,
                OperationConfig.OPERTION_QINIU, new SendDeviceEntity(), handlerToken);
        // START_NOT_STICKY means that if the process is killed before the reply, the system does
        // not restart the service, and the tokens stay as they were until the next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * One handler instance, created with the service, serves every start of that service instance.
     */
    AsyncHttpResponseHandler handlerToken = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // new String(responseBody) decodes the body with the platform default charset.
            String res = new String(responseBody);
            Utils.LogE(res);
            // Only a result code of 0 stores tokens. Both keys are written on every such success,
            // and a key missing from data passes null to its setter.
            if (Utils.getPostResCode(GetQiniuTokenService.this, res) == 0) {
                JSONObject data = JSONObject.parseObject(res).getJSONObject("data");
                SharePerfenceUtils.getInstance(GetQiniuTokenService.this).setHeadphoto_uploadtoken(data.getString("headphoto_uploadtoken"));
                SharePerfenceUtils.getInstance(GetQiniuTokenService.this).setRecord_uploadtoken(data.getString("record_uploadtoken"));
            }
            // stopSelf runs after the reply on both success and failure, so the service lives only
            // as long as one request.
            stopSelf();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            stopSelf();
        }
    };
}
