/*
 * Uploads locally saved trend posts that the database marks with upDoing "0", one record at a
 * time, and then deletes each record that is finished or given up. onStartCommand starts a worker
 * that loads the pending records. start walks them by the shared index pos and loads or creates
 * the record's retry counter. upData uploads the record's photos one by one through the storage
 * UploadManager, resuming after the ones already stored, and up2Doing posts the record with the
 * uploaded photo keys. The upload and HTTP callbacks each end by advancing pos and calling start
 * again, so only one record is in flight at a time.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.localentity.LocalTrendsEntity;
import com.ralnerix.office.health580.entity.local.UploadNumEntity;
import com.ralnerix.office.health580.entity.send.SendPhotoArray;
import com.ralnerix.office.health580.entity.send.SendTrendsEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UploadTrendsService extends Service {
    private DbUtils db;
    private String op = "AddRecord";
    private String url = "http://203.0.113.10:9096/record/recordOpt";
    /**
     * Built once in the constructor and reused for every photo upload of every record.
     */
    private UploadManager uploadManager;
    /**
     * Retry counter row of the current record; it is deleted together with the record.
     */
    private UploadNumEntity numEntity;
    private LocalTrendsEntity entity;
    private Context context;
    /**
     * Retry count of the current record, read from numEntity in start and raised by failureDo.
     */
    private int flag = 0;
    private List<LocalTrendsEntity> localList;
    private int pos = 0;
    /**
     * Both flags are read and written only while holding the service's lock, because
     * onStartCommand and the worker threads can run at the same time.
     */
    private boolean running = false, rescan = false;
    /**
     * Parallel lists of the current record: photo_key[i] and photo_local[i] describe the same
     * photo, and photo_url holds the keys uploaded so far. Its size is therefore the index of the
     * next photo to upload.
     */
    private ArrayList<String> photo_key = new ArrayList<String>();
    private ArrayList<String> photo_local = new ArrayList<String>();
    private ArrayList<String> photo_url = new ArrayList<String>();

    public UploadTrendsService() {
        uploadManager = new UploadManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Refreshes the database and context on every start, before the running check, so later
        // starts also overwrite them.
        db = App.getInstance().getDb();
        context = this;
        synchronized (this) {
            // A scan is already in progress. This start only asks it to scan once more when it
            // finishes, instead of spawning a second worker that would share pos and the photo
            // lists.
            if (running) {
                rescan = true;
                return super.onStartCommand(intent, flags, startId);
            }
            running = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                findUnUp();
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void findUnUp() {
        try {
            // Resets the index before each fresh query, because finishLoop reruns this method on
            // the same list fields.
            pos = 0;
            localList = db.findAll(Selector.from(LocalTrendsEntity.class).where("upDoing", "=", "0"));
            // A null or empty result ends the run through finishLoop, which may still rescan if
            // another start arrived meanwhile.
            if (localList == null || localList.size() == 0) {
                finishLoop();
            } else {
                start();
            }
        } catch (DbException e) {
            e.printStackTrace();
            // A query failure ends the run without stopSelf, so a later start can begin a new
            // scan.
            synchronized (this) {
                running = false;
            }
        }
    }

    private void finishLoop() {
        synchronized (this) {
            // The rescan check and the reset of running happen under one lock, so a start that
            // arrives just before the check is never lost. Such a start leads to another findUnUp
            // here.
            if (!rescan) {
                running = false;
                stopSelf();
                return;
            }
            rescan = false;
        }
        findUnUp();
    }

    private void start() {
        // Reaching the end of the list is the only normal exit from the per-record chain.
        if (pos >= localList.size()) {
            finishLoop();
        } else {
            entity = localList.get(pos);
            // Records without a data_key are skipped and left in the database.
            if (entity == null || entity.getData_key() == null) {
                pos++;
                start();
            } else {
                try {
                    numEntity = db.findFirst(Selector.from(UploadNumEntity.class)
                            .where("data_key", "like", entity.getData_key()));
                    // The like query can match a different key, so the row is accepted only when
                    // its key is equal. Otherwise a new counter with count 0 is saved, for example
                    // when no counter exists yet for this key.
                    if (numEntity == null || !numEntity.getData_key().equals(entity.getData_key())) {
                        numEntity = new UploadNumEntity();
                        numEntity.setCount(0);
                        numEntity.setData_key(entity.getData_key());
                        db.save(numEntity);
                        flag = 0;
                    } else {
                        flag = numEntity.getCount();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                startUpload();
            }
        }
    }

    private void startUpload() {
        // Runs on a new thread so the photo reads and the upload call do not block the caller,
        // which may be a network callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
                upData();
            }
        }).start();
    }

    private void upData() {
        // Uploads the next photo while some remain. Example: with 3 local paths and 1 stored URL,
        // the photo at index 1 goes next. When all are uploaded, or the record has no photos, it
        // posts the record directly.
        if (photo_url.size() != photo_local.size() && photo_local.size() != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (FileOperationUtil.isFileExist(photo_local.get(photo_url.size()))) {
                        // Three random values from 0 to 254 are combined, for example 12, 3 and
                        // 200 give 1200 + 30 + 200 = 1430. They are appended to the photo key
                        // before hashing, so repeated uploads of one photo get different file
                        // names.
                        int pre = (int) (Math.random() * 255) * 100 + (int) (Math.random() * 255) * 10
                                + (int) (Math.random() * 255);
                        String key_pre = photo_key.get(photo_url.size());
                        String key = StringUtils.getMD5(key_pre + pre);
                        // The upload token comes from shared preferences, and upCompletionHandler
                        // receives the result.
                        uploadManager.put(ImageUtils.image2Byte(photo_local.get(photo_url.size())), key + ".jpg", SharePerfenceUtils.getInstance(context)
                                .getRecord_uploadtoken(), upCompletionHandler, null);
                    } else {
                        // A missing local file drops the whole record and its counter, not just
                        // that photo, and moves on to the next record.
                        try {
                            db.delete(LocalTrendsEntity.class, WhereBuilder.b("id", "=", entity.getId()));
                            db.delete(UploadNumEntity.class, WhereBuilder.b("id", "=", numEntity.getId()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        pos++;
                        start();
                    }
                }
            }).start();
        } else {
            up2Doing();
        }
    }

    private void getData() {
        photo_key.clear();
        photo_local.clear();
        photo_url.clear();
        // Rebuilds all three lists from the record's stored strings, so uploads already recorded
        // in photo_url are not repeated after a retry or restart.
        photo_key.addAll(StringUtils.keyStr2Array(entity.getPhotoKey()));
        photo_local.addAll(StringUtils.keyStr2Array(entity.getLocalPhoto()));
        photo_url.addAll(StringUtils.keyStr2Array(entity.getPhoto_url()));
    }

    // After five failed attempts the record is dropped, otherwise the retry count is stored
    private void failureDo() {
        try {
            if (flag >= 5) {
                db.delete(LocalTrendsEntity.class, WhereBuilder.b("id", "=", entity.getId()));
                db.delete(UploadNumEntity.class, WhereBuilder.b("id", "=", numEntity.getId()));
            } else {
                flag++;
                numEntity.setCount(flag);
                db.update(numEntity, WhereBuilder.b("id", "=", numEntity.getId()), "count");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        pos++;
        start();
    }

    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Each successful photo is saved at once into photo_url and uploadNum. This lets a
            // later attempt resume from this point instead of starting over.
            if (info.isOK()) {
                photo_url.add(key);
                if (photo_url.size() == photo_local.size()) {
                    if (entity == null) {
                        pos++;
                        start();
                    } else {
                        // The record stores the list's toString form, which getData parses back
                        // with keyStr2Array.
                        entity.setPhoto_url(photo_url.toString());
                        entity.setUploadNum(photo_url.size());
                        try {
                            db.update(entity, WhereBuilder.b("id", "=", entity.getId()), "photo_url", "uploadNum");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        up2Doing();
                    }
                } else {
                    if (entity == null) {
                        pos++;
                        start();
                    } else {
                        entity.setPhoto_url(photo_url.toString());
                        entity.setUploadNum(photo_url.size());
                        try {
                            db.update(entity, WhereBuilder.b("id", "=", entity.getId()), "photo_url", "uploadNum");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Uploads the next photo on a new thread in the same way as upData. Its
                        // completion re-enters this handler until all photos are done.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (FileOperationUtil.isFileExist(photo_local.get(photo_url.size()))) {
                                    int pre = (int) (Math.random() * 255) * 100 + (int) (Math.random() * 255) * 10
                                            + (int) (Math.random() * 255);
                                    String key_pre = photo_key.get(photo_url.size());
                                    String key = StringUtils.getMD5(key_pre + pre);
                                    uploadManager.put(ImageUtils.image2Byte(photo_local.get(photo_url.size())), key + ".jpg", SharePerfenceUtils.getInstance(context)
                                            .getRecord_uploadtoken(), upCompletionHandler, null);
                                } else {
                                    try {
                                        db.delete(LocalTrendsEntity.class, WhereBuilder.b("id", "=", entity.getId()));
                                        db.delete(UploadNumEntity.class, WhereBuilder.b("id", "=", numEntity.getId()));
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    pos++;
                                    start();
                                }
                            }
                        }).start();
                    }
                }
            } else {
                // A failed photo upload counts as one failure of the whole record; photos already
                // saved stay in photo_url.
                failureDo();
            }
        }
    };

    private void up2Doing() {
        SendTrendsEntity entity2Send = new SendTrendsEntity();
        entity2Send.setData_key(entity.getData_key());
        // Title and content are sent Base64-encoded through StringUtils.
        String str_encode = StringUtils.encode64String(entity.getTitle());
        entity2Send.setTitle(str_encode);
        str_encode = StringUtils.encode64String(entity.getContent());
        entity2Send.setContent(str_encode);
        entity2Send.setVisible_type(entity.getVisible_type());
        entity2Send.setCircle_id(entity.getCircle_id());
        entity2Send.setWeb_url(entity.getWeb_url());
        entity2Send.setMsg_type(entity.getMsg_type());
        List<SendPhotoArray> photo_array = new ArrayList<SendPhotoArray>();
        SendPhotoArray arrayEntity = null;
        // Pairs each uploaded key with the size measured from the local file at the same index.
        // size[0] is sent as the width and size[1] as the height.
        for (int i = 0; i < photo_url.size(); i++) {
            arrayEntity = new SendPhotoArray();
            arrayEntity.setPhoto_key(photo_url.get(i));
            int[] size = ImageUtils.getUploadPhotoSize(photo_local.get(i));
            arrayEntity.setPhoto_height(size[1] + "");
            arrayEntity.setPhoto_width(size[0] + "");
            photo_array.add(arrayEntity);
        }
        entity2Send.setPhoto_array(photo_array);
        NetOperacationUtils.httpPostObject(context, url, op, op, entity2Send, handler);
    }

    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            Utils.LogE(result);
            // The result code decides whether the record is deleted, retried later or the run
            // stops.
            switch (Utils.getPostResCode(context, result)) {
                case 0:
                    // On success, the server's data object is broadcast with the "replace" item
                    // action. Its record_id and data_key are added as separate extras, so
                    // receivers can swap the local entry for the posted one.
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result)
                            .getJSONObject("data");
                    Intent intent = new Intent();
                    intent.setAction("health580_action_trends_square");
                    intent.putExtra("itemAction", "replace");
                    intent.putExtra("record_id", json.getString("record_id"));
                    intent.putExtra("data_key", json.getString("data_key"));
                    intent.putExtra("data", json.toJSONString());
                    sendBroadcast(intent);
                    try {
                        db.delete(LocalTrendsEntity.class, WhereBuilder.b("id", "=", entity.getId()));
                        db.delete(UploadNumEntity.class, WhereBuilder.b("id", "=", numEntity.getId()));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    pos++;
                    start();
                    break;
                case -3002:
                    failureDo();
                    break;
                // This code deletes the record without counting a retry, unlike -3002 and the
                // default case.
                case -3001:
                    try {
                        db.delete(LocalTrendsEntity.class, WhereBuilder.b("id", "=", entity.getId()));
                        db.delete(UploadNumEntity.class, WhereBuilder.b("id", "=", numEntity.getId()));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    pos++;
                    start();
                    break;
                case 3:
                case 4:
                    // Codes 3 and 4 open the login flow and stop the service without advancing
                    // pos. The record keeps upDoing "0" and is picked up by a later start.
                    Utils.goLogin(context);
                    synchronized (UploadTrendsService.this) {
                        running = false;
                    }
                    stopSelf();
                    break;
                default:
                    failureDo();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Transport failures go through the same retry count as rejected posts.
            failureDo();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
