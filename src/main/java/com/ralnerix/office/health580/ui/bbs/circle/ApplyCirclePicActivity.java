/*
 * Shows one circle's avatar, name and a hint, and lets the user join it through a single server
 * request. The circle arrives as JSON in the "json" extra and is parsed into a
 * ResultCircleSearchEntity. That entity's type decides the text, the operation name and what
 * happens after success. When the type is "1", the request is an application and the screen stays
 * open. For any other type, the user joins directly. A background thread then opens the circle's
 * home screen through the handler and closes this screen.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCircleSearchEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

public class ApplyCirclePicActivity extends Activity {

	private Context context;
	/**
	 * Parsed from the "json" extra. It supplies the circle id, type, avatar and name, and is
	 * serialized again when handing off to CircleHomeActivity.
	 */
	private ResultCircleSearchEntity resultCircleSearchEntity;

	private LinearLayout goBack;
	private TextView textTitle;
	private ImageView image_select;
	private TextView textName;
	private TextView textHint;
	private Button next;
	private String topicType = "";
	private String name = "";
	/**
	 * Copied from the entity in onCreate; the value "1" selects the apply wording and operation.
	 */
	private String type = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getIntent().hasExtra("json")) {
			String json=this.getIntent().getStringExtra("json");
			if (null!=json && json.length()>0){
				resultCircleSearchEntity = JSON.parseObject(json, ResultCircleSearchEntity.class);
			}
		}
		// The layout is inflated and findViews runs only when the extra parsed to a non-null
		// entity; otherwise every view field stays null.
		if (resultCircleSearchEntity!=null){
			type = resultCircleSearchEntity.getType();
			context = this;

			setContentView(R.layout.activity_create_apply);
			findViews();
		}
	}


	private void findViews() {
		textTitle = (TextView) findViewById(R.id.text_title);
		goBack = (LinearLayout) findViewById(R.id.goBack);
		image_select = (ImageView) findViewById(R.id.image_select);
		textName = (TextView) findViewById(R.id.textName);
		textHint = (TextView) findViewById(R.id.textHint);
		textHint.setText(name);

		String hint;
		// Type "1" gets the apply hint; any other type, including an empty one, gets the second
		// hint.
		if (type.equals("1")){
			hint = this.getResources().getString(R.string.bbs_apply_hint);
		}else{
			hint = this.getResources().getString(R.string.bbs_apply_hint1);
		}

		textHint.setText(hint);

		Utils.setOvalSquareImage(resultCircleSearchEntity.getAvatar_url(), image_select);
		textName.setText(resultCircleSearchEntity.getName());

		textTitle.setText(context.getResources().getString(R.string.channel_add));
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The button with id exit serves as the submit button.
		next = (Button) findViewById(R.id.exit);

		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	private void getData() {
		ResultCircleSearchEntity temp = new ResultCircleSearchEntity();
		temp.setCircle_id(resultCircleSearchEntity.getCircle_id());
		// The request carries only the circle id. For example, type "1" sends "ApplyJoinCircle"
		// and type "2" sends "JoinCircle"; the same string fills both operation arguments.
		String op="JoinCircle";
		if (resultCircleSearchEntity.getType().equals("1")){
			op="ApplyJoinCircle";
		}
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", op, op, temp, new AsyncHttpResponseHandler() {
			@Override   //返回结果
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				// Code 0 is success and codes 3 and 4 send the user to log in; any other code
				// changes nothing, so the button stays clickable.
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0:
						Intent intent=new Intent("health580_action_circle_new");
						ApplyCirclePicActivity.this.sendBroadcast(intent);

						if (resultCircleSearchEntity.getType().equals("1")){
							Utils.makeText(context, context.getResources().getString(R.string.cuccessful_application), true);
							next.setText(context.getResources().getString(R.string.already_applied));
						}else{
							Utils.makeText(context, getResources().getString(R.string.focus_success), true);
							next.setText(getResources().getString(R.string.already_concerned));
							// Waits 1 s, posts to the handler so the circle home screen opens on
							// the main thread, waits 2 s more, then finishes. If interrupted, the
							// remaining sleep is skipped but finish still runs.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										handler.sendEmptyMessage(123);
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									finish();
								}
							}).start();
						}
						// Runs in both success branches, so a second join request cannot be sent
						// from this screen.
						next.setClickable(false);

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
	 * Created with the activity, so its callback runs on the main thread. Any message, whatever
	 * its what value, opens CircleHomeActivity with the entity and its circle id.
	 */
	Handler handler =  new  Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			Intent intentInfo = new Intent(context, CircleHomeActivity.class);
			intentInfo.putExtra("json", JSON.toJSONString(resultCircleSearchEntity));
			intentInfo.putExtra("circle_id", resultCircleSearchEntity.getCircle_id());
			startActivity(intentInfo);

			return false;
		}
	});
}
