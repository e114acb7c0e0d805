/*
 * Background service that walks the locally stored case-file records whose upDoing column is "0".
 * For each record it uploads the photos one at a time to Qiniu storage, then posts the record with
 * the uploaded keys and image sizes to the server. Control passes from findUnUp to start, then to
 * startUpload (getData, upData), then to the upload callback, which sends the next photo until
 * every local photo has a key; up2Doing then posts, and the response handler deletes the record
 * and advances pos. All steps share entity, numEntity, flag, pos and the three photo lists, so
 * records are handled one after another.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.local.LocalCaseFileEntity;
import com.ralnerix.office.health580.entity.local.UploadNumEntity;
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

/**
 * 上传服务
 * 
 */
public class UploadCaseFileService extends Service {
	private DbUtils db;
	private List<LocalCaseFileEntity> localList;
	private Context context;
	
	/**
	 * The record currently being processed; every callback reads it, so it must stay set until the
	 * record is deleted or pos moves on.
	 */
	private LocalCaseFileEntity entity;
	/**
	 * Retry counter row for the current record's data_key, loaded or created in start().
	 */
	private UploadNumEntity numEntity;
	/**
	 * flag holds the failure count copied from numEntity; pos indexes localList.
	 */
	private int flag = 0,pos=0;
	/**
	 * photo_key and photo_local line up by index; photo_url holds keys already uploaded, so its
	 * size is the index of the next photo to send (3 local photos and 1 url means index 1 is
	 * next).
	 */
	private ArrayList<String> photo_key = new ArrayList<String>();
	private ArrayList<String> photo_local = new ArrayList<String>();
	private ArrayList<String> photo_url = new ArrayList<String>();
	private UploadManager uploadManager = new UploadManager();
	private String url = "http://203.0.113.10:9096/archives/archivesOpt";
	private String op = "AddArchives";
	/**
	 * running is true while a scan loop is active; rescan records a start command that arrived
	 * meanwhile, so finishLoop scans once more.
	 */
	private boolean running = false, rescan = false;
	
