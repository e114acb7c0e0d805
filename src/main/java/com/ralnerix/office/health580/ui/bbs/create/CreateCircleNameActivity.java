/*
 * Second step of circle creation: collects a name and forwards it, together with the type received
 * from the permission screen, to CreateCirclePicActivity. The Next button starts unclickable, and
 * a text watcher enables it and gives it the main color once the field holds at least two
 * characters. Touching the surrounding layout closes the keyboard. Like the permission screen,
 * this activity finishes itself when the "health580_action_circle_new" broadcast arrives, so it
 * closes after the final step succeeds.
 */
package com.ralnerix.office.health580.ui.bbs.create;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.Utils;

public class CreateCircleNameActivity extends Activity {

	private Context context;
	private Button next;
	private LinearLayout goBack, llAll;
	private TextView textTitle;
	private EditText topicName;
	/**
	 * Replaced in onCreate by the "type" extra, "0" or "1", and passed on unchanged; it becomes
	 * null if the extra is absent.
	 */
	private String topicType = "";
	private String topicNameStr = "";
	private TopicReceiver receiver;
	/**
	 * Guards the receiver so that onDestroy unregisters only after a successful registration.
	 */
	private boolean isReg = false;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topicType = getIntent().getStringExtra("type");
		context = this;
		setContentView(R.layout.activity_create_circle_name);
		findViews();
		if (!isReg) {
			receiver = new TopicReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("health580_action_circle_new");
			this.registerReceiver(receiver, filter);
			isReg = true;
		}
	}

	public class TopicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onRefresh,", "onRefresh");
			if (intent.getAction().equals("health580_action_circle_new")) {
				// Skips finish when the activity is already closing.
				if (!CreateCircleNameActivity.this.isFinishing()) {
					CreateCircleNameActivity.this.finish();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		if (isReg) {
			this.unregisterReceiver(receiver);
			isReg = false;
		}
		super.onDestroy();
	}

	private void findViews() {
		topicName = (EditText) findViewById(R.id.topic_name);
		next = (Button) findViewById(R.id.exit);
		textTitle = (TextView) findViewById(R.id.text_title);
		goBack = (LinearLayout) findViewById(R.id.goBack);
		llAll = (LinearLayout) findViewById(R.id.llAll);
		textTitle.setText(context.getResources().getString(R.string.name_settings));

		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read at click time, so the current text is forwarded; while the button is
				// clickable the watcher has seen at least two characters.
				topicNameStr = topicName.getText().toString();

				Intent intent = new Intent(context, CreateCirclePicActivity.class);
				intent.putExtra("type", topicType);
				intent.putExtra("name", topicNameStr);
				context.startActivity(intent);
			}
		});
		// setOnClickListener makes the view clickable, so disable it afterwards
		next.setClickable(false);
		llAll.setOnTouchListener(new View.OnTouchListener() {// 触摸非编辑区，收起键盘

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Utils.closeEditText(topicName);
						// Returning false does not consume the touch, so the layout's normal touch
						// handling still runs after the keyboard closes.
						return false;
					}
				});
		topicName = (EditText) findViewById(R.id.topic_name);
		topicName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Re-evaluated on every edit and counted in chars: "ab" enables the button, while
				// "a" or an empty field disables it and makes it gray again.
				if (s.length() >= 2) {
					next.setClickable(true);
					next.setBackgroundResource(R.color.main_color);
				} else {
					next.setClickable(false);
					next.setBackgroundResource(R.drawable.shape_btn_gray);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 显示加载进度条 */
	public void showProgress(Context context, String message) {
		int theme = -1;
		// The dialog is built once and reused; later calls only replace the message and show it
		// again.
		if (mProgressDialog == null) {
			if (theme > 0) {
				mProgressDialog = new ProgressDialog(context, theme);
			} else {
				mProgressDialog = new ProgressDialog(context);
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);

		}
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/** 取消加载进度条 */
	public void hideProgress() {
		// The null check makes this a no-op when no dialog has been shown yet.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

}
