/*
 * Shows the detail screen for one channel passed in as JSON, and lets the user open its admin and
 * blacklist lists, pick a new channel image, and quit, join or delete the channel. onCreate parses
 * the "json" extra into dbCircleDetailData, registers MyReceiver and reads the current user id;
 * findViews then wires the views and setView fills them and works out is_admin. Clicks go through
 * onClick, where the confirm dialog chooses between quitCircle and quitTeam; both post to the
 * circleOpt endpoint and broadcast the changed data. MyReceiver uploads a newly cropped image and
 * applies count changes sent from the admin and blacklist screens to dbCircleDetailData and the
 * labels.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleDetailData;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.account.ImageSelectNewActivty;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *	频道管理画面
 */
public class CircleInfoActivity extends Activity implements View.OnClickListener {
	private Context context;
	private ProgressDialog mProgressDialog;
	/**
	 * Channel data parsed from the "json" extra. The click handlers and receiver read it, several
	 * of them change it, and updateCircleHome serialises it back out.
	 */
	private DBCircleDetailData dbCircleDetailData;
	private LinearLayout goBack;
	private RelativeLayout llTOP;
	private LinearLayout llRight;
	private ImageView rightIcon;
	private TextView textSelect;
	private TextView textTitle;
	private LinearLayout llMemberManage;
	private TextView textTeamManage;
	private LinearLayout llBlackHouse;//黑名单
	private TextView textBlackHouse;
	private LinearLayout llFounder;//创始人
	private TextView textFounder;
	
	private LinearLayout llCircleType;//频道类型
	private TextView textCircleType;
	private TextView textCircleTime;
	private LinearLayout llTeamIm;//频道入住
	private LinearLayout llTeamUpdateImage;//头像修改
	private TextView textTeamQuit;
	/**
	 * Lets onDestroy unregister the receiver only if onCreate registered it.
	 */
	private boolean isReg=false;
	private MyReceiver myReceiver;
	/**
	 * Cropped image file, set by the receiver and read on the upload thread.
	 */
	private File file;

