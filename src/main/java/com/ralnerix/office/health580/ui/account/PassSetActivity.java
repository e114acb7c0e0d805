/*
 * Runs a two-step sign-up screen. The first panel takes a phone number and a password, and an
 * SMS-code request swaps it for a second panel where the code is entered and checked. The password
 * is MD5-hashed into a shared SendRegisterEntity. Once the code check succeeds, that entity is
 * serialized to JSON and passed to UserInfoActivity. The next-step and resend requests share one
 * response handler, which starts a 60-second countdown; a Timer posts each tick to a main-thread
 * Handler.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.send.SMSEntity;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class PassSetActivity extends Activity implements View.OnClickListener {
	private Context context;
	private RelativeLayout goBack;
	private EditText phone, pass;
	private TextView ok,phoneNum,msgTimer,intoDoing;
	private LinearLayout llCheck, passLayout;
	/** 倒计时60秒，一次1秒 ***/
	private int times=60;
	private Timer timer;
	private SendRegisterEntity entity;
	private String session;
	private String phoneNumStr;
	private ProgressDialog mProgressDialog;
	private EditText code;
	/**
	 * Created during construction, so it handles messages on the main thread and may touch the
	 * countdown label. Each what==0 tick either shows the remaining seconds through
	 * BindPhoneActivity.getTimeStr or, once times reaches 0, calls stopTime to restore the resend
	 * label.
	 */
	private Handler handlerTimer = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==0) {
				if(times == 0) {
					stopTime();
				}else {
					msgTimer.setText(BindPhoneActivity.getTimeStr(context, times+""));
				}
			}
		}
	};
	
	/**
	 * Shared by the next-step and resend clicks. Result code 0 means the SMS went out: the mobile
	 * number goes into the entity and onto the code panel, the panels swap, and the countdown
	 * restarts. Any other code, or a network failure, re-enables the resend link that the resend
	 * click disabled.
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideProgress();
			String jsonStr = new String(responseBody);
			Log.e("jsonStr=", jsonStr);
			switch (Utils.getPostResCode(context, jsonStr)) {
			case 0:
				entity.setMobile(phoneNumStr);
				phoneNum.setText(phoneNumStr);
				passLayout.setVisibility(View.GONE);
				llCheck.setVisibility(View.VISIBLE);
				startTime();
				
				break;
			default:
				msgTimer.setClickable(true);
				break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideProgress();
			msgTimer.setClickable(true);
			Utils.makeToast(context, "网络错误，请检查网络配置", pass);
		}
	};
	
	/**
	 * Must run after setContentView. It also sets context, which the handlers and timer code use,
	 * and hides the code panel so the password panel shows first.
	 */
	private void findViews() {
		context = this;
		llCheck =(LinearLayout)findViewById(R.id.ll_check);
		llCheck.setVisibility(View.GONE);
		goBack = (RelativeLayout)findViewById(R.id.goBack);
		goBack.setOnClickListener(this);
		phone = (EditText)findViewById(R.id.phone);
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String phoneNum = phone.getText().toString().trim();
				// Only warns when focus leaves with fewer than 11 characters; the next step still
				// sends whatever was typed.
				if(!hasFocus && phoneNum.length() < 11){
					Toast.makeText(context, getString(R.string.register_1), Toast.LENGTH_SHORT).show();
				}
			}
		});
		pass = (EditText)findViewById(R.id.pass);
		passLayout =(LinearLayout)findViewById(R.id.passLayout);
		// Touching the background closes the keyboard for both fields; returning false leaves the
		// touch unconsumed.
		passLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.closeEditText(phone);
				Utils.closeEditText(pass);
				return false;
			}
		});
		intoDoing = (TextView)findViewById(R.id.intoDoing);
		intoDoing.setOnClickListener(this);
		phoneNum = (TextView)findViewById(R.id.phoneNum);
		code = (EditText)findViewById(R.id.code);
		ok = (TextView)findViewById(R.id.ok);
		msgTimer = (TextView)findViewById(R.id.msgTimer);
		msgTimer.setOnClickListener(this);
		ok.setOnClickListener(this);
	}
	
	private TimerTask timerTask;

	/**
	 * 开启timer
	 */
	protected void startTime() {
		// stopTime also resets times to 60, so every start counts a full minute.
		stopTime();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				// Runs on the timer thread and reports through the Handler. The first run has zero
				// delay, so the label first shows 59, and after 60 ticks times is 0.
				times--;
				msg.what = 0;
				handlerTimer.sendMessage(msg);
			}

		};
		timer = new Timer();
		timer.schedule(timerTask, 0, 1000);

	}

	/**
	 * 停止timer
	 */
	private void stopTime() {
		if (timer != null) {
			timer.cancel(); // 退出计时器
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel(); // 退出计时器
			timerTask = null;
		}
		// Only an expired countdown re-enables the resend link and relabels it in the blue text
		// colour; otherwise only the counter is reset.
		if (times == 0) {
			msgTimer.setClickable(true);
			String firStr =getString(R.string.register_2);
			SpannableStringBuilder builder = new SpannableStringBuilder(firStr);
			ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_text_color));
			builder.setSpan(alphaSpan, 0, firStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msgTimer.setText(builder);
			times =60;
		} else {
			times =60;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_set_pass);
		// Lives for the whole screen: the next-step click stores the hashed password, the send
		// handler stores the mobile number, and a successful code check forwards it.
		entity = new SendRegisterEntity();
		findViews();
	}

	@Override
	public void onClick(View v) {
		// A fresh request object per click; every request from this screen sends type "0".
		SMSEntity smsEntity = new SMSEntity();
		switch (v.getId()) {
		case R.id.goBack:
			fini();
			break;
		case R.id.ok://提交
			// Uses the number captured at the next-step click, not the current field, so the code
			// is checked against the number the SMS went to.
			smsEntity.setMobile(phoneNumStr);
			smsEntity.setType("0");
			smsEntity.setIdentifyingCode(code.getText().toString().trim());
			showProgress(getString(R.string.register_5));
			NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "CheckIdentCode-1",
					"CheckIdentCode-1", smsEntity, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							hideProgress();
							String jsonStr = new String(responseBody);
							Log.e("jsonStr=", jsonStr);
							JSON.parseObject(jsonStr);
							// On code 0 the entity goes to UserInfoActivity as a JSON extra named
							// entity, and this screen is not finished. Other codes take no action
							// in this handler.
							switch (Utils.getPostResCode(context, jsonStr)) {
							case 0:
								Intent intent = new Intent(context, UserInfoActivity.class);
								intent.putExtra("entity", JSON.toJSONString(entity));
								startActivity(intent);
								
								break;
							default:
								
								break;
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							hideProgress();
							Utils.makeToast(context, getString(R.string.network_error), pass);
						}
					});
			break;
		case R.id.intoDoing://下一步
			phoneNumStr = phone.getText().toString().trim();
			String passStr = pass.getText().toString().trim();
			// Only an empty password is rejected here.
			if(passStr.length()==0) {
				Utils.makeToast(context, getString(R.string.register_3), pass);
			}else {
				showProgress(getString(R.string.register_4));
				// Only the MD5 hash is kept. It is stored before the SMS request, so it is in
				// place when the code check forwards the entity.
				entity.setPassword(StringUtils.getMD5(passStr));
				smsEntity.setMobile(phoneNumStr);
				smsEntity.setType("0");
				NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "SmsIdentCode-1",
						"SmsIdentCode-1", smsEntity, handler);
			}
			break;
		case R.id.msgTimer://获取验证码
			showProgress(getString(R.string.register_6));
			// Stays unclickable while the request runs and, after a success, for the whole
			// countdown. The shared handler re-enables it on error, and stopTime re-enables it at
			// zero.
			msgTimer.setClickable(false);
			smsEntity.setMobile(phoneNumStr);
			smsEntity.setType("0");
			NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "SmsIdentCode-1",
					"SmsIdentCode-1", smsEntity, handler);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one indeterminate spinner dialog on first use and reuses it after that; an empty text
	 * keeps the default message.
	 */
	public void showProgress(String text) {
		String title = "";
		String message = "注册账号";
		if(text.length()>0){
			message = text;
		}
		int theme= -1;
		if(mProgressDialog == null){
			if(theme>0)
				mProgressDialog = new ProgressDialog(this,theme);
			else
				mProgressDialog= new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}
		
		if(text.length()>0)
			mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	
	public void hideProgress() {
		// Does nothing if no dialog has been created yet.
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes back presses to the overload below, which always returns true, so fini decides
		// between switching panels and closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return onKeyDown(event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyDown(KeyEvent event) {
		// Acts only on the first down event and ignores auto-repeats, but every back event is
		// consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			fini();
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer so no task keeps posting to the Handler after the screen is gone.
		stopTime();
		super.onDestroy();
	}

	private void fini() {
		// From the code panel, back returns to the password panel and leaves the countdown
		// running; from the password panel, it closes the activity.
		if(llCheck.getVisibility() == View.GONE) {
			finish();
		}else {
			llCheck.setVisibility(View.GONE);
			passLayout.setVisibility(View.VISIBLE);
		}
	}

}