	/**
	 * On success the key is appended and written to the record's photo_url and uploadNum columns,
	 * so a later scan resumes at the next photo. When every photo has a key the record is posted;
	 * otherwise the next photo is sent on a new thread. A failed put goes to failureDo.
	 */
	UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, JSONObject response) {
			if (info.isOK()) {
				photo_url.add(key);
				if(photo_url.size()==photo_local.size()){
					// With no current record there is nothing to save, so the loop moves to the
					// next index.
					if(entity == null){
						pos++;
						start();
					}else{
						entity.setPhoto_url(photo_url.toString());
						entity.setUploadNum(photo_url.size());
						try {
							db.update(entity, WhereBuilder.b("id","=",entity.getId()), "photo_url","uploadNum");
						} catch (DbException e) {
							e.printStackTrace();
						}
						up2Doing();
					}
				}else{
					if(entity == null){
						pos++;
						start();
					}else{
						entity.setPhoto_url(photo_url.toString());
						entity.setUploadNum(photo_url.size());
						try {
							db.update(entity, WhereBuilder.b("id","=",entity.getId()), "photo_url","uploadNum");
						} catch (DbException e) {
							e.printStackTrace();
						}
						new Thread(new Runnable() {
							@Override
							public void run() {
								// photo_url.size() is now the index of the next photo, the same
								// one upData would pick.
								if(FileOperationUtil.isFileExist(photo_local.get(photo_url.size()))){
									// Three values in 0..254 give r up to 254*100+254*10+254 =
									// 28194; it is hashed with the photo key, so the stored name
									// varies between attempts.
									int r = (int)(Math.random()*255)*100+(int)(Math.random()*255)*10+(int)(Math.random()*255);
									String qiniukey = StringUtils.getMD5(photo_key.get(photo_url.size()) + r);
									uploadManager.put(ImageUtils.image2Byte(photo_local.get(photo_url.size())), qiniukey + ".jpg",
										SharePerfenceUtils.getInstance(context).getRecord_uploadtoken(), upCompletionHandler, null);
								}else{
									// A missing local file drops the whole record and its counter,
									// then the loop continues.
									try {
										db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
										db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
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
				failureDo();
			}
		}
	};

	/**
	 * If a loop is already running, this only sets rescan and returns; otherwise it marks running
	 * under the same lock and scans off the main thread.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		db = App.getInstance().getDb();
		context = this;
		synchronized (this) {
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

	/**
	 * Resets pos and reloads pending records. A null or empty result ends the loop; a query
	 * failure clears running without stopping the service.
	 */
	private void findUnUp() {
		try {
			pos=0;
			localList = db.findAll(Selector.from(LocalCaseFileEntity.class).where("upDoing", "=", "0"));
			if (localList != null && localList.size()!=0) {
				start();
			} else {
				finishLoop();
			}
		} catch (DbException e) {
			e.printStackTrace();
			synchronized (this) {
				running = false;
			}
		}
	}
	/**
	 * Under the lock, this either stops the service when no new command arrived, or clears rescan
	 * and scans again, so records added during a loop are picked up.
	 */
	private void finishLoop() {
		synchronized (this) {
			if (!rescan) {
				running = false;
				stopSelf();
				return;
			}
			rescan = false;
		}
		findUnUp();
	}
	/**
	 * Past the end of localList, the loop finishes. Records without a data_key are skipped.
	 */
	private void start(){
		if(pos>=localList.size()){
			finishLoop();
		}else{
			entity = localList.get(pos);
			if(entity!=null && entity.getData_key()!=null){
				try {
					// The like match is checked again with equals, so only an exact data_key
					// reuses the stored count; otherwise a new row with count 0 is saved.
					numEntity = db.findFirst(Selector.from(UploadNumEntity.class).where("data_key","like",entity.getData_key()));
					if(numEntity!=null && numEntity.getData_key().equals(entity.getData_key())){
						flag = numEntity.getCount();
					}else{
						numEntity = new UploadNumEntity();
						numEntity.setCount(0);
						numEntity.setData_key(entity.getData_key());
						db.save(numEntity);
						flag = 0;
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				startUpload();
			}else{
				pos++;
				start();
			}
		}
	}
	/**
	 * getData must run before upData, which indexes the lists it fills.
	 */
	private void startUpload() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
				upData();
			}
		}).start();
	}
	/**
	 * If every photo already has a key, or there are none, the record is posted directly; else the
	 * photo at index photo_url.size() is uploaded.
	 */
	private void upData(){
		if(photo_url.size() == photo_local.size() || photo_local.size()==0){
			up2Doing();
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (FileOperationUtil.isFileExist(photo_local.get(photo_url.size()))) {
						int r = (int) (Math.random() * 255) * 100 + (int) (Math.random() * 255) * 10 + (int) (Math.random() * 255);
						String qiniukey = StringUtils.getMD5(photo_key.get(photo_url.size()) + r);
						uploadManager.put(ImageUtils.image2Byte(photo_local.get(photo_url.size())), qiniukey+ ".jpg", SharePerfenceUtils.getInstance(context).getRecord_uploadtoken(),
								upCompletionHandler, null);
					}else{	//文件不存在，直接将数据库记录移除
						try {
							db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
							db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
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
	/**
	 * Rebuilds the lists from the current record, including keys saved by earlier partial uploads.
	 */
	private void getData(){
		photo_key.clear();
		photo_local.clear();
		photo_url.clear();
		photo_key.addAll(StringUtils.keyStr2Array(entity.getPhotoKey()));
		photo_local.addAll(StringUtils.keyStr2Array(entity.getLocalPhoto()));
		photo_url.addAll(StringUtils.keyStr2Array(entity.getPhoto_url()));
	}
	/**
	 * Failure counts persist across scans: flag goes 0 to 5 over five failures, and the sixth,
	 * seeing 5, deletes the record and its counter. Either way the loop moves on.
	 */
	private void failureDo(){
		try {
			if(flag>=5){
				db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
				db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
			}else{
				flag++;
				numEntity.setCount(flag);
				db.update(numEntity, WhereBuilder.b("id","=",numEntity.getId()), "count");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		pos++;
		start();
	}
	/**
	 * The local entity shadows the field, so this.entity is the record. Each uploaded key is
	 * paired with the local photo at the same index, whose size array gives width at [0] and
	 * height at [1].
	 */
	private void up2Doing(){
		SendTrendsEntity entity = new SendTrendsEntity();
		entity.setData_key(this.entity.getData_key());
		List<CaseFileImageEntity> photo_array = new ArrayList<CaseFileImageEntity>();
		for(int i = 0;i<photo_url.size();i++){
			CaseFileImageEntity photoArray = new CaseFileImageEntity();
			photoArray.setFile_key(photo_url.get(i));
			int[] photoSize = ImageUtils.getUploadPhotoSize(photo_local.get(i));
			photoArray.setHeight(photoSize[1] + "");
			photoArray.setWidth(photoSize[0] + "");
			photo_array.add(photoArray);
		}
		entity.setFile_array(photo_array);
		// Milliseconds become whole seconds, e.g. 12345678 becomes "12345".
		entity.setDate_timestamp((System.currentTimeMillis()/1000) + "");
		NetOperacationUtils.httpPostObject(context, url, op, op, entity, handler);
	}
	
	/**
	 * Dispatches on the code from getPostResCode. 3 and 4 call goLogin and clear running without
	 * stopping the service. 0, -1 and -3001 delete the record; -3002 counts a failure.
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			String res_str = new String(bytes);
			Utils.LogE(res_str);
			switch (Utils.getPostResCode(context, res_str)) {
			case 3:
			case 4:
				Utils.goLogin(context);
				synchronized (UploadCaseFileService.this) {
					running = false;
				}
				break;
			case 0:
				// The returned data_key and full data object go out in a broadcast limited to this
				// app's package by setPackage.
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(res_str);
				com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
				Intent intent = new Intent();  
		        intent.setAction("health580_main_case_file_update");
		        intent.setPackage(getPackageName());
		        intent.putExtra("data_key",data.getString("data_key"));
		        intent.putExtra("data",data.toJSONString());
		        sendBroadcast(intent);
				try {
					db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
					db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
				} catch (DbException e) {
					e.printStackTrace();
				}
				pos++;
				start();
				break;
			case -1:
				try {
					db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
					db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
				} catch (DbException e) {
					e.printStackTrace();
				}
				// Unlike the other delete cases, this reloads the list and restarts from index 0
				// instead of advancing.
				findUnUp();
				break;
			case -3001:
				try {
					db.delete(LocalCaseFileEntity.class, WhereBuilder.b("id","=",entity.getId()));
					db.delete(UploadNumEntity.class, WhereBuilder.b("id","=",numEntity.getId()));
				} catch (DbException e) {
					e.printStackTrace();
				}
				pos++;
				start();
				break;
			case -3002:
				failureDo();
				break;
			// Unknown codes end the loop without stopping the service; since running is false, a
			// later start command begins a new scan.
			default:
				synchronized (UploadCaseFileService.this) {
					running = false;
				}
				break;
			}
		}

		// A network failure counts as a failed attempt, like a failed photo put.
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			failureDo();
			Utils.LogE(" i=" + i);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only started, never bound, so binding returns null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
