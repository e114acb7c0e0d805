/*
 * Lists the members of one chat group from the local database for the current user, and lets the
 * user act on a tapped member according to the "type" extra. onCreate reads the extras, binds the
 * views, attaches MyAdapter, then getData fills the shared datas list once and refreshes the
 * adapter. In type "1" a tap opens that member's page, in type "3" a tap does nothing, and in any
 * other type a tap asks for confirmation, broadcasts the chosen member's u_id and name, then
 * closes the screen. Avatars load through ImageLoader, and loaded bitmaps are kept in bitmapList
 * keyed by member u_id.
 */
package com.ralnerix.office.health580.ui.message.set;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendUpdateChatMenberEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.PopWindowVersion.UpdateListener;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminTransferActivity extends Activity {
	private LinearLayout llBack, llRight, llSelect;
	private ImageView imageBack;
	private TextView textTemaName, textAdd;
	private EditText etSelect;
	private Context context;

	private ProgressDialog mProgressDialog;
	private DbUtils db;
	/**
	 * Rows shown by MyAdapter; getData appends to this list and every adapter method reads it by
	 * position.
	 */
	private List<DBChatMemberEntity> datas = new ArrayList<DBChatMemberEntity>();
	private XListView xList;
	private MyAdapter myAdapter;
	private String group_id = "";
	/**
	 * Defaults to empty, and an empty value falls into the admin-transfer branch wherever type is
	 * tested.
	 */
	private String type = "";// 1 全人员、3提示某人，其他为管理转让
	private String chat_chat = "1";
	/**
	 * Only freshly inflated rows add their avatar view here; recycled rows add nothing.
	 */
	private ArrayList<ImageView> listImageView = new ArrayList<ImageView>();
	private SendUpdateChatMenberEntity senUpdateTeamMenberEntity = new SendUpdateChatMenberEntity();
	/**
	 * Keyed by the member u_id passed to setHeadImageBitmap and filled when a load completes.
	 */
	private Map<String, Bitmap> bitmapList = new HashMap<String, Bitmap>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_member);
		// Extras are read only when present, so the field defaults survive when the caller omits
		// them.
		if (getIntent().hasExtra("group_id")) {
			group_id = getIntent().getStringExtra("group_id");
		}
		if (getIntent().hasExtra("type")) {
			type = getIntent().getStringExtra("type");
		}
		if (getIntent().hasExtra("chat_chat")) {
			chat_chat = getIntent().getStringExtra("chat_chat");
		}
		
		if (getIntent().hasExtra("group_id")) {
			group_id = getIntent().getStringExtra("group_id");
		}
		this.context = this;

		db = App.getInstance().getDb();
		// type must already be set here because findViews picks the title from it, and xList must
		// exist before setAdapter is called on it.
		findViews();
		myAdapter = new MyAdapter();
		xList.setAdapter(myAdapter);
		// Runs after the adapter is attached, so its notifyDataSetChanged reaches the list.
		getData();
	}

	private void findViews() {
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		imageBack = (ImageView) findViewById(R.id.image_back);
		textTemaName = (TextView) findViewById(R.id.text_tema_name);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		textAdd = (TextView) findViewById(R.id.text_add);
		llSelect = (LinearLayout) findViewById(R.id.ll_select);
		etSelect = (EditText) findViewById(R.id.et_select);
		// The search row is hidden on this screen.
		llSelect.setVisibility(View.GONE);
		xList = (XListView) findViewById(R.id.x_list);
		// Pull-to-load and pull-to-refresh are both off, so the list shows only what getData
		// loads.
		xList.setPullLoadEnable(false);
		xList.setPullRefreshEnable(false);
		llBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Example: type "1" gives the all-members title, "3" the pick-someone-to-notify title, and
		// "" or any other value the transfer title.
		if (type.equals("1"))
			textTemaName.setText("全体成员");
		else if (type.equals("3"))
			textTemaName.setText("选择需要提示的人");
		else
			textTemaName.setText("管理转让");

	}

	/**
	 * Both queries keep rows whose u_uid matches the stored user id and whose group_id matches
	 * this screen's group.
	 */
	private void getData() {
		SharePerfenceUtils.getInstance(context).getU_id();
		List<DBChatMemberEntity> listFrien = new ArrayList<DBChatMemberEntity>();
		// Mode "3" also requires u_id to differ from the current user, so it lists the other
		// members of the group. If the query fails, listFrien stays an empty list.
		if (type.equals("3"))
			try {
				listFrien = db.findAll(Selector
						.from(DBChatMemberEntity.class)
						.where("u_uid", "=",
								SharePerfenceUtils
										.getInstance(getApplicationContext())
										.getU_id())
						.and("u_id", "!=",
								SharePerfenceUtils
										.getInstance(getApplicationContext())
										.getU_id()).and("group_id", "=", group_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		else
			try {
				// Apart from mode "3", the current user's own member row is included, which is why
				// the transfer click refuses the user's own u_id.
				listFrien = db.findAll(Selector
						.from(DBChatMemberEntity.class)
						.where("u_uid", "=",
								SharePerfenceUtils
										.getInstance(getApplicationContext())
										.getU_id()).and("group_id", "=", group_id));
			} catch (DbException e) {
				e.printStackTrace();
			}

		// A null or empty result leaves datas unchanged, but the adapter is still refreshed.
		if (listFrien != null && listFrien.size() > 0)
			datas.addAll(listFrien);
		myAdapter.notifyDataSetChanged();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final DBChatMemberEntity entity = datas.get(position);
			ViewHolder holder = null;
			// Inflates and caches child views only when no recycled row is given; otherwise the
			// cached ViewHolder is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_card, parent, false);
				holder = new ViewHolder();
				holder.nickName = (TextView) convertView
						.findViewById(R.id.friend_name);
				holder.headImg = (ImageView) convertView
						.findViewById(R.id.friend_image);
				holder.llContact = (LinearLayout) convertView.findViewById(R.id.llContact);
				holder.TvContact = (TextView) convertView.findViewById(R.id.TvContact);
				holder.friend_company = (TextView)convertView.findViewById(R.id.friend_company);
				listImageView.add(holder.headImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nickName.setTextColor(context.getResources().getColor(R.color.black));
			String nickName = "";
			// Stays "" when the name is null or empty, so the row then shows a blank name.
			if (entity.getName() != null && entity.getName().length() > 0)
				nickName = entity.getName();
			
			String head_photo_url = entity.getOwner_avatar_url();
			// A non-empty avatar URL shows the image; otherwise the placeholder block with the
			// name is shown instead.
			if (head_photo_url != null && head_photo_url.length() > 0) {
				holder.headImg.setVisibility(View.VISIBLE);
				holder.llContact.setVisibility(View.GONE);
			} else {
				holder.headImg.setVisibility(View.GONE);
				holder.llContact.setVisibility(View.VISIBLE);
				holder.TvContact.setText(entity.getName());
			}
			// strip spaces and line breaks from the displayed name
			nickName = nickName.replaceAll(" +", "").replaceAll("\n|\r", "");
			holder.nickName.setText(nickName);
			// Called for every row, whichever of the two views is visible.
			setHeadImageBitmap(entity.getOwner_avatar_url(), holder.headImg, entity.getU_id());
			// A final copy lets the click listener read the row's name view.
			final ViewHolder holder1 = holder;
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type.equals("1"))
						AdapterUtils.startUsreMain4Id(context,
								entity.getU_id());
					else if (!type.equals("3")) {
						// Compares against the stored user id so the admin role cannot be
						// transferred to oneself.
						if (entity.getU_id().equals(
								SharePerfenceUtils.getInstance(context)
										.getU_id())) {
							Utils.makeText(context, "不能转让给自己");
							return;
						}
						PopWindowVersion windowVersion = new PopWindowVersion(
								context, holder1.nickName,
								new ResultVersionEntity());
						// Uses the displayed name, after spaces and line breaks were removed.
						windowVersion.setToastStr("是否确认转让管理权给 "
								+ holder1.nickName.getText().toString());
						windowVersion.setRightButtonTxt("确认");
						windowVersion.setLeftButtonTxt("取消");
						windowVersion.setTitleVisible(View.GONE);
						windowVersion
								.setUpdateListener(new UpdateListener() {
									@Override
									public void isUpdate(Boolean update) {
										// Only a confirmed choice broadcasts the chosen member and
										// closes the screen; cancelling leaves the list open.
										if (update) {
											Intent itent = new Intent();
											itent.putExtra("u_id", entity.getU_id());
											itent.putExtra("name", entity.getName());
											itent.setAction("health580_action_team_talk_ass");
											sendBroadcast(itent);
											finish();
										}
									}

									@Override
									public void onDismiss() {
										
									}
								});
						windowVersion.show();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * The pos parameter holds the member u_id, not a list position.
	 */
	public void setHeadImageBitmap(String head_photo_url, ImageView headImg, final String pos) {
		ImageLoader.getInstance().displayImage(head_photo_url, headImg,
				App.getInstance().reply_photo_options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// String concatenation turns a null u_id into the key "null".
						bitmapList.put("" + pos, loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	/**
	 * message must not be null, since length() is called on it; an empty message is shown as ".".
	 */
	public void showProgress(String message) {
		String defaultMessage = ".";
		int theme = -1;
		message = (message.length() > 0) ? message : defaultMessage;
		// The dialog is built once and reused, and later calls only change its message and show it
		// again.
		if (mProgressDialog == null) {
			// With theme fixed at -1 this test is false, so the plain constructor is used.
			if (theme > 0)
				mProgressDialog = new ProgressDialog(this, theme);
			else
				mProgressDialog = new ProgressDialog(this);

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}

		mProgressDialog.setTitle("");
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void hideProgress() {
		// Does nothing if showProgress has never created the dialog.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	/**
	 * Caches a row's child views so getView skips findViewById on recycled rows.
	 */
	static class ViewHolder {
		TextView nickName, TvContact, friend_company;
		ImageView headImg;
		LinearLayout llContact;
	}
}
