/*
 * Lets the user choose whether a new circle is public or private, then passes that choice on to
 * the naming step. Tapping either row marks its image as selected, clears the other one, and
 * starts CreateCircleNameActivity with a "type" extra of "0" or "1". A receiver registered in
 * onCreate and removed in onDestroy finishes this screen when the "health580_action_circle_new"
 * broadcast arrives, so this step closes once the circle has been created.
 */
package com.ralnerix.office.health580.ui.bbs.create;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class CreateCircleJurisdictionActivity extends Activity implements View.OnClickListener {

	private Context context;
	private LinearLayout llPublic, llPrivate, goBack;

	private TextView textTitle;
	private TopicReceiver receiver;
	private ImageView iamgePublic, iamgePrivate;
	/**
	 * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that was
	 * registered; unregistering one that is not registered throws IllegalArgumentException.
	 */
	private boolean isReg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_create_circle_jurisdiction);
		findViews();
		if (!isReg) {
			receiver = new TopicReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("health580_action_circle_new");
			this.registerReceiver(receiver, filter);
			isReg = true;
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
		llPublic = (LinearLayout) findViewById(R.id.llPublic);
		llPrivate = (LinearLayout) findViewById(R.id.llPrivate);
		textTitle = (TextView) findViewById(R.id.text_title);
		goBack = (LinearLayout) findViewById(R.id.goBack);

		iamgePublic = (ImageView) findViewById(R.id.iamgePublic);
		iamgePrivate = (ImageView) findViewById(R.id.iamgePrivate);
		textTitle.setText("权限设置");

		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		llPublic.setOnClickListener(this);
		llPrivate.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// -1 marks a click from any view other than the two rows; only 0 (public) or 1 (private)
		// starts the next step.
		int topicType = -1;
		switch (v.getId()) {
		case R.id.llPublic:
			topicType = 0;
			iamgePublic.setImageResource(R.drawable.cl_create_select);
			iamgePrivate.setImageResource(R.drawable.cl_create_unselect);
			break;
		case R.id.llPrivate:
			iamgePublic.setImageResource(R.drawable.cl_create_unselect);
			iamgePrivate.setImageResource(R.drawable.cl_create_select);
			topicType = 1;
			break;
		default:
			break;
		}
		if (topicType > -1) {
			Intent intent = new Intent(context, CreateCircleNameActivity.class);
			// Sent as a String, e.g. 1 + "" gives "1", because the next screen reads it with
			// getStringExtra.
			intent.putExtra("type", topicType + "");
			startActivity(intent);

		}

	}

	public class TopicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onRefresh,", "onRefresh");
			if (intent.getAction().equals("health580_action_circle_new")) {
				// Skips finish when the activity is already closing, e.g. after the user pressed
				// back.
				if (!CreateCircleJurisdictionActivity.this.isFinishing()) {
					CreateCircleJurisdictionActivity.this.finish();
				}
			}
		}

	}
}
