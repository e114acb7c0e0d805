/*
 * Final step of circle creation: the user picks a cover image, the image is uploaded, and then the
 * creation request is posted. getPic opens ImageSelectNewActivty, and the chosen image comes back
 * as a "health580_action_createtopic_img" broadcast, which MyReceiver turns into a cropped file, a
 * preview and an enabled Next button. sendData builds the request entity and uploads the image
 * bytes through the qiniu UploadManager on a background thread. On success, completionHandler
 * stores the upload key as the photo and posts the entity. A result code of 0 broadcasts
 * "health580_action_circle_new", which closes the earlier steps, and finishes this one.
 */
package com.ralnerix.office.health580.ui.bbs.create;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.send.SendAppearCircleEntity;
import com.ralnerix.office.health580.ui.account.ImageSelectNewActivty;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

public class CreateCirclePicActivity extends Activity {

	private Context context;
	private Button next;
	private LinearLayout goBack;

	private TextView textTitle;
	private ImageView pic, image_select;

	private String topicType = "", name = "";
	/**
	 * Stays null until the receiver delivers an image; sendData does nothing while it is null.
	 */
	private File file;
	private byte[] imageByte;
	private SendAppearCircleEntity sendAppearCircleEntity;
	private MyReceiver myReceiver;
	private boolean isReg = false;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topicType = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");
		context = this;

		setContentView(R.layout.activity_create_circle_pic);
		findViews();
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter intentfilter = new IntentFilter("health580_action_createtopic_img");
			// Both actions are registered, but onReceive acts only on the image action.
			intentfilter.addAction("health580_updateUserInfo_add");
			registerReceiver(myReceiver, intentfilter);
			isReg = true;
		}
	}

	private void findViews() {
		textTitle = (TextView) findViewById(R.id.text_title);
		goBack = (LinearLayout) findViewById(R.id.goBack);
		image_select = (ImageView) findViewById(R.id.image_select);
		textTitle.setText(context.getResources().getString(R.string.avatar_settings));

		goBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		next = (Button) findViewById(R.id.exit);

		pic = (ImageView) findViewById(R.id.pic);
		pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPic();
			}
		});

		image_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getPic();
			}
		});

		// Next starts disabled and grey; only the receiver's image handling enables it.
		next.setClickable(false);
		next.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendData();
			}
		});

	}

	/**
	 * 发送数据
	 */
	public void sendData() {
		if (file != null) {
			// 显示加载进度条
			showProgress(context, context.getResources().getString(R.string.upload_pictures));

			sendAppearCircleEntity = new SendAppearCircleEntity();
			// The name is stored through StringUtils.encode64String rather than as typed.
			sendAppearCircleEntity.setName(StringUtils.encode64String(name));
			sendAppearCircleEntity.setData_key(
					System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(getApplicationContext()).getDoing());
			sendAppearCircleEntity.setType("" + topicType);
			// The upload key is the MD5 of a similar string plus ".png". The clock is read again
			// here, so its timestamp can differ from the one in data_key.
			key = StringUtils.getMD5(
					System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getDoing()) + ".png";
			// 上传图片
			new Thread(new Runnable() {
				@Override
				public void run() {
					UploadManager uploadManager = new UploadManager();
					imageByte = ImageUtils.image2Byte(file.getAbsolutePath());
					uploadManager.put(imageByte, key, SharePerfenceUtils.getInstance(context).getRecord_uploadtoken(),
							completionHandler, null);
				}
			}).start();

		}
	}

	/**
	 * Written in sendData before the upload thread starts, so the runnable reads the new key.
	 */
	private String key;
	UpCompletionHandler completionHandler = new UpCompletionHandler() {
		public void complete(String key, ResponseInfo info, JSONObject response) {
			// Only a successful upload goes on to the server request; otherwise the dialog is
			// hidden and a failure toast is shown.
			if (info.isOK()) {
				// The key given to complete is the stored object's key, so the server receives the
				// image by that name.
				sendAppearCircleEntity.setPhoto(key);
				NetOperacationUtils.httpPostObject(getApplicationContext(), "http://203.0.113.10:9096/circle/circleOpt",
						"CreateCircle", "CreateCircle", sendAppearCircleEntity, new AsyncHttpResponseHandler() {
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								hideProgress();
								String jsonStr = new String(responseBody);
								Log.e("jsonStr=", jsonStr);
								// -5002 and -5001 show a toast, 0 means success, and 3 or 4 send
								// the user to login. Any other code only hides the dialog.
								switch (Utils.getPostResCode(getApplicationContext(), jsonStr)) {
								case -5002:
									Utils.makeToast(context, "频道内容已存在", textTitle);
									break;
								case -5001:
									Utils.makeToast(context, "每天发表频道数已超过上限(每天只能发一个频道)", textTitle);
									break;
								case 0:
									// 成功
									com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
									Intent intent = new Intent();
									intent.setAction("health580_action_circle_new");
									// The Jurisdiction and Name screens listen for this action and
									// finish, so the whole creation chain closes.
									sendBroadcast(intent);
									Toast.makeText(context, context.getString(R.string.create_success),
											2000).show();
									finish();
									break;
								case 3:
								case 4:
									Utils.goLogin(getApplicationContext());
									break;
								default:
									break;
								}
							}

							public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
									Throwable error) {
								// A network or HTTP failure also clears the dialog before the
								// toast, so the screen is not left blocked.
								hideProgress();
								Utils.makeToast(context, "频道创建失败，请检查网络后重试", textTitle);
							}
						});
			} else {
				hideProgress();
				Utils.makeToast(context, getString(R.string.upload_fail), image_select);
			}
		}
	};

	/**
	 * 选择图片
	 */
	public void getPic() {
		Intent intent = new Intent(getApplicationContext(), ImageSelectNewActivty.class);
		intent.putExtra("one", "");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isReg) {
			unregisterReceiver(myReceiver);
			// Reset so that a second onDestroy cannot unregister twice.
			isReg = false;
		}
	}

	/**
	 * 广播接收者
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("health580_action_createtopic_img")) {
				// Images arrive only with "do" set to "img"; a null "data" leaves the button and
				// preview unchanged.
				if (intent.getStringExtra("do").equals("img")) {
					String tempImg = intent.getStringExtra("data");
					if (tempImg != null) {
						next.setClickable(true);
						next.setTextColor(getResources().getColor(R.color.white));
						next.setBackgroundResource(R.color.main_color);
						// Maps the selected path to the cropped image file used for both the
						// preview and the upload.
						file = ImageUtils.getCropPath(tempImg);
						Log.e("file_file=", file.toString());
						Utils.setBigImage("file://" + file.toString(), pic);
						pic.setVisibility(View.VISIBLE);
					}
				}
			}
		}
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
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
