/*
 * Scans QR codes from the camera preview: once the SurfaceView's surface exists, the camera is
 * opened and each preview frame goes through onPreviewFrame until one decodes. Decoded text either
 * shows as a toast, or, when it holds the user-code path, becomes a friend search whose reply
 * opens the matching user's page. The camera is released on the first decoded frame, when the
 * surface goes away and in onDestroy, and closeCamera tolerates repeat calls. Every decoded
 * result, and every failure to open the camera, ends the activity.
 */
package com.ralnerix.office.health580.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultSearchEntity;
import com.ralnerix.office.health580.entity.send.SendSearchEntity;

import org.apache.http.Header;

import java.io.IOException;

/**
 * QR scanner: the camera preview is decoded frame by frame. A user code (AddFriendActivity,
 * UpdateUserInfoActivity: ".../redirect/r/" + Base64 of the user's doing) is looked up by the
 * friend search and that user's home page opens; any other code is shown as text.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Path before the Base64 doing in a user code. */
    private static final String USER_CODE = "/redirect/r/";

    private Context context;
    /**
     * Null whenever no camera is held, which lets closeCamera run any number of times.
     */
    private Camera camera;
    /**
     * A single reader is reused for every frame and reset after each attempt.
     */
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActiivty(this);
        context = this;
        setContentView(R.layout.activity_capture);
        SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
        // The camera is opened only in surfaceCreated, because the preview needs a ready surface.
        preview.getHolder().addCallback(this);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // This rotates only what is displayed for a portrait screen; the frame bytes given to
            // onPreviewFrame stay in the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases a camera that opened before setPreviewDisplay failed, then leaves with a
            // message.
            closeCamera();
            Utils.makeText(context, "无法打开相机");
            finish();
            return;
        }
        // The callback is set before startPreview so that no frame is missed.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /**
     * Decodes one NV21 frame; a frame without a readable QR code is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The luminance plane comes first in the frame bytes, so the whole preview size is used as
        // the source region, unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // With no readable QR code the camera keeps running and the next frame is tried.
            return;
        } finally {
            reader.reset();
        }
        // Stopping the camera before the lookup keeps a later frame from starting a second
        // request.
        closeCamera();
        handleResult(result.getText());
    }

    private void handleResult(String text) {
        // Only the part after the first occurrence of the path is used, wherever the path sits;
        // for "x/redirect/r/abc" the index is 1 and the substring starts at 1 + 12 = 13, giving
        // "abc".
        int index = text.indexOf(USER_CODE);
        if (index < 0) {
            Utils.makeText(context, text);
            finish();
            return;
        }
        String doing = StringUtils.decode64String(text.substring(index + USER_CODE.length()));
        // The same search as SearchActivity, by the user's doing.
        SendSearchEntity searchEntity = new SendSearchEntity();
        // The value is decoded and then encoded again, so the keyword goes out in the same Base64
        // form as other text fields; page "0" asks for the first page.
        searchEntity.setKeyword(StringUtils.encode64String(doing));
        searchEntity.setPage("0");
        // The reply goes to handler, which also closes the activity.
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/friend/friendOpt", "Friend-7", "Friend-7", searchEntity, handler);
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame reaches a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        super.onDestroy();
    }

    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String jsonStr = new String(bytes);
            // Code 0 opens the first result's page, or reports a missing account when data is
            // absent or empty; -2 also reports a missing account; 3 and 4 send the user to login;
            // any other code only closes.
            switch (Utils.getPostResCode(context, jsonStr)) {
                case 0:
                    JSONArray array = JSONObject.parseObject(jsonStr).getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        // When the search returns several users, only the first one is opened.
                        ResultSearchEntity entity = JSON.parseObject(array.get(0).toString(), ResultSearchEntity.class);
                        AdapterUtils.startUsreMain4Id(context, entity.getU_id());
                    } else {
                        Utils.makeText(context, "账号不存在");
                    }
                    break;
                case -2:
                    Utils.makeText(context, "账号不存在");
                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
                default:
                    break;
            }
            // Closing after every code, unhandled ones included, leaves no screen behind with a
            // stopped camera.
            finish();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // A failed request also closes, because the camera was already released before the
            // lookup.
            Utils.makeText(context, getString(R.string.network_error));
            finish();
        }
    };
}
