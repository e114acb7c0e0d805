/*
 * Lets the user fill in a profile (avatar, nickname, sex and a few normally hidden fields) and
 * submits it to the account service. Edits arrive two ways: child activities return values through
 * onActivityResult, and broadcasts caught by MyReceiver deliver the chosen avatar path and the
 * picked province and city. save checks the input, copies the fields into the shared entity, and
 * uploads the avatar bytes on a background thread. upCompletionHandler then posts the entity, and
 * handler stores the returned profile in preferences before Sychandler starts the sync services
 * and opens MainActivity. The fields file, entity, prosetS, cityS and the birthday and height
 * numbers are shared by all of these callbacks.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultRegisterEntity;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowCropImg;
import com.ralnerix.office.health580.view.PopWindowUserBirthdaySelect;
import com.ralnerix.office.health580.view.PopWindowUserHeightSelect;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row itself, so onClick picks the action from the view id.
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {

	private RelativeLayout goBack,save;
	private LinearLayout headChoice, nickEdit,sixChoice,addChoice,signEdit,ownnessChoice,heightChoice,birthdayChoice;
	private ImageView headImg;
	private TextView nickName,six,add,sign,ownness,saveTxt,birthday,height;
	/**
	 * Local avatar file; save refuses to continue while it is null. It is set by the crop callback
	 * in ShowImage1 or by the image broadcast in MyReceiver.
	 */
	private File file = null;
	private Context context;
	/**
	 * Request body for the account post. It is parsed from the "entity" extra, replaced when a
	 * "data" extra exists, and then edited field by field before upload.
	 */
	private SendRegisterEntity entity;
	/**
	 * Province and city sent by save, kept in step with the values from the address broadcast;
	 * account_type starts as "0" unless the "data" extra gives one.
	 */
	private String prosetS = "", cityS = "", account = "", account_type = "0";
	/**
	 * Guards the receiver so onDestroy unregisters it only if onCreate registered it.
	 */
	private boolean isReg = false;

	private String photoNumStr = "";
	
	/**
	 * Defaults sent when the pickers are never used; the height pair is joined with a dot, so 170
	 * and 1 become "170.1".
	 */
	private int myYear = 1996, myMonth = 1, myDay = 1,myHeight=170,myHeight2=1;

	private void findViews() {
		entity=JSON.parseObject(getIntent().getStringExtra("entity"), SendRegisterEntity.class);
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(this);
		save = (RelativeLayout) findViewById(R.id.save);
		saveTxt=(TextView)findViewById(R.id.saveTxt);
		// Save reacts to the touch release rather than a click; returning false lets the view keep
		// handling the same event.
		save.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					save();
				return false;
			}
		});

		headChoice = (LinearLayout) findViewById(R.id.headChoice);
		headChoice.setOnClickListener(this);
		headImg = (ImageView) findViewById(R.id.headImg);

		nickEdit = (LinearLayout) findViewById(R.id.nickEdit);
		nickEdit.setOnClickListener(this);
		nickName = (TextView) findViewById(R.id.nickName);
		nickName.addTextChangedListener(tw);

		sixChoice = (LinearLayout) findViewById(R.id.sixChoice);
		sixChoice.setOnClickListener(this);
		six = (TextView) findViewById(R.id.six);
		six.addTextChangedListener(tw);

		ownnessChoice = (LinearLayout) findViewById(R.id.ownnessChoice);
		ownnessChoice.setOnClickListener(this);
		ownness = (TextView) findViewById(R.id.ownness);
		ownness.addTextChangedListener(tw);
		
		addChoice = (LinearLayout) findViewById(R.id.addChoice);
		addChoice.setOnClickListener(this);
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(this);
		add.addTextChangedListener(tw);
		// The address row starts hidden, and the sign, ownness, birthday and height rows below are
		// hidden too, so their click cases in onClick only run if those rows are shown again.
		add.setVisibility(View.GONE);
		addChoice.setVisibility(View.GONE);
		
		signEdit = (LinearLayout) findViewById(R.id.signEdit);
		signEdit.setOnClickListener(this);
		
		heightChoice = (LinearLayout) findViewById(R.id.heightChoice);
		heightChoice.setOnClickListener(this);
		
		birthdayChoice = (LinearLayout) findViewById(R.id.birthdayChoice);
		birthdayChoice.setOnClickListener(this);
		birthday=(TextView) findViewById(R.id.birthday);
		height=(TextView) findViewById(R.id.height);
		signEdit.setVisibility(View.GONE);
		ownnessChoice.setVisibility(View.GONE);
		
		sign = (TextView) findViewById(R.id.sign);
		sign.setOnClickListener(this);
		sign.addTextChangedListener(tw);
	
		// A "data" extra overrides the "entity" extra and seeds the screen. The avatar URL is
		// blanked before setHeadImage, so the head view is set from an empty URL, not the one
		// received.
		if(getIntent().hasExtra("data")){
			entity=JSON.parseObject(getIntent().getStringExtra("data"), SendRegisterEntity.class);
			entity.setAvatar_url("");
			account=entity.getAccount();
			account_type=entity.getAccount_type();
			prosetS=entity.getProvince();
			cityS=entity.getCity();
			Utils.setHeadImage(entity.getAvatar_url(),headImg);
			nickName.setText(entity.getNickname());
			six.setText(entity.getSex());
			add.setText(entity.getProvince()+"  "+entity.getCity());
			sign.setText(entity.getIntroduce());
		}
		birthdayChoice.setVisibility(View.GONE);
		heightChoice.setVisibility(View.GONE);
	}

	/**
	 * All three callbacks are empty, so attaching this watcher to the text views changes no state.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 means the child was cancelled, so cancelled screens leave every field
		// untouched.
		if (resultCode != 0) {

			switch (requestCode) {
				// Request 1 comes from the nickname input screen started in onClick and returns
				// its text under "txt".
				case 1:				
					nickName.setText(data
							.getStringExtra("txt"));
					break;
				// Request 2 is the sign input screen, using the same "txt" key.
				case 2:		
					sign.setText(data.getStringExtra("txt"));
					break;
				// Request 6 resolves the image stored under doingImage and opens the crop popup on
				// it.
				case 6:
					File tempFile = ImageUtils.getPath(doingImage);
					ShowImage1(tempFile.getAbsolutePath());
					break;
				// Request 7 shows the current avatar file, so file must already be set when this
				// result arrives.
				case 7:// 裁剪完成
					Utils.setOvalSquareImage("file://" + file.toString(),
							headImg);	
					break;
				// Request 200 serves two pickers; "sype" tells them apart: "0" is the sex picker,
				// anything else the ownness picker.
				case 200:
					String  sype=data.getStringExtra("sype");
					 String position=data.getStringExtra("position");
					if(sype.equals("0")){
						// For sex, position "0" gives the male label and any other position the
						// female label.
						if(position.equals("0")){
							six.setText(getString(R.string.male));
						}else{
							six.setText(getString(R.string.female));
						}
					}else{
						// For ownness, positions "0" to "3" each map to one fixed label; any other
						// position leaves the label empty. The raw position, not the label, goes
						// into the entity and preferences.
						String ss="";
						if(position.equals("0")){
							ss="保密";
						}else if(position.equals("1")){
							ss="单身";
						}else if(position.equals("2")){
							ss="恋爱中";
						}else if(position.equals("3")){
							ss="已婚";
						}
						ownness.setText(ss);			
						entity.setOwnness(position);
						SharePerfenceUtils.getInstance(context).setState(position);
					}
					break;
			}

		}
	}
	/**
	 * Name passed to ImageUtils.getPath when request 6 returns.
	 */
	String doingImage = "doinghead";

	/**
	 * 打开图片裁剪
	 * 
	 */
	public void ShowImage1(String tempFile1) {

		// The crop popup opens only for a non-null path naming an existing file, anchored on the
		// back button; otherwise nothing happens.
		if (null != tempFile1 && FileOperationUtil.isFileExist(tempFile1)) {
			PopWindowCropImg popWindowCropImg = new PopWindowCropImg(
					this, goBack, tempFile1);
			// 实现回调监听
			popWindowCropImg.setOnCropImageListener(new PopWindowCropImg.OnCropImageListener() {

				@Override
				public void onCropImage(boolean isSuccessful, Bitmap bitmap,
										boolean isCancel) {

					// Only the bitmap is checked; isSuccessful and isCancel are ignored. A
					// non-empty path from saveScreenshotBitmap means the crop was written, and
					// that path becomes the avatar file.
					if (bitmap != null) {
						String bit = ImageUtils.saveScreenshotBitmap(bitmap,
								100);
						if (bit.length() > 0) {
							file = ImageUtils.getCropPath(bit);

							Utils.setOvalSquareImage("file://" + file.toString(),
									headImg);
						}

					}

				}
			});
			popWindowCropImg.show();
		}

	}

	private void save() {
		// The checks run in order: avatar first, then a non-blank nickname, each stopping with a
		// toast before any network work.
		if(file==null){
			Utils.makeToast(this,context.getString(R.string.user_info_1),save);
			return;
		}

		if (nickName.getText().toString().trim().length() == 0) {
			Utils.makeToast(this,context.getString(R.string.user_info_2),save);
			return;
		} else {
			
			String ss=nickName.getText().toString().trim();
			ss.replaceAll(" ", "");
			if (ss.length() == 0) {
				Utils.makeToast(this,context.getString(R.string.user_info_1),save);
				return;
			}
		}

		// The dialog shown here is hidden by upCompletionHandler or by the result handler.
		showProgress();
		
		// Nickname and introduce are passed through StringUtils.encode64String; handler later runs
		// the returned nickname through decode64String for the crash report id.
		entity.setNickname(StringUtils.encode64String(nickName.getText().toString()
				.trim()));		
		entity.setSex(six.getText().toString().trim());
		entity.setIntroduce(StringUtils.encode64String(sign.getText().toString()
				.trim()));
		entity.setCity(cityS);
		entity.setCountry("中国");
		entity.setProvince(prosetS);
		entity.setAccount_type(account_type);
		entity.setAccount(account);
		// Sends ownnessTxt, which nothing in this class reassigns from "0", so this replaces any
		// ownness set in onActivityResult.
		entity.setOwnness(ownnessTxt);
		// Builds a "year-month-day 00:00:00" string from the picker numbers, each passed through
		// Utils.repairTime, parses it with TimeUtil, divides by 1000 and sends the result as a
		// string.
		entity.setBirthday(TimeUtil.getStringToTime(
				Utils.repairTime(""+myYear) + "-"
						+ Utils.repairTime(""+myMonth)
						+ "-" + Utils.repairTime(""+myDay) + " 00:00:00",
				"yyyy-MM-dd HH:mm:ss")/1000+"");

		entity.setHeight(myHeight+"."+myHeight2);
		UploadManager uploadManager = new UploadManager();

		// The upload key hashes the current time plus the stored doing value and adds ".png", so
		// each save uploads under a new key.
		String key = StringUtils.getMD5(System.currentTimeMillis() + "_"
				+ SharePerfenceUtils.getInstance(context).getDoing())
				+ ".png";
		// ShowImage returns at once; the upload and the account post happen later on callbacks.
		ShowImage(key);
		// Until the upload completes, the entity holds the local path; upCompletionHandler
		// replaces it with the upload key on success.
		entity.setAvatar_url(file.toString());
	}

	private String ownnessTxt="0";
	/**
	 * Written by the upload thread in ShowImage.
	 */
	private byte imageByte[];
	/**
	 * Reads the avatar file into bytes on a new thread and uploads them under key with the upload
	 * token kept in preferences. The result goes to upCompletionHandler, so saving continues
	 * there.
	 */
	public void ShowImage(final String key) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				UploadManager uploadManager = new UploadManager();
				imageByte= ImageUtils.image2Byte(file.getAbsolutePath());
				uploadManager.put(imageByte, key,
						SharePerfenceUtils.getInstance(context)
								.getHeadphoto_uploadtoken(), upCompletionHandler,
						null);

			}
		}).start();

	}

	/**
	 * Registers the activity with App, builds the views, then subscribes to the avatar and address
	 * broadcasts for the activity's lifetime.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_userinfo);
		context = this;
		findViews();
		if (!isReg) {
			myReceiver = new MyReceiver();
			// One filter carries both actions that MyReceiver tells apart.
			IntentFilter filter = new IntentFilter("health580_action_createtopic_img");
			filter.addAction("health580_updateUserInfo_add");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goBack:
				finish();
				break;
			// The address picker is started without a result; its choice comes back through the
			// "health580_updateUserInfo_add" broadcast.
			case R.id.add:
			case R.id.addChoice:
				Intent intentAdd = new Intent(UserInfoActivity.this,
						ProsetActivity.class);
				intentAdd.putExtra("proset", prosetS);
				intentAdd.putExtra("city", cityS);
				startActivity(intentAdd);
				break;

			// The image chooser likewise reports back through the
			// "health580_action_createtopic_img" broadcast, not onActivityResult.
			case R.id.headChoice:
			case R.id.headImg:
				Intent s = new Intent(context, ImageSelectNewActivty.class);
				s.putExtra("one", "");
				startActivity(s);
				break;

			// Opens the shared input screen with the current nickname; request 1 routes its answer
			// back to nickName.
			case R.id.nickEdit:
			case R.id.nickName:
				Intent intent1 = new Intent(context, UniversalInputActivity.class);
				intent1.putExtra("doCode", UniversalInputActivity.BY_NICK_NAME);
				intent1.putExtra("txt", nickName.getText()
						.toString());
				startActivityForResult(intent1, 1);
				break;
			// Sex and ownness share SexSelectActivity and request 200; the "sype" extra ("0" here,
			// "1" for ownness) tells onActivityResult which one answered.
			case R.id.sixChoice:
			case R.id.six:
				Intent intentSex = new Intent(UserInfoActivity.this,
						SexSelectActivity.class);
				intentSex.putExtra("sype", "0");
				intentSex.putExtra("data", six.getText().toString());
				startActivityForResult(intentSex, 200);
				break;
			// The popup starts at the current birthday numbers and writes the chosen date back to
			// them, which save then sends.
			case R.id.birthdayChoice:
				PopWindowUserBirthdaySelect pop = new PopWindowUserBirthdaySelect(
						context, v, myYear, myMonth, myDay,
						new PopWindowUserBirthdaySelect.ChoiceListener() {

							@Override
							public void onChoice(int mYear, int mMonth, int mDay) {
								myYear = mYear;
								myMonth = mMonth;
								myDay = mDay;
								birthday.setText(Utils.repairTime(""+myYear) + "-"
										+ Utils.repairTime(""+myMonth) + "-"
										+ Utils.repairTime(""+myDay));
							}
						});
				pop.show();
				break;
			// Same pattern for height: whole and decimal parts are kept apart and shown as, for
			// example, "170.1cm".
			case R.id.heightChoice:
				PopWindowUserHeightSelect popWindowUserHeightSelect = new PopWindowUserHeightSelect(context, v, myHeight, myHeight2, new PopWindowUserHeightSelect.ChoiceListener() {
					@Override
					public void onChoice(int mHeight, int mHeight2) {
						myHeight=mHeight;
						myHeight2=mHeight2;					
						height.setText(myHeight+"."+myHeight2+"cm");
					}
				});
				popWindowUserHeightSelect.show();

				break;
			// Request 2 routes the returned text to sign.
			case R.id.signEdit:
			case R.id.sign:
				Intent intentSign = new Intent(context, UniversalInputActivity.class);
				intentSign.putExtra("doCode", UniversalInputActivity.BY_SIGN);
				intentSign.putExtra("txt", sign.getText()
						.toString());
				startActivityForResult(intentSign, 2);
				break;
			case R.id.ownnessChoice:
				Intent intentOwnness = new Intent(UserInfoActivity.this,
						SexSelectActivity.class);
				intentOwnness.putExtra("sype", "1");
				intentOwnness.putExtra("data", ownness.getText().toString());
				startActivityForResult(intentOwnness, 200);
				break;
		}
	}

	private ProgressDialog mProgressDialog;
	public void showProgress() {

		// theme is always -1, so the plain constructor is used; the dialog is built once and
		// reused on later saves.
		int theme = -1;
		String title = "";
		String message = context.getString(R.string.findpass_11);
		if (mProgressDialog == null) {
			if (theme > 0) {
				mProgressDialog = new ProgressDialog(this, theme);
			} else {
				mProgressDialog = new ProgressDialog(this);
			}

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();

	}

	public void hideProgress() {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only what onCreate registered, then clears the flag so it is not
		// unregistered twice.
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
	}

	private MyReceiver myReceiver;

	class MyReceiver extends BroadcastReceiver {

		/**
		 * Runs on the main thread for the receiver registered in onCreate, so it can update views
		 * directly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction()
					.equals("health580_action_createtopic_img")) {
				// Only a "do" value of "img" is handled; a null "data" path leaves the avatar as
				// it was.
				String do1 = intent.getStringExtra("do");
				if (do1.equals("img")) {

					String tempImg = intent.getStringExtra("data");
					if (tempImg != null) {
						file=ImageUtils.getCropPath(tempImg);
						Utils.setOvalSquareImage("file://" + file.toString(), headImg);
					}
				}
			}
			if (intent.getAction().equals("health580_updateUserInfo_add")) {
				//proset,city
				String proset = intent.getStringExtra("proset");
				String city = intent.getStringExtra("city");
				// When province and city are equal the name is shown once, otherwise both joined
				// by two spaces. Both go into the entity, the fields used by save, and
				// preferences.
				if(proset.equals(city)){
					add.setText(proset);
				}else{
					add.setText(proset+"  "+city);
				}			
				entity.setProvince(proset);
				entity.setCity(city);				
				prosetS=proset;
				cityS=city;
				SharePerfenceUtils.getInstance(context).setInfoProvince(proset);
				SharePerfenceUtils.getInstance(context).setInfoCity(city);
			}
		}

	}


	/**
	 * Posts the entity as it stands to the account endpoint with handlerRegister, with no avatar
	 * upload step.
	 */
	private void register(){
		NetOperacationUtils.httpPostObject(
				context,
				"http://203.0.113.10:9096/account/accountOpt",
				"Account-1","Account-1", entity, handlerRegister);
	}


	AsyncHttpResponseHandler handlerRegister = new AsyncHttpResponseHandler() {
		// A result code of 0 counts as success; any other code shows the server's
		// "result_message".
		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			hideProgress();
			String jsonStr = new String(responseBody);
			int resCode = Utils.getPostResCode(context,
					jsonStr);
			switch (resCode) {
				case 0:
					com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
							.parseObject(jsonStr);
					com.alibaba.fastjson.JSONObject data = object
							.getJSONObject("data");
					String user_info = object.getString("user_info");
					// The session sits under "data", while user_info is read from the top level of
					// the same response.
					String session = data.getString("session");
					SharePerfenceUtils.getInstance(context).setSession(
							session);

					SendRegisterEntity entity = com.alibaba.fastjson.JSONObject
							.parseObject(user_info, SendRegisterEntity.class);
					SharePerfenceUtils.getInstance(context).setU_id(
							entity.getU_id());
					SharePerfenceUtils.getInstance(context).setDoing(
							entity.getDoing());
					SharePerfenceUtils.getInstance(context).setNickName(
							entity.getNickname());
					SharePerfenceUtils.getInstance(context).setSex(
							entity.getSex());

					SharePerfenceUtils.getInstance(context).setIntroduce(
							entity.getIntroduce());
					SharePerfenceUtils.getInstance(context).setInfoCity(
							entity.getCity());
					SharePerfenceUtils.getInstance(context).setCountry(
							entity.getCountry());
					SharePerfenceUtils.getInstance(context).setInfoProvince(
							entity.getProvince());
					SharePerfenceUtils.getInstance(context).setPhotoUrl(
							entity.getAvatar_url());
					SharePerfenceUtils.getInstance(context).setBirthday(
							entity.getBirthday());
					// The local entity shadows the field, so the password is read from the
					// activity's request entity, not from the response.
					SharePerfenceUtils.getInstance(context).setPassword(
							UserInfoActivity.this.entity.getPassword());
					SharePerfenceUtils.getInstance(context).setState(entity.getOwnness());
					SharePerfenceUtils.getInstance(context).setPhone(entity.getMobile());

					Intent it = new Intent(context, MainActivity.class);
					startActivity(it);
					finish();
					break;
				default:
					String toastStr = com.alibaba.fastjson.JSONObject
							.parseObject(jsonStr).getString("result_message");
					Toast.makeText(context, toastStr, Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}

		// Network failure hides the dialog and toasts, leaving the screen open so the user can
		// retry.
		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			hideProgress();
			Utils.makeToast(context,context.getString(R.string.network_error),saveTxt);

		}
	};

	/**
	 * Runs when the avatar upload ends. Success swaps the local path for the uploaded key and
	 * posts the entity to the account endpoint; failure only shows a toast.
	 */
	private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, JSONObject response) {
			hideProgress();
			if (info.isOK()) {
				entity.setAvatar_url(key);
				NetOperacationUtils.httpPostObject(
						context,
						"http://203.0.113.10:9096/account/accountOpt",
						"Account-1","Account-1", entity, handler);
			} else {
				Utils.makeToast(context, context.getString(R.string.upload_fail),headImg);
			}

		}
	};
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		// Success stores the returned profile in preferences, then triggers Sychandler; other
		// result codes show "result_message".
		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {

			String jsonStr = new String(responseBody);
			hideProgress();
			int resCode = Utils.getPostResCode(context,
					jsonStr);
			switch (resCode) {
				case 0:
					com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
							.parseObject(jsonStr);
					com.alibaba.fastjson.JSONObject data = object
							.getJSONObject("data");
					String user_info = object.getString("user_info");
					String session = data.getString("session");
					// The response is read as ResultRegisterEntity, so this path stores more
					// fields than handlerRegister, taking doing from getNumber and the photo from
					// the small avatar URL.
					ResultRegisterEntity entity = com.alibaba.fastjson.JSONObject
							.parseObject(user_info, ResultRegisterEntity.class);
					SharePerfenceUtils.getInstance(context).setSession(session);
					SharePerfenceUtils.getInstance(context).setU_id(
							entity.getU_id());
					SharePerfenceUtils.getInstance(context).setDoing(
							entity.getNumber());
					SharePerfenceUtils.getInstance(context).setNickName(
							entity.getNickname());
					SharePerfenceUtils.getInstance(context).setSex(
							entity.getSex());

					SharePerfenceUtils.getInstance(context).setIntroduce(
							entity.getIntroduce());
					SharePerfenceUtils.getInstance(context).setInfoProvince(
							entity.getProvince());
					SharePerfenceUtils.getInstance(context).setInfoCity(
							entity.getCity());
					SharePerfenceUtils.getInstance(context).setCountry(
							entity.getCountry());
					SharePerfenceUtils.getInstance(context).setPhotoUrl(
							entity.getAvatar_url_small());
					SharePerfenceUtils.getInstance(context).setRemark(
							entity.getRemark());
					SharePerfenceUtils.getInstance(context).setPassword(
							UserInfoActivity.this.entity
									.getPassword());
					SharePerfenceUtils.getInstance(context).setCompany(
							entity.getCompany());
					SharePerfenceUtils.getInstance(context).setBirthday(
							entity.getBirthday());
					SharePerfenceUtils.getInstance(context).setUserHeight(
							entity.getHeight());
					SharePerfenceUtils.getInstance(context).setLevel(entity.getLevel());
					SharePerfenceUtils.getInstance(context).setAccount_Type("0");
					// Only the first entry of the remark phone array is stored, and only when the
					// array parses to a non-empty list.
					JSONArray list = JSON.parseArray(entity
							.getRemark_phone());
					if (list != null && list.size() > 0) {
						SharePerfenceUtils.getInstance(context).setRemarkPhone(
								list.get(0).toString());
					}
					// Tags crash reports with the user id and the decoded nickname.
					CrashReport.setUserId(entity.getU_id()+"  "+StringUtils.decode64String(entity.getNickname()) );

					// Sychandler was created on the main thread, so this background message still
					// makes its handler run on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Sychandler.sendEmptyMessage(1);
						}
					}).start();
					break;
				default:
					String toastStr = com.alibaba.fastjson.JSONObject
							.parseObject(jsonStr).getString("result_message");
					Toast.makeText(context, toastStr, Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			hideProgress();
			Utils.makeToast(context,context.getString(R.string.network_error),saveTxt);
		}
	};

	/**
	 * 同步服务启动
	 */
	Handler Sychandler = new Handler(new Handler.Callback() {

		// The message content is ignored. It binds the user id, starts data sync and the download
		// services, then opens MainActivity and closes this screen.
		@Override
		public boolean handleMessage(Message msg) {
			SockeService.BindingUID();
			// 同步数据
			SockeSyncService.sysData();

			ServiceUtils.startDownloadFriendService(context);
			ServiceUtils.startDownloadContact();
			ServiceUtils.startDownloadFriendApply();
			ServiceUtils.startDownloadPrivateChatListService();

			Intent it = new Intent(context, MainActivity.class);
			startActivity(it);
			finish();

			return false;
		}
	});

}
