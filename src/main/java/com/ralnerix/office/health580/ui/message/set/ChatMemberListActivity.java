/*
 * Shows the members of one chat group from the local database cache, limited to the logged-in
 * account, in an XListView with pull refresh and load-more turned off. The intent's "type" extra
 * picks the mode: "1" lists all members and opens a member's profile on tap, "3" lists only the
 * other members, and any other value lets the user confirm handing group management to a tapped
 * member, announced by broadcast. Avatars load through ImageLoader, and each loaded bitmap is kept
 * in a map keyed by member id. deleteMembers removes one member on the server, then updates the
 * cached group avatar, the member rows and the list.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SenUpdateChatMenberEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 描述：查看全体成员和管理转让
 */
public class ChatMemberListActivity extends Activity {
	private LinearLayout llBack;
	private ImageView imageBack;
	private TextView textTemaName;
	private LinearLayout llRight;
	private TextView textAdd;
	private LinearLayout llSelect;
	private EditText etSelect;
	private XListView xList;
	private MyAdapter myAdapter;
	/**
	 * Backs the adapter; getData and deleteMembers change it and then call notifyDataSetChanged.
	 */
	private List<DBChatMemberEntity> datas = new ArrayList<DBChatMemberEntity>();

	private String group_id = "";
	/**
	 * Defaults apply when the launching intent omits an extra; a type that is neither "1" nor "3"
	 * falls into the management transfer mode.
	 */
	private String type = "";
	private String chat_chat = "1";
	private ProgressDialog mProgressDialog;
	private SenUpdateChatMenberEntity senUpdateTeamMenberEntity = new SenUpdateChatMenberEntity();
	private Context context;
	private DbUtils db;
	private String key;
	private Bitmap combineBitmap;
	/**
	 * Member id to last loaded avatar bitmap, filled by setHeadImageBitmap's completion callback;
	 * deleteMembers drops the removed member's entry.
	 */
	private Map<String, Bitmap> bitmapList = new HashMap<String, Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_member);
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
		context = this;
		// db must be set before getData runs its queries below.
		db = App.getInstance().getDb();
		// findViews reads type for the title, so the extras must be read first; the adapter is
		// attached before getData because getData calls notifyDataSetChanged on it.
		findViews();
		myAdapter = new MyAdapter();
		xList.setAdapter(myAdapter);
		getData();
	}

	/**
	 * 描述：初始化控件
	 */
	private void findViews() {
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		imageBack = (ImageView) findViewById(R.id.image_back);
		textTemaName = (TextView) findViewById(R.id.text_tema_name);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		textAdd = (TextView) findViewById(R.id.text_add);
		llSelect = (LinearLayout) findViewById(R.id.ll_select);
		etSelect = (EditText) findViewById(R.id.et_select);
		// The search row stays hidden on this screen.
		llSelect.setVisibility(View.GONE);
		xList = (XListView) findViewById(R.id.x_list);
		xList.setPullLoadEnable(false);
		xList.setPullRefreshEnable(false);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Title follows the mode; for example type "2" matches neither branch and shows the
		// transfer title.
		if (type.equals("1")) {
			textTemaName.setText("全体成员");
		} else if (type.equals("3")) {
			textTemaName.setText("选择需要提示的人");
		} else {
			textTemaName.setText("管理转让");
		}
	}

	/**
	 * 描述：获取集合
	 */
	private void getData() {
		// Cleared first so that calling this again reloads rather than appends duplicates.
		datas.clear();
		String u_uid = SharePerfenceUtils.getInstance(context).getU_id();
		// Starts empty so that a DbException leaves nothing to add; the null check below also
		// guards the findAll result.
		List<DBChatMemberEntity> listFrien = new ArrayList<>();
		// Cached rows are scoped to the logged-in account through u_uid. Mode "3" also requires
		// u_id to differ from that account, so the other members of this group appear.
		if (type.equals("3")) {
			try {
				listFrien = db.findAll(Selector.from(DBChatMemberEntity.class).where("u_uid", "=", SharePerfenceUtils.getInstance(getApplicationContext()).getU_id()).and("u_id","!=",SharePerfenceUtils.getInstance(getApplicationContext()).getU_id()).and("group_id","=",group_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			try {
				listFrien = db.findAll(Selector.from(DBChatMemberEntity.class).where("u_uid", "=", SharePerfenceUtils.getInstance(getApplicationContext()).getU_id()).and("group_id","=",group_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (listFrien != null && listFrien.size() > 0) {
			datas.addAll(listFrien);
		}
		myAdapter.notifyDataSetChanged();
	}


	/**
	 * 删除成员
	 */
	private void deleteMembers(final String u_id,final int pos) {
		// A fresh request object per call; member_array carries only the one u_id to remove and
		// team_id is sent blank.
		senUpdateTeamMenberEntity = new SenUpdateChatMenberEntity();
		senUpdateTeamMenberEntity.setTeam_id("");
		senUpdateTeamMenberEntity.setGroup_id(group_id);
		List<String> list = new ArrayList<>();
		list.add(u_id);
		senUpdateTeamMenberEntity.setMember_array(list);

		List<Bitmap> senBitmapList = new ArrayList<>();
		// The removed member's bitmap is dropped by its u_id key, and the remaining members'
		// bitmaps are copied into senBitmapList.
		if(bitmapList!=null&&bitmapList.size()>0) {
			for (int i=0;i<list.size();i++){
				bitmapList.remove(list.get(i));
			}
		}
		for (String key : bitmapList.keySet()) {
			senBitmapList.add(bitmapList.get(key));
		}
		senUpdateTeamMenberEntity.setAvatar_url("");
		NetOperacationUtils.httpPostObject(context, "http://chat-service.example/group/groupOpt", "RemoveMember",
				"RemoveMember", senUpdateTeamMenberEntity,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// hideProgress only dismisses when a dialog has been created.
						hideProgress();
						String jsonStr = new String(responseBody);
						// Result code 0 means success, 3 and 4 send the user to login, and any
						// other code is ignored without a message.
						switch (Utils.getPostResCode(context, jsonStr)) {
							case 0:
								Utils.makeText(context, "删除成员成功!");
								JSONObject object = JSONObject.parseObject(jsonStr);
								// The response's "data" field is read as a string and parsed again
								// to get the group's new avatar_url.
								String avatar_url = JSON.parseObject(object.getString("data")).getString("avatar_url");
								DBGroupListData dbGroupListData = new DBGroupListData();
								dbGroupListData.setAvatar_url(avatar_url);
								dbGroupListData.setGroup_id(group_id);
								try {
									// Writes only the avatar_url column of the cached group rows
									// with this group_id.
									db.update(dbGroupListData, WhereBuilder.b("group_id","=",group_id),"avatar_url");
								} catch (DbException e) {
									e.printStackTrace();
								}
								List<DBChatMemberEntity> listFrien = new ArrayList<>();
								try {
									// Deletes the member's cached row only within the logged-in
									// account's cache, matched by group, member u_id and owner
									// u_uid.
									db.delete(DBChatMemberEntity.class,WhereBuilder.b("group_id","=",group_id).and("u_id","=",u_id).and("u_uid","=", SharePerfenceUtils.getInstance(context).getU_id()));
								} catch (DbException e) {
									e.printStackTrace();
								}
								// pos must still be this member's index in datas when the response
								// arrives.
								datas.remove(pos);
								myAdapter.notifyDataSetChanged();
								Utils.makeText(context, "删除成功");
								Intent intent = new Intent();
								// Broadcast so that other screens showing this group can refresh.
								intent.setAction("health580_action_team_talk_update");
								sendBroadcast(intent);
								break;
							case 3:
							case 4:
								Utils.goLogin(context);
								break;
							default:
								break;
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						Utils.makeToast(context, "网络错误，请检查网络配置", textAdd);
					}
				});
	}

	/**
	 * Holds one row's views in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private TextView nickName;
		private ImageView headImg;
		LinearLayout llContact;
		TextView TvContact,friend_company;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final DBChatMemberEntity entity = datas.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
				holder = new ViewHolder();
				holder.nickName = (TextView) convertView.findViewById(R.id.friend_name);
				holder.headImg = (ImageView) convertView.findViewById(R.id.friend_image);
				holder.llContact= (LinearLayout) convertView.findViewById(R.id.llContact);
				holder.TvContact= (TextView) convertView.findViewById(R.id.TvContact);
				holder.friend_company= (TextView) convertView.findViewById(R.id.friend_company);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on every bind because convertView may be a recycled row.
			holder.nickName.setTextColor(context.getResources().getColor(R.color.black));

			String text = "";
			if (entity.getName() != null && entity.getName().length() > 0) {
				text = entity.getName();
			}
			// Removes all spaces and line breaks; for example "Li  Ming\n" becomes "LiMing".
			String txt = text.replaceAll(" +", "").replaceAll("\n|\r","");

			holder.nickName.setText(txt);
			String url = entity.getOwner_avatar_url();
			// With an avatar URL the image shows; otherwise a placeholder showing the member's
			// name takes its place.
			if (null != url && url.length() > 0) {
				holder.headImg.setVisibility(View.VISIBLE);
				holder.llContact.setVisibility(View.GONE);
			} else {
				holder.headImg.setVisibility(View.GONE);
				holder.llContact.setVisibility(View.VISIBLE);
				holder.TvContact.setText(entity.getName());
			}
			// Requested for every row, and the loaded bitmap is stored under the member's u_id.
			setHeadImageBitmap(entity.getOwner_avatar_url(),holder.headImg,entity.getU_id());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tap behavior follows the mode: "1" opens the member's profile, "3" does
					// nothing, others start a management transfer.
					if (type.equals("1")) {
						AdapterUtils.startUsreMain4Id(context, entity.getU_id());
					}else if(type.equals("3")){

					}else{
						// The logged-in user cannot hand management to themselves.
						if (entity.getU_id().equals(SharePerfenceUtils.getInstance(context).getU_id())) {
							Utils.makeText(context, "不能转让给自己");
						} else {
							// PopWindowVersion serves as a confirm dialog here, given an empty
							// ResultVersionEntity and its title hidden.
							PopWindowVersion windowVersion = new PopWindowVersion(context, holder.nickName,new ResultVersionEntity());
							windowVersion.setToastStr("是否确认转让管理权给 "+holder.nickName.getText().toString());
							windowVersion.setRightButtonTxt("确认");
							windowVersion.setLeftButtonTxt("取消");
							windowVersion.setTitleVisible(View.GONE);
							windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
								@Override
								public void onDismiss() {

								}

								/**
								 * 是否确认转让管理
								 * @param isUpdate
								 */
								@Override
								public void isUpdate(Boolean isUpdate) {
									// On confirmation the chosen member's u_id and name go out by
									// broadcast and this screen closes.
									if (isUpdate) {
										Intent intent = new Intent();
										intent.putExtra("u_id", entity.getU_id());
										intent.putExtra("name", entity.getName());
										intent.setAction("health580_action_team_talk_ass");
										sendBroadcast(intent);
										finish();
									}
								}
							});
							windowVersion.show();

						}
					}
				}

			});

			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (type.equals("1") && !entity.getU_id().equals(SharePerfenceUtils.getInstance(context).getU_id()) && !chat_chat.equals("0")) {
					}
					// Returning true consumes the long press, so the tap listener does not also
					// fire.
					return true;
				}
			});
			return convertView;
		}

	}
	/**
	 * pos is a member id used as the bitmapList key; ""+pos turns a null id into the key "null".
	 */
	public void setHeadImageBitmap(String url, final ImageView v, final String pos) {
		ImageLoader.getInstance().displayImage(url, v, App.getInstance().reply_photo_options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Called on the loader's completion; a later load for the same member replaces the
				// earlier bitmap.
				bitmapList.put(""+pos,loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}
	/**
	 * 显示进度
	 *
	 * @param txt
	 */
	public void showProgress(String txt) {
		String m_title = "";
		String m_text = ".";
		// txt must not be null; an empty string shows "." as the message.
		if (txt.length() > 0) {
			m_text = txt;
		}
		// With m_color fixed at -1 the themed constructor is never chosen; the dialog is built
		// once and reused on later calls.
		int m_color = -1;
		if (mProgressDialog == null) {
			if (m_color > 0)
				mProgressDialog = new ProgressDialog(this, m_color);
			else
				mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}
		mProgressDialog.setTitle(m_title);
		mProgressDialog.setMessage(m_text);
		mProgressDialog.show();
	}

	/**
	 * 隐藏进度
	 */
	public void hideProgress() {
		// Safe to call when showProgress never ran, since the dialog may still be null.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}
}
