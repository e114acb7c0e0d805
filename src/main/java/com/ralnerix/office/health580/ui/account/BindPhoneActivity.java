/*
 * Binds a phone number in two steps on one screen. In step one the user enters a number, and
 * sendPhone posts an SmsIdentCode-1 request. On result code 0, phoneHandler shows step two and
 * starts a 60-second countdown on msgTimer, which is the resend control. The countdown timer ticks
 * on a background thread and hands each tick to handlerTimer on the main thread. Pressing ok posts
 * CheckIdentCode-1 with the entered code. On success the activity broadcasts "phone_bind" with the
 * number and closes. Back and goBack step from two to one before they close the screen.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.send.SMSEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 绑定手机号页
 */
public class BindPhoneActivity extends Activity implements View.OnClickListener{
	
	private Context context;
	private Socket socket;
	private RelativeLayout goBack ;
	private LinearLayout phoneLayout,llCheck;
		private EditText phone ;
		private TextView sendPhone;
		private TextView phoneNum;
		private EditText code;
		private TextView ok,msgTimer;
	
		private ProgressDialog mProgressDialog;
		/**
		 * Filled only when sendPhone is pressed; the ok and resend requests reuse it, so they
		 * always refer to the number that received the code.
		 */
		private String phoneNumStr = "";
		private String codeStr = "";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_bind_phone);
			context = BindPhoneActivity.this;
			findViews();
		}
		
		private void findViews(){
			goBack = (RelativeLayout) findViewById(R.id.goBack);
			
			phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
			phone = (EditText) findViewById(R.id.phone);
			// Shows register_1 when the field loses focus holding fewer than 11 characters; this
			// only warns and does not stop the send request.
			phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					String regStr = phone.getText().toString().trim();
					if (!hasFocus) {
						if (regStr.length()<11) {
							Toast.makeText(context, getString(R.string.register_1), Toast.LENGTH_SHORT).show();
						} 
					} 
					
				}
			});
			sendPhone = (TextView) findViewById(R.id.sendPhone);
			
			llCheck = (LinearLayout) findViewById(R.id.ll_check);
			
			phoneNum = (TextView) findViewById(R.id.phoneNum);
			code = (EditText) findViewById(R.id.code);
			ok = (TextView) findViewById(R.id.ok);
			msgTimer = (TextView) findViewById(R.id.msgTimer);
			// Resend starts disabled and is enabled only when a send fails with no countdown
			// running, or when the countdown reaches zero.
			msgTimer.setClickable(false);
			
			
			goBack.setOnClickListener(this);
			sendPhone.setOnClickListener(this);
			msgTimer.setOnClickListener(this);
			ok.setOnClickListener(this);
			
			setLayoutShow(1);
		}	
		
		@Override
		public void onClick(View v) {
			// A new request entity is built for each click, so fields set by one button never leak
			// into another request.
			SMSEntity smsEntity = new SMSEntity();
			switch (v.getId()) {
			case R.id.goBack:
				fini();
				break;
			case R.id.sendPhone:
				// Disabling resend before posting keeps it from being pressed while the first code
				// request is in flight.
				msgTimer.setClickable(false);// 不能频繁请求验证码
				phoneNumStr=phone.getText().toString().trim();
				showProgress(getString(R.string.register_4));
				smsEntity.setMobile(phoneNumStr);
				smsEntity.setType("2");
				NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "SmsIdentCode-1", "SmsIdentCode-1", smsEntity, phoneHandler);
				break;
			case R.id.ok:
				smsEntity.setMobile(phoneNumStr);
				smsEntity.setType("2");
				smsEntity.setIdentifyingCode(code.getText().toString().trim());
				showProgress(getString(R.string.register_5));
				NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "CheckIdentCode-1", "CheckIdentCode-1", smsEntity,new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] bytes) {
						hideProgress();
						String jsonStr=new String(bytes);
						JSONObject object = JSONObject.parseObject(jsonStr);
						// Result code 0 means the code was accepted; any other code shows the
						// server's result_message instead.
						switch (Utils.getPostResCode(context, jsonStr)) {
						case 0:
							Intent i = new Intent();
							i.setAction("phone_bind");
							i.putExtra("phone", phoneNumStr);
							sendBroadcast(i);
							BindPhoneActivity.this.finish();
							break;
						default:
							String string = object.getString("result_message");//否则取出返回的message字段
							Toast.makeText(BindPhoneActivity.this, string, Toast.LENGTH_SHORT).show();
							break;
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] bytes, Throwable throwable) {
						hideProgress();
						Utils.makeToast(context, "网络错误，请检查网络配置", phone);
					}
				});
				break;
			case R.id.msgTimer:
				showProgress(getString(R.string.register_6));
				msgTimer.setClickable(false);
				smsEntity.setMobile(phoneNumStr);
				smsEntity.setType("2");
				NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "SmsIdentCode-1", "SmsIdentCode-1", smsEntity,phoneHandler);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Shared by the first send and the resend; both use type "2", and only a 0 result moves to
		 * step two and restarts the countdown.
		 */
		AsyncHttpResponseHandler phoneHandler = new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] bytes) {
				hideProgress();
				String jsonStr=new String(bytes);
				Log.e("jsonStr=", jsonStr);
				switch (Utils.getPostResCode(context, jsonStr)){
				case 0:
					JSONObject.parseObject(jsonStr);
					phoneNum.setText(phoneNumStr);
					setLayoutShow(2);
					startTime();
					break;
				default:
					// Re-enables resend only when no countdown is running, so a failed resend
					// cannot cut a running 60-second wait short.
					if (timer == null) msgTimer.setClickable(true);
					break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				hideProgress();
				if (timer == null) msgTimer.setClickable(true);
				Utils.makeToast(context, "网络错误，请检查网络配置", phone);
			}
		};
		private Timer timer;// 60 秒倒计时
		private int times = 60;
		private TimerTask timerTask;// 60 秒倒计时

		
		/**
		 * Calling stopTime first cancels any running countdown and resets times to 60, so a resend
		 * always starts a full minute. The task runs at once and then every second, so the label
		 * shows 59 right away, and zero arrives about 59 seconds later.
		 */
		protected void startTime() {
			stopTime();
			timerTask = new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					times--;
					msg.what = 0;
					handlerTimer.sendMessage(msg);
				}
			};

			timer = new Timer();
			timer.schedule(timerTask, 0, 1000);
		}

		private Handler handlerTimer = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// The tick that brings times to 0 ends the countdown instead of showing "0".
					if (times == 0) {
						stopTime();
					} else {
						// 显示倒数秒数
						msgTimer
								.setText(getTimeStr(context, times + ""));
					}

				}
			};
		};

		private void stopTime() {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}

			// Only a countdown that ran out re-enables resend and restores the register_3 text; a
			// cancel part-way through, as from startTime or onDestroy, only resets the count.
			if (times == 0) {
				
				msgTimer.setClickable(true);// 点击
				msgTimer.setText(getString(R.string.register_3));//设置获取验证码
				times = 60;
			} else {
				times = 60;
			}

		}

		/**
		 * 显示进度条
		 * 
		 * @param progressMessage
		 */
		public void showProgress(String progressMessage) {

			// Creates the dialog once and reuses it for later calls, changing only its message; an
			// empty message falls back to findpass_11. With theme fixed at -1 and title empty, the
			// default constructor is used and no title is set.
			String title = "";
			String message = getString(R.string.findpass_11);
			if (progressMessage.length() > 0) {
				message = progressMessage;
			}
			int theme = -1;
			if (mProgressDialog == null) {
				if (theme > 0) {
					mProgressDialog = new ProgressDialog(this, theme);
				} else {
					mProgressDialog = new ProgressDialog(BindPhoneActivity.this);
				}

				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

				mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setIndeterminate(true);
			}
			if (title.length() > 0) {
				mProgressDialog.setTitle(title);
			}
			mProgressDialog.setMessage(message);

			mProgressDialog.show();
		}

		/**
		 * 隐藏进度条
		 */
		public void hideProgress() {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
		
		/**
		 * 1 shows the phone-entry layout; any other value shows the code-check layout.
		 */
		private void setLayoutShow(int who){
			//1:显示第一页，其他：显示第二页
			if(who==1){
				phoneLayout.setVisibility(View.VISIBLE);
				llCheck.setVisibility(View.GONE);
			}else{
				phoneLayout.setVisibility(View.GONE);
				llCheck.setVisibility(View.VISIBLE);
			}
		}
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back press of a key-down is handled here, and it goes through fini so
			// step two returns to step one.
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				fini();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		@Override
		protected void onDestroy() {
			// Stops the countdown so the timer thread does not keep posting ticks after the
			// activity is destroyed.
			stopTime();
			super.onDestroy();
		}
		
		/**
		 * Uses the code-check layout's visibility as the step marker: closes when it is hidden,
		 * otherwise goes back to phone entry.
		 */
		private  void fini(){
			if (llCheck.getVisibility()==View.GONE) {
				finish();
			}else {
				llCheck.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
			}
		}
		
		public static SpannableStringBuilder getTimeStr(Context context,String times) {
			String firStr = context.getResources().getString(R.string.register_7)+times+context.getResources().getString(R.string.register_7_2);
	        SpannableStringBuilder builder = new SpannableStringBuilder(
	        		firStr);
	        ForegroundColorSpan ageSpan = new ForegroundColorSpan(context.getResources()
	                .getColor(R.color.blue_text_color));
	        // Colours the seconds by searching for the digits in the joined string, so the span
	        // covers their first occurrence; for example "60" placed between register_7 and
	        // register_7_2 gets the blue_text_color span over its two characters.
	        builder.setSpan(ageSpan, firStr.indexOf(""+times),
	        		firStr.indexOf(times)+times.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        return builder;
		}
}