	private byte[] imageByte;
	/**
	 * Upload key: the receiver first sets an MD5-based ".png" name, then the upload completion
	 * overwrites it with the key it reports.
	 */
	private String key="";
	/**
	 * Set to true in setView when the current user id is in admin_uids; nothing sets it back to
	 * false.
	 */
	private boolean is_admin=false;
	/**
	 * Current user id, read in onCreate before findViews so the owner check there can use it.
	 */
	private String u_id="";
	/**
	 * Extra names that MyReceiver checks on the info-update broadcast to tell a blacklist change
	 * from an admin change.
	 */
	public static String DBC_BLACKLIST="blackList";
	public static String DBC_ADMIN="admin";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_info);
		this.context = this;
		if(getIntent().hasExtra("json")){
			String json=getIntent().getStringExtra("json");
			if(json!=null&&json.length()>0){
				dbCircleDetailData= JSON.parseObject(json,DBCircleDetailData.class);
			}
		}
		// A missing or empty "json" extra leaves the data null. The screen then shows a toast and
		// finishes from a separate thread, but onCreate keeps running, and findViews and setView
		// both guard against null.
		if(dbCircleDetailData==null){
			Utils.makeText(context,getString(R.string.data_empty),true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}).start();
		}
		if(!isReg){
			myReceiver=new MyReceiver();
			// One receiver serves both actions: the cropped image result and count updates for
			// this screen.
			IntentFilter filter=new IntentFilter("health580_action_createtopic_img");
			filter.addAction("health580_action_circle_home_info_updete");
			registerReceiver(myReceiver,filter);
			isReg=true;
		}
		u_id= SharePerfenceUtils.getInstance(context).getU_id();

		findViews();
		setView();

	}
 //页面初始化view
	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				CircleInfoActivity.this.finish();
			}
		});



		llRight = (LinearLayout) findViewById(R.id.ll_right);
		llTOP= (RelativeLayout) findViewById(R.id.llTOP);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);
		textTitle.setText(getString(R.string.channel_data));

		goBack.setVisibility(View.VISIBLE);


		llMemberManage = (LinearLayout) findViewById(R.id.ll_member_manage);//频道管理员
		textTeamManage = (TextView) findViewById(R.id.text_team_manage);

		llBlackHouse = (LinearLayout) findViewById(R.id.ll_black_house);//频道黑名单
		textBlackHouse = (TextView) findViewById(R.id.text_black_house);

		llFounder = (LinearLayout) findViewById(R.id.ll_founder);//创建人
		textFounder = (TextView) findViewById(R.id.text_founder);

		textCircleType = (TextView) findViewById(R.id.textCircleType);//频道类型textview
		llCircleType = (LinearLayout) findViewById(R.id.ll_circle_type);//频道类型linearlayout


		textCircleTime = (TextView) findViewById(R.id.text_circle_time);//创建时间
		llTeamIm = (LinearLayout) findViewById(R.id.ll_team_im);//频道入住
		llTeamUpdateImage = (LinearLayout) findViewById(R.id.ll_team_update_image);//头像修改
		textTeamQuit = (TextView) findViewById(R.id.text_team_quit); //删除频道

		// Hidden by default; setView shows it only for admins.
		llTeamIm.setVisibility(View.GONE);

		// Only the owner sees the delete label; other users keep the label from the layout.
		if(dbCircleDetailData!=null&&dbCircleDetailData.getOwner_uid()!=null&&dbCircleDetailData.getOwner_uid().equals(u_id)){
			textTeamQuit.setText(getString(R.string.delete_channel));
		}


		llMemberManage.setOnClickListener(this);
		llBlackHouse.setOnClickListener(this);
		llTeamUpdateImage.setOnClickListener(this);
		textTeamQuit.setOnClickListener(this);



	}

 //设置view的值
	private void setView() {
		if(dbCircleDetailData!=null){
			if(dbCircleDetailData.getOwner_name()!=null){//创始人
				textFounder.setText(StringUtils.decode64String(dbCircleDetailData.getOwner_name()));
			}
			// A type of "0" means an open channel and any other value means private. A null type
			// throws here.
			if(dbCircleDetailData.getType().equals("0")){//频道类型
				textCircleType.setText(getString(R.string.open_channel));
			}else{
				textCircleType.setText(getString(R.string.private_channel));
			}
			// create_time must be a numeric string of milliseconds, because Long.parseLong throws
			// on anything else.
			textCircleTime.setText(getString(R.string.founded_in)+ TimeUtil.long2Txt(context,Long.parseLong(dbCircleDetailData.getCreate_time())));
			textTeamManage.setText(dbCircleDetailData.getAdmin_count()+getString(R.string.number));//频道管理员人数
			textBlackHouse.setText(dbCircleDetailData.getBlack_count()+getString(R.string.number));//频道屏蔽人数

			// This local variable shadows the field and rereads the id from preferences.
			String u_id= SharePerfenceUtils.getInstance(context).getU_id();
			if(dbCircleDetailData.getAdmin_uids()!=null&&dbCircleDetailData.getAdmin_uids().size()>0){
				// The loop does not stop at the first match; any matching entry sets is_admin.
				for(int i=0;i<dbCircleDetailData.getAdmin_uids().size();i++){
					if(u_id.equals(dbCircleDetailData.getAdmin_uids().get(i))){
						is_admin=true;
					}
				}
			}

			// The quit or delete action is shown only when is_member is exactly "1".
			if(dbCircleDetailData.getIs_member()!=null&& dbCircleDetailData.getIs_member().equals("1")){//当前圈子是否关注
				textTeamQuit.setVisibility(View.VISIBLE);
			}else{
				textTeamQuit.setVisibility(View.GONE);
			}

			if(is_admin){//是否管理员
				llTeamIm.setVisibility(View.VISIBLE);
			}else{
				llTeamIm.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_member_manage://频道管理员
			Intent intentAdminMember=new Intent(context, CircleAdminListActivity.class);
			intentAdminMember.putExtra("circle_id",dbCircleDetailData.getCircle_id());
			// The list screen receives admin and owner status as the strings "1" or "0".
			if(is_admin){
				intentAdminMember.putExtra("is_admin","1");
			}else{
				intentAdminMember.putExtra("is_admin","0");
			}
			String Is_owner="0";
			if(dbCircleDetailData.getOwner_uid()!=null&&dbCircleDetailData.getOwner_uid().equals(SharePerfenceUtils.getInstance(context).getU_id())){
				Is_owner="1";
			}
			intentAdminMember.putExtra("is_owner",Is_owner);
			startActivity(intentAdminMember);
			break;
		case R.id.ll_black_house: //频道黑名单
			Intent intentBlack=new Intent(context, BlackListActivity.class);
			intentBlack.putExtra("circle_id",dbCircleDetailData.getCircle_id());
			startActivity(intentBlack);
			break;
		case R.id.ll_team_update_image://头像修改
			Intent intents = new Intent(context, ImageSelectNewActivty.class);
			intents.putExtra("one","");
			startActivity(intents);
			break;
		case R.id.text_team_quit: //删除频道

			// PopWindowVersion is used as a confirm dialog with an empty ResultVersionEntity. The
			// hint text depends on whether the current user owns the channel.
			PopWindowVersion windowVersion=new PopWindowVersion(context,textTeamQuit,new ResultVersionEntity());
			if(dbCircleDetailData.getOwner_uid()!=null&&dbCircleDetailData.getOwner_uid().equals(u_id)){
				windowVersion.setToastStr(getString(R.string.delete_channel_hint));
			}else{
				windowVersion.setToastStr(getString(R.string.cancel_attention_hint));
			}
			windowVersion.setRightButtonTxt(getString(R.string.ok));
			windowVersion.setLeftButtonTxt(getString(R.string.cancel));//点击取消
			windowVersion.setTitleVisible(View.GONE);
			windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
				@Override
				public void isUpdate(Boolean isUpdate) {
					if (isUpdate) {//点击确认

						// Deletes only when the user is the owner and the label shows the delete
						// text, either as the literal or as the resource. In every other case
						// quitTeam runs, and it quits or joins depending on is_member.
						if(dbCircleDetailData.getOwner_uid()!=null&&dbCircleDetailData.getOwner_uid().equals(u_id)
								&&(textTeamQuit.getText().toString().equals("删除频道")||textTeamQuit.getText().toString().equals(context.getResources().getString(R.string.delete_channel)))){
							quitCircle();
						}else{
							quitTeam();
						}
					}
				}

            @Override
            public void onDismiss() {

            }


		});
			windowVersion.show();

			break;
		default:
			break;
		}
	}

	 //销毁activity，防止泄露
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters here to match the registration in onCreate, so the receiver does not outlive
		// the activity.
		if(isReg){
			unregisterReceiver(myReceiver);
			isReg=false;
		}
	}

	 //更新头像
	private UpCompletionHandler upCompletionHandler= new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, JSONObject response) {
			// On success the reported key is stored and sent to the server. On failure the
			// progress dialog opened by the receiver is closed and a toast is shown, anchored on
			// textBlackHouse.
			if(info.isOK()){
				CircleInfoActivity.this.key=key;
				updetaHttpData(CircleInfoActivity.this.key);
			}else{
				hideProgress();
				Utils.makeToast(context,getString(R.string.uploading_pictures_failed),textBlackHouse);
			}
		}
	};

	/**
	 * Posts the uploaded photo key and circle_id as UpdateCirclePhoto. The progress dialog closes
	 * on every response.
	 */
	private void updetaHttpData(String key) {
		SendCircleData sendCircleData=new SendCircleData();
		sendCircleData.setPhoto(key);
		sendCircleData.setCircle_id(dbCircleDetailData.getCircle_id());
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "UpdateCirclePhoto", "UpdateCirclePhoto",sendCircleData,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				hideProgress();
				String jsonStr=new String(bytes);
				// Code 0 shows a toast and broadcasts the data, and codes 3 and 4 send the user to
				// login. Any other code only closes the dialog.
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0://正常
						Utils.makeText(context,context.getResources().getString(R.string.modify_success),true);
						updateCircleHome();
						break;
					case 3://session为空
					case 4://session不存在或已过期
						Utils.goLogin(context);
						break;
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				hideProgress();
				Utils.makeText(context,"操作失败",true);
			}
		});
	}

	private void quitTeam() {//加入或退出频道
		// The operation depends on is_member: "1" quits, and any other value joins.
		String op="";
		if(dbCircleDetailData.getIs_member().equals("1")){
			op="QuitCircle";
		}else{
			op="JoinCircle";
		}
		// The button is hidden while the request runs; onFailure shows it again.
		textTeamQuit.setVisibility(View.GONE);
		NetOperacationUtils.httpPostObject(context,"http://203.0.113.10:9096/circle/circleOpt",op,op,dbCircleDetailData,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0://正常
							// The same cancel_attention_success toast is shown whether the user
							// quit or joined.
							Utils.makeText(context,context.getResources().getString(R.string.cancel_attention_success),true);

						// Toggles is_member locally so that the broadcasts below carry the new
						// state.
						if(dbCircleDetailData.getIs_member().equals("1")){
							dbCircleDetailData.setIs_member("0");
						}else{
							dbCircleDetailData.setIs_member("1");
						}
						Intent intent=new Intent("health580_action_circle_new");
						sendBroadcast(intent);
						updateCircleHome();
						break;
					case 3://session为空
					case 4://session不存在或已过期
						Utils.goLogin(context);
						break;
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				textTeamQuit.setVisibility(View.VISIBLE);
				Utils.makeText(context,"操作失败",true);
			}
		});
	}


	//删除频道
	private void quitCircle() {
		// A fixed operation name, posted together with the whole channel object.
		String op="DeleteTopic-1";

		textTeamQuit.setVisibility(View.GONE);
		NetOperacationUtils.httpPostObject(context,"http://203.0.113.10:9096/circle/circleOpt",op,op,dbCircleDetailData,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0://正常
							Utils.makeText(context,context.getResources().getString(R.string.delete_successfully),true);

						// Toggles membership as quitTeam does, then sends the generic change,
						// delete and detail broadcasts before closing the screen.
						if(dbCircleDetailData.getIs_member().equals("1")){
							dbCircleDetailData.setIs_member("0");
						}else{
							dbCircleDetailData.setIs_member("1");
						}
						Intent intent=new Intent("health580_action_circle_new");
						sendBroadcast(intent);

						Intent intentDelete=new Intent("health580_action_circle_delete");
						sendBroadcast(intentDelete);
						updateCircleHome();

						// Finishes the activity after a one-second sleep on a separate thread,
						// after the toast and broadcasts have gone out.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000);
									finish();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						break;
					case 3://session为空
					case 4://session不存在或已过期
						Utils.goLogin(context);
						break;
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				textTeamQuit.setVisibility(View.VISIBLE);
				Utils.makeText(context,"操作失败",true);
			}
		});
	}

	/**
	 * Sends the current channel data as JSON under "json" to whatever listens for the home detail
	 * update.
	 */
	private void updateCircleHome() {
		Intent intent=new Intent("health580_action_circle_home_updete_detail");
		intent.putExtra("json",JSON.toJSONString(dbCircleDetailData));
		context.sendBroadcast(intent);
	}

	public void showProgress(String txt) {
		String title="";
		// An empty txt keeps this default message.
		String message="正在上传团队图片..";
		if(txt.length()>0){
			message=txt;
		}
		int styleProgressBar=-1;
		// The dialog is created once and reused; its title and message are reset on every call.
		if(mProgressDialog==null){
			if (styleProgressBar>0) {
				mProgressDialog = new ProgressDialog(this,styleProgressBar);
			}else {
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
		// Does nothing if showProgress has never created the dialog.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("health580_action_createtopic_img")){
				// Only the "img" value of the "do" extra is handled; a missing "do" extra throws.
				if (intent.getStringExtra("do").equals("img")) {
					String tempImg=intent.getStringExtra("data");
					if(tempImg!=null){
						// The "data" extra is resolved to the cropped file through ImageUtils.
						file= ImageUtils.getCropPath(tempImg);

						showProgress("");
						// The upload key is the MD5 of the current time joined with getDoing() by
						// "_", plus ".png".
						CircleInfoActivity.this.key= StringUtils.getMD5(System.currentTimeMillis()+"_"+ SharePerfenceUtils.getInstance(context).getDoing())+".png";
						// The file is read and uploaded off the main thread with the stored upload
						// token; the result arrives in upCompletionHandler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								UploadManager uploadManager = new UploadManager();
								imageByte= ImageUtils.image2Byte(file.getAbsolutePath());
								uploadManager.put(imageByte, CircleInfoActivity.this.key, SharePerfenceUtils.getInstance(context).getHeadphoto_uploadtoken(), upCompletionHandler,null);
							}
						}).start();

					}
				}
			}else if(intent.getAction().equals("health580_action_circle_home_info_updete")){
				// A blacklist removal lowers the count by one and never goes below zero: "3"
				// becomes "2", and "0" stays "0".
				if(intent.hasExtra(DBC_BLACKLIST)){
					String black_count=dbCircleDetailData.getBlack_count();
					if(black_count!=null&&black_count.length()>0){
						int count=Integer.parseInt(black_count);
						if(count>0){
							dbCircleDetailData.setBlack_count((count-1)+"");
							textBlackHouse.setText(dbCircleDetailData.getBlack_count()+"人");
						}
					}

				}else if(intent.hasExtra(DBC_ADMIN)){
					String type=intent.getStringExtra(DBC_ADMIN);
					String admin_count=dbCircleDetailData.getAdmin_count();
					if(admin_count!=null&&admin_count.length()>0){
						int count=Integer.parseInt(admin_count);
						// An admin type of "0" removes one and any other value adds one. A count
						// of 0 with type "0" is left unchanged; "2" with type "1" becomes "3".
						if(count>0||!type.equals("0")){
							if(type.equals("0")){
								count=count-1;
							}else{
								count=count+1;
							}
							dbCircleDetailData.setAdmin_count(count+"");
							textTeamManage.setText(dbCircleDetailData.getAdmin_count()+"人");
						}
					}
				}
				// Sent after either branch, or neither. Unlike updateCircleHome, this broadcast
				// carries no "json" extra.
				Intent intent1=new Intent("health580_action_circle_home_updete_detail");
				CircleInfoActivity.this.sendBroadcast(intent1);
			}
		}
	}
}
