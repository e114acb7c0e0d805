/*
 * A settings screen that routes each row's click to another screen or to an action, and shows the
 * app's version name. Logging out and updating both pass through a PopWindowVersion confirmation:
 * a successful logout post clears the stored account and opens the login screen, and an available
 * update starts DownloadService with the returned url. Clearing the cache wipes image caches,
 * recorded videos and three cached tables on a worker thread while a spinner shows; a Timer and a
 * main-thread Handler close that spinner after about a second. getFolderSize and getFormatSize
 * measure and format sizes in bytes.
 */
package com.ralnerix.office.health580.ui.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.download.services.DownloadService;
import com.ralnerix.office.health580.entity.local.DBCacheContents;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBReplyCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendCapturEntity;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.ui.account.UpdateUserInfoActivity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 设置
 */
@SuppressWarnings("unused")
public class SettingsActivty extends Activity implements
		View.OnClickListener {

	private LinearLayout llImage; // 返回
	private LinearLayout settingsLlMyinfo; // 我的资料
	
	private LinearLayout address_manage;

	private LinearLayout settingsLlPwd; // 修改密码
	private LinearLayout settingsLlBlackList;
	private LinearLayout settingsLlCache; // 清理缓存
	private LinearLayout settingsLlUpdate; // 版本升级
	private LinearLayout settingsLlGrade; // 给我评分
	private LinearLayout settingsLlFeedback; // 意见反馈
	private Button exit; // 退出按钮
	private Context context;
	private TextView textUpdate, showCache;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_settings);
		context = this;
		findViews();
	}

	// 设置组件监听事件
	private void findViews() {
		llImage = (LinearLayout) findViewById(R.id.ll_image);

		address_manage = (LinearLayout) findViewById(R.id.address_manage);
		
		settingsLlMyinfo = (LinearLayout) findViewById(R.id.settings_ll_myinfo);

		settingsLlPwd = (LinearLayout) findViewById(R.id.settings_ll_pwd);
		settingsLlCache = (LinearLayout) findViewById(R.id.settings_ll_cache);
		settingsLlUpdate = (LinearLayout) findViewById(R.id.settings_ll_update);
		settingsLlGrade = (LinearLayout) findViewById(R.id.settings_ll_grade);
		settingsLlFeedback = (LinearLayout) findViewById(R.id.settings_ll_feedback);
		settingsLlBlackList = (LinearLayout) findViewById(R.id.settings_ll_BlackList);
		showCache = (TextView) findViewById(R.id.showCache);
		exit = (Button) findViewById(R.id.exit);
		textUpdate = (TextView) findViewById(R.id.textUpdate);

		llImage.setOnClickListener(this);

		settingsLlMyinfo.setOnClickListener(this);
		settingsLlPwd.setOnClickListener(this);
		settingsLlCache.setOnClickListener(this);
		settingsLlUpdate.setOnClickListener(this);
		settingsLlGrade.setOnClickListener(this);
		settingsLlFeedback.setOnClickListener(this);
		settingsLlBlackList.setOnClickListener(this);
		exit.setOnClickListener(this);
		address_manage.setOnClickListener(this);
		// Reads versionName for the app's own package; if the lookup throws NameNotFoundException
		// the label keeps its layout text.
		try {
			textUpdate.setText(getString(R.string.version_number) + "："
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);  //设置版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.exit:     // 退出app
				// The version popup serves as a yes/no dialog here: an empty ResultVersionEntity
				// is passed, and the message, button texts and hidden title are set below.
				PopWindowVersion windowVersion = new PopWindowVersion(context, v, new ResultVersionEntity());
				windowVersion.setToastStr(getString(R.string.sure_quit));
				windowVersion.setRightButtonTxt(getString(R.string.confirm));
				windowVersion.setLeftButtonTxt(getString(R.string.cancel));
				windowVersion.setTitleVisible(View.GONE);
				windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
					@Override
					public void isUpdate(Boolean isUpdate) {
						// Only a true answer posts the logout request; false returns without
						// sending anything.
						if(!isUpdate)return;
						NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "Account-X", "Account-X", 
								new SendCapturEntity(), new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int i, Header[] headers, byte[] bytes) {
									//退出app
									SockeService.BoundUID();  //绑定新的id
									SharePerfenceUtils.getInstance(context).setPassword("");
									SharePerfenceUtils.getInstance(context).setAccount_Type("0");
									SharePerfenceUtils.getInstance(context).setU_id("");
									SharePerfenceUtils.getInstance(context).setTeamId("");
									startActivity(new Intent(context,LoginActivity.class));
									finish();
							}
							
							@Override
							public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
								
							}
						});
					}

					@Override
					public void onDismiss() {

					}
				});
				windowVersion.show();
				break;
			case R.id.ll_image:  //结束当前界面
				finish();
				break;
			case R.id.address_manage:   //地址管理
				Intent intentADD = new Intent(this,AddressManageActivity.class);
				intentADD.putExtra(AddressManageActivity.NEED_FINISH_KEY, false);
				startActivity(intentADD);
				break;
			case R.id.settings_ll_myinfo:   // 修改个人信息
				intent = new Intent(this, UpdateUserInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.settings_ll_pwd: // 首页跳到修改密码界面
				intent = new Intent(this, ChangePassActivity.class);
				startActivity(intent);
				break;
			case R.id.settings_ll_BlackList:  // 黑名单
				intent = new Intent(this, BlackListActivity.class);
				startActivity(intent);
				break;
			case R.id.settings_ll_cache:
				showPg();
				break;
			case R.id.settings_ll_update: // 检查更新
				getVersion();
				break;
			case R.id.settings_ll_grade: // 给我们评分
				// Opens the store page for this package through the market: scheme; when no app
				// handles the intent, ActivityNotFoundException is caught and the click has no
				// visible effect.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * On result code 0 either toasts that the app is current or shows the update popup; codes 3
	 * and 4 send the user to login through Utils.goLogin, and other codes and failures are
	 * ignored.
	 */
	private void getVersion() {
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/parameter/parameterOpt", "Android_VerUpdate", "Android_VerUpdate", 
				new SendCapturEntity(), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0:
						 String data = JSONObject.parseObject(jsonStr).getString("data");
						 final ResultVersionEntity entity = JSON.parseObject(data, ResultVersionEntity.class);
						 if(entity.getUpdate_status().equals("0")){
							 Utils.makeText(context, "您已是最新版本！");
							 return;
						 }
						PopWindowVersion windowVersion = new PopWindowVersion(context, settingsLlUpdate, entity);
						windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
							@Override
							public void isUpdate(Boolean isUpdate) {
								if(!isUpdate)return;
								// The application context starts the download service, passing the
								// update url and a type extra of 6.
								Intent downIntent = new Intent(context.getApplicationContext(), DownloadService.class);
								downIntent.putExtra("url", entity.getUpdate_url());
								downIntent.putExtra("type", 6);
								startService(downIntent);
							}

							@Override
							public void onDismiss() {
							}
						});
						windowVersion.show();
						break;
					case 3:
					case 4:
						Utils.goLogin(context);
						break;
				}
			}
			
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				
			}
		});
	}

	/**
	 * The worker thread does the slow deletion while this thread shows the dialog and starts the
	 * timer; the dialog is closed by the timer, independent of when the deletion finishes.
	 */
	private void showPg() {
		showProgress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
				//清除录制的视频
				FileOperationUtil.delAllFile(FileOperationUtil.getLocalVideoPath(SettingsActivty.this));
				//清除缓存的列表数据
				try {
					// DBCacheEntity is the type MyRecordsActivity builds when caching its first
					// page; a DbException from any call skips the deletions after it and is only
					// printed.
					App.getInstance().getDb().deleteAll(DBCacheEntity.class);
					App.getInstance().getDb().deleteAll(DBCacheContents.class);
					App.getInstance().getDb().deleteAll(DBReplyCacheEntity.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}).start();
		startTime();
	}

	// *********************************************************
	private int times = 2;
	private TimerTask timerTask;
	private Timer timer;

	/**
	 * The times counter starts at 2; scheduled with delay 0 and period 1000 ms, the task runs at 0
	 * ms (2 to 1) and at 1000 ms (1 to 0), which sends message 1, so the spinner stays up about
	 * one second. A second click while running cancels the old timer and resets the count first.
	 */
	protected void startTime() {
		if (timer != null) {
			timer.cancel();
			times = 2;
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				times--;
				if (times == 0) {
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Built on the main thread with the other field initializers, so handleMessage runs there and
	 * may dismiss the dialog; message 1 is the only one handled, and it resets the count for the
	 * next clear.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					times = 2;
					stopTime();
					break;
			}
		}
	};

	/**
	 * Cancels and clears both timer and task so a later startTime begins fresh, then hides the
	 * dialog.
	 */
	private void stopTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		hideProgress();
	}

	/**
	 * 获取缓存文件大小
	 * 
	 * @param file
	 * @return 返回缓存文件大小
	 */
	public static long getFolderSize(File file) {

		// Adds file lengths, recursing into subfolders. If listFiles returns null for a plain
		// file, a missing path or an unreadable folder, the NullPointerException is caught and the
		// total gathered so far is returned: 0 at that level, while a parent call carries on with
		// its other entries.
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 将大小格式化为带B、KB、MB、GB、TB的字符串
	 * 
	 * @param size
	 *            大小
	 * @return 格式化后的字符串
	 */
	public String getFormatSize(double size) {
		// Divides by 1024 step by step and stops at the first unit whose next quotient drops below
		// 1; 1536 gives 1.5 and prints "1.50KB", 3145728 prints "3.00MB", and 500 stays in bytes
		// as "500.0Byte(s)" because the raw double is concatenated unrounded.
		String temp = "";
		double tempDouble = size / 1024;
		double kiloByte = tempDouble;
		if (kiloByte < 1) {
			temp = size + "Byte(s)";
		} else {
			double megaByte = kiloByte / 1024;
			if (megaByte < 1) {
				// Going through Double.toString starts BigDecimal from the double's short decimal
				// form rather than its exact binary value, before rounding half-up to two places.
				BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
				temp = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.toPlainString() + "KB";
			} else {
				double gigaByte = megaByte / 1024;
				if (gigaByte < 1) {
					BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
					temp = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
							.toPlainString() + "MB";
				} else {
					double teraBytes = gigaByte / 1024;
					if (teraBytes < 1) {
						BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
						temp = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + "GB";
					} else {
						BigDecimal result4 = new BigDecimal(teraBytes);
						temp = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toPlainString() + "TB";
					}
				}
			}
		}
		return temp;
	}

	private ProgressDialog mProgressDialog;

	public void showProgress() {
		String title = ""; // 标题字符串
		String message = "正在清理缓存..."; // 消息字符串
		int theme = -1; // 主题常量
		// With theme fixed at -1 and title empty, the plain constructor is always taken and
		// setTitle is never called; later calls reuse the same dialog and only reset its message
		// before showing it.
		if (mProgressDialog == null) { // 若未创建水晶对话框，则创建
			if (theme > 0)
				mProgressDialog = new ProgressDialog(this, theme);
				// 创建带主题的加载对话框
			else
				mProgressDialog = new ProgressDialog(this);
			// 创建无主题的加载对话框
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 设置水晶对话框风格，STYLE_SPINNER表示转轮   STYLE_HORIZONTAL表示形状
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 设置对话框无标题
			mProgressDialog.setCanceledOnTouchOutside(false);
			// 设置在点击对话框外围后对话框是否消失
			mProgressDialog.setIndeterminate(true);
			// 设置在运行进度回调中不显示进度，默认不显示进度
		}
		if (title.length() > 0)
			mProgressDialog.setTitle(title);
		// 给加载框设置标题
		mProgressDialog.setMessage(message);
		// 给加载框设置消息
		mProgressDialog.show();
		// 显示加载框
	}

	/**
	 * Does nothing when showProgress has not yet created the dialog.
	 */
	public void hideProgress() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		// 取消显示进度
	}
}
