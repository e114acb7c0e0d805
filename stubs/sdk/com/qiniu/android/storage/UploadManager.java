// Stand-in for the Qiniu SDK's UploadManager (com.qiniu.android.storage), not the vendor's code: a small
// replacement that stores the bytes in the upload store of stubs/server.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads bytes or a file under a key: POST http://&lt;health580.server&gt;/qiniu/upload?token=T&amp;key=K
 * with the raw bytes as body, on a background thread. The handler is called on the main thread with
 * the key, the outcome and the store's JSON reply. Without a token (or without data) the upload is
 * refused at once; without the system property health580.server (host:port) there is no store to
 * reach and the upload ends with a network error.
 */
public class UploadManager {

    /** The store could not be reached. */
    private static final int NETWORK_ERROR = -1;
    /** The upload was refused before it started. */
    private static final int INVALID_ARGUMENT = -4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void put(final byte[] data, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        if (token == null || token.isEmpty() || data == null) {
            complete(handler, key, new ResponseInfo(INVALID_ARGUMENT,
                    data == null ? "no data" : "no upload token"), null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(data, key, token, handler);
            }
        }).start();
    }

    /** Uploads the file at filePath. */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        if (token == null || token.isEmpty()) {
            complete(handler, key, new ResponseInfo(INVALID_ARGUMENT, "no upload token"), null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = read(new FileInputStream(new File(filePath)));
                } catch (IOException e) {
                    complete(handler, key, new ResponseInfo(INVALID_ARGUMENT, "cannot read " + filePath), null);
                    return;
                }
                upload(data, key, token, handler);
            }
        }).start();
    }

    private void upload(byte[] data, String key, String token, UpCompletionHandler handler) {
        String server = System.getProperty("health580.server");
        if (server == null || server.isEmpty()) {
            complete(handler, key, new ResponseInfo(NETWORK_ERROR, "no upload server"), null);
            return;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + server + "/qiniu/upload?token=" + URLEncoder.encode(token, "UTF-8")
                    + "&key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(read(in), "UTF-8");
            JSONObject reply = null;
            try {
                reply = body.isEmpty() ? null : new JSONObject(body);
            } catch (JSONException e) {
                // the reply stays null
            }
            String error = null;
            if (status != 200) {
                error = reply != null && reply.has("error") ? reply.optString("error") : "HTTP " + status;
            }
            complete(handler, key, new ResponseInfo(status, error), reply);
        } catch (IOException e) {
            complete(handler, key, new ResponseInfo(NETWORK_ERROR, e.toString()), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                 final JSONObject response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
