/*
 * Runs the splash screen and decides whether the user goes to the login screen or the main screen.
 * onCreate stores a header column count, starts the socket services, resets the download flags,
 * sizes the splash image and registers a receiver for the login-service broadcast. If address.db
 * is missing from the pictures folder, it copies the file from assets and opens LoginActivity at
 * once. Otherwise a background thread waits 4 seconds and posts message 123, which runs autoLogin.
 * autoLogin starts a two-tick timer whose end opens MainActivity or LoginActivity. The broadcast
 * receiver can cut that timer short and open LoginActivity.
 */
package com.ralnerix.office.health580.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.service.LoginService;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class StartActivity extends Activity {

	private Context context;
	private String topPicUrl = "assets://img/start_bg_1_new.png"; // 开门图当前版本
	private DbUtils dbUtils;


	private String VersionsData="2.0.2"; // 版本号可以更改
	
	
	/**
	 * Runs on the main thread when the 4-second thread posts message 123; the isFinishing check
	 * stops auto-login from starting if the screen is already closing.
	 */
	Handler autoLoginhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (!isFinishing()) {
				autoLogin();// 自动登陆
			}
			return false;
		}
	});
	
	/**
	 * Countdown shared with the timer task; starting at 2 means the navigation message is sent on
	 * the second tick, about one second after startTime.
	 */
	private int times = 2;
	/**
	 * Set by autoLogin: true only when stored credentials allowed LoginService to start, and it
	 * picks MainActivity over LoginActivity when the countdown ends.
	 */
	private boolean isGoMain = true;
	private TimerTask timerTask;
	private Timer timer;
	/**
	 * Handles message 1 from the timer thread, so the timer is cancelled and the next screen is
	 * opened on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isGoMain) {
					stopTime();
				} else {
					stopTime2();
				}

				break;
			}
		};
	};
	
	private ImageView imageView;
	private TextView tvTeam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		dbUtils = App.getInstance().getDb();
		context = StartActivity.this;

		// Works out how many 27dp items plus 5dp gaps fit across the screen less 10dp. For
		// example, if those sizes come to 54, 10 and 10 pixels on a 720-pixel screen, then
		// widthPro=64, ViewWidth=700, and (700-700%64)/64 = 10.
		int widthPro= (int) DrawUtil.dp2px(context,27)+(int)DrawUtil.dp2px(context,5);
		int ViewWidth=(int)(DrawUtil.getScreenSize(context)[0]- DrawUtil.dp2px(context,10));

		int maxNum=(ViewWidth-ViewWidth%widthPro)/widthPro;
		SharePerfenceUtils.getInstance(context).setHeadAdapterNum(maxNum+"");
		// 开启Sock服务
		ServiceUtils.startSockeService(context);
		ServiceUtils.startSyncSockeService(context);
		// Every download flag is written back to "0" each time this screen is created.
		SharePerfenceUtils.getInstance(context).setStartDownloadFriendService("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadTeamService("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadTeamChatListService("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadTeamMemberService("0");
		SharePerfenceUtils.getInstance(context).setDownloadEvenServiceRun("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadTaskService("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadContact("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadFriendApply("0");
		SharePerfenceUtils.getInstance(context).setStartDownloadPrivateChatListService("0");
		setContentView(R.layout.activity_start);
		tvTeam= (TextView) findViewById(R.id.tv_team);
		imageView = (ImageView) findViewById(R.id.image);
		// Non-Chinese locales replace the default splash image with the second asset.
		if (!Utils.isZh(context)) {
			topPicUrl = "assets://img/start_bg_2.png";
		}
		Utils.setBigImage(topPicUrl, imageView);
		// 根据手机分辩率设置imageView高度
		double width = DrawUtil.getScreenSize(context)[0];
		// Keeps the image at a 750:1006 aspect ratio at full screen width, for example 1080 wide
		// gives 1080/750*1006 = 1448.64, cast to 1448.
		double height = width/750*1006;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) width, (int) height);
		imageView.setLayoutParams(lp);
		// isReg guards against registering twice, and onDestroy uses it to unregister only what
		// was registered.
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("health580_login_service");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}
		// Must run after onCreate has a context, because it reads the stored app_id and writes a
		// new one if none exists.
		getAppid();
		final String path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				+ "health580/";

		//将城市数据拷贝入内存卡
		startService(new Intent(context,GetQiniuTokenService.class));
		// If the copy is needed, both the success and failure branches go straight to
		// LoginActivity, so autoLogin and the timer never run on that launch.
		if (!FileOperationUtil.isFileExist(path + "address.db")) {
			if (!FileOperationUtil.isFileExist(path)) {
				FileOperationUtil.mkdir(path);
			}
			File file = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					+ "health580/address.db");
			boolean isSuc = FileOperationUtil.copyApkFromAssets(StartActivity.this,
					"address.db", file);
			if (isSuc) {
				// 如果操作成功，开启到登陆界面
				startActivity(new Intent(StartActivity.this,
						LoginActivity.class));
				finish();
			} else {
				Toast.makeText(StartActivity.this, "不成功", Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(StartActivity.this,
						LoginActivity.class));
				finish();
			}
		} else {
			// The sleep runs off the main thread so the splash stays visible; the result is handed
			// back through autoLoginhandler rather than touching the UI here.
			new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
					 autoLoginhandler.sendEmptyMessage(123);
                }
            }).start();
				
		}

		setTeamShow();
	}
	
	private void setTeamShow(){
		String company=SharePerfenceUtils.getInstance(context).getCompany();
		if (company!=null&&company.length()>0){
			tvTeam.setText(StringUtils.decode64String(company));
		}
	}
	
	
	
	/**
	 * 自动登陆,调用登陆接口
	 */
	private void autoLogin() {
		String code = SharePerfenceUtils.getInstance(context).getDoing();
		String pass = SharePerfenceUtils.getInstance(context).getPassword();
		Utils.LogE("code" + code);

		// Auto-login is attempted only when the stored password has at least 6 characters and the
		// stored code is non-empty; otherwise the countdown still runs but ends at LoginActivity.
		if (pass.length()<6) {
			isGoMain = false;
		} else if (code.length() == 0 || code == null) {
			isGoMain = false;
		} else {
			isGoMain = true;
			startService(new Intent(context, LoginService.class));
		}
		// The timer starts in every case, so this screen always leaves after the countdown unless
		// the receiver acts first.
		startTime();
	}

	protected void startTime() {
		// The task first runs with no delay and then every 1000 ms: times goes 2→1 on the first
		// run and 1→0 one second later, which sends message 1.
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

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	// 生产 app_id
	private void getAppid() {
		String app_id = SharePerfenceUtils.getInstance(this).getApp_id();
		// The id is built only once from IMEI, MAC address and the current time in milliseconds,
		// then reused from preferences on later launches.
		if (app_id == null || app_id.length() == 0) {
			SharePerfenceUtils.getInstance(StartActivity.this).setApp_id(
					"IMEI_" + Utils.getIMEI(StartActivity.this) + "_" + "MAC_"
							+ getLocalMacAddress() + "_" + "SYST_"
							+ System.currentTimeMillis());
		}

	}

	private MyReceiver myReceiver;

	private boolean isReg = false;


	/**
	 * Cancels both timer and task and clears the fields, so the receiver and handler do not act on
	 * a stale timer, then leaves for LoginActivity.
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
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * Same cleanup as stopTime, but it leaves for MainActivity.
	 */
	private void stopTime2() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending auto-login message so it cannot arrive after the activity is gone.
		autoLoginhandler.removeMessages(123);
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			// A login-service broadcast that arrives before the countdown ends cancels the timer
			// and sends the user to LoginActivity, whatever isGoMain says.
			if (intent.getAction().equals("health580_login_service")) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (timerTask != null) {
					timerTask.cancel();
					timerTask = null;
				}
				startActivity(new Intent(context, LoginActivity.class));
				finish();
			}

		}

	}

}
