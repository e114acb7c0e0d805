/*
 * Shows the administrators of one circle in an XListView, lets an owner add them through
 * CircleMemberActivity, and lets a long press remove them. onCreate reads circle_id, is_admin and
 * is_owner from the launching Intent, builds the views, then posts a CircleAdmin request. Its
 * handler appends the returned page to datas and refreshes the adapter. Adding and removing change
 * datas locally, then post UpdateCircleAdmin with type "1" or "0"; when that reply's code is 0,
 * they broadcast the circle home update action. The counter text and the footer's visibility are
 * recomputed from datas.size() against a limit of ten.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CircleAdminListActivity extends Activity implements XListView.IXListViewListener {
	private String json,topic_uid;
	private XListView listview;
	private TextView manageToast;
	private LinearLayout llBack;
	private TextView titleTxt;
	private MyAdapter myAdapter;
	private ImageView leftIcon;
	private Context context;
	private View FooterView;
	private ImageView FooterheadImg;
	private TextView FooterNickName;
	private String circle_id;
	/**
	 * Backs the adapter: the handler appends fetched pages, onActivityResult adds picked members
	 * and the delete listener removes rows, and its size drives the counter and the footer.
	 */
	private List<ResultInteractionEntity> datas = new ArrayList<>();
	private DbUtils db;
	/**
	 * Zero-based page index, sent to the server as a decimal string, so page 2 goes out as "2".
	 */
	private int page = 0;
	/**
	 * Kept as strings; is_owner is compared against "1" to show the add footer and against "0" to
	 * block deletion.
	 */
	private String is_admin;
	private String is_owner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		db= App.getInstance().getDb();
		setContentView(R.layout.activity_circle_manage_member);
		// Each extra is copied only when present, so an absent one leaves its field null.
		if(getIntent().hasExtra("circle_id")) {
			circle_id = getIntent().getStringExtra("circle_id");
		}
		if(getIntent().hasExtra("is_admin")) {
			is_admin = getIntent().getStringExtra("is_admin");
		}
		if(getIntent().hasExtra("is_owner")) {
			is_owner = getIntent().getStringExtra("is_owner");
		}
		findViews();
		myAdapter = new MyAdapter();
		listview.setAdapter(myAdapter);
		// getData only starts an asynchronous request, so datas is still empty when the adapter is
		// notified here; rows appear once the handler runs.
		getData();
		myAdapter.notifyDataSetChanged();
	}

	private void findViews() {
		llBack = findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTxt= findViewById(R.id.title_txt);
		titleTxt.setText(getString(R.string.setup_Manager));
		manageToast= findViewById(R.id.manage_toast);
		manageToast.setText(getString(R.string.administrators_2)+"（0/10）");
		listview=findViewById(R.id.listview);
//加号
		FooterView= LayoutInflater.from(context).inflate(R.layout.item_team_foll,null,false);
		FooterNickName=FooterView.findViewById(R.id.name);
		FooterheadImg=FooterView.findViewById(R.id.headImg);
		FooterNickName.setText(getString(R.string.add_Manager));
		FooterNickName.setTextColor(getResources().getColor(R.color.title_color));
		FooterheadImg.setImageResource(R.drawable.topic_add_manager);
		FooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, CircleMemberActivity.class);
				intent.putExtra("type","1");
				intent.putExtra("is_admin",is_admin);
				intent.putExtra("is_owner",is_owner);
				intent.putExtra("circle_id",circle_id);
				// Collects the u_id of every listed administrator and passes them under "list",
				// with request code 20.
				List<String >list=new ArrayList<>();
				for(int i=0;i<datas.size();i++){
					list.add(datas.get(i).getU_id());
				}
				intent.putParcelableArrayListExtra("list", (ArrayList) list);
				startActivityForResult(intent,20);
			}
		});
		// The add footer is attached only when is_owner equals "1"; otherwise setFooterView
		// changes the visibility of a view that is not in the list.
		if(is_owner.equals("1")) {
			listview.addFooterView(FooterView);
		}
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
	}
	private void getData() {
		SendCircleData sendEntity=new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		sendEntity.setPage(page+"");
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "CircleAdmin", "CircleAdmin", sendEntity, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any child returning RESULT_OK with a non-empty "json"
		// extra adds that member as an administrator.
		switch(resultCode) {
			case Activity.RESULT_OK:
				String json = data.getExtras().getString("json");
				if (json!=null && json.length()>0){
					ResultInteractionEntity bean=JSON.parseObject(json, ResultInteractionEntity.class);
					// addAdmin's request is asynchronous, so the row, counter and footer update at
					// once without waiting for the server.
					addAdmin(bean.getU_id());
					datas.add(bean);
					myAdapter.notifyDataSetChanged();
					// With three administrators before the add, the counter reads "（4/10）".
					manageToast.setText(context.getResources().getString(R.string.administrators_2)+"（" + datas.size() + "/10）");
					setFooterView();
				}
				break;
		}
	}
	private void setFooterView() {
		// At ten or more administrators the add footer is hidden: nine leaves it visible, ten
		// hides it.
		if (datas.size()>=10){
			FooterView.setVisibility(View.GONE);
		}else {
			FooterView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Returns to the first page before requesting again; the handler appends whatever comes
		// back to datas.
		page=0;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting it; onFailure steps it back so the same page is
		// asked for on the next load.
		page++;
		getData();
	}
	class MyAdapter extends BaseAdapter {
		public static final int TO_TOP=0;
		public static final int DELETE_THIS=1;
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
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ResultInteractionEntity entity=datas.get(position);
			ViewHolder holder;
			if (convertView==null){
				convertView= LayoutInflater.from(context).inflate(R.layout.item_circle_manage_member,parent,false);
				holder=new ViewHolder();
				holder.nickName=convertView.findViewById(R.id.name);
				holder.headImg=convertView.findViewById(R.id.headImg);
				convertView.setTag(holder);
			}else {
				holder= (ViewHolder) convertView.getTag();
			}
			holder.nickName.setTextColor(context.getResources().getColor(R.color.black));
			// The stored name is base64-decoded, then every run of spaces and every CR or LF is
			// removed, so "Ann  Lee\n" shows as "AnnLee".
			String txt= StringUtils.decode64String(entity.getName()).replaceAll(" +","").replaceAll("\n|\r","");;
			holder.nickName.setText(txt);
			Utils.setHeadImage(entity.getAvatar_url(),holder.headImg);
			// Listeners are reattached on every getView call because convertView is recycled
			// across positions; the click reads datas at click time.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdapterUtils.startUsreMain4Id(context,datas.get(position).getU_id());
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Deletion is offered only when is_owner is not "0" and the row is not the
					// signed-in user's own u_id; the method returns true either way, consuming the
					// long press.
					boolean temp = false;
					if(!is_owner.equals("0")) {
						String u_id = SharePerfenceUtils.getInstance(context).getU_id();
						if(!u_id.equals(entity.getU_id())) {
							temp = true;
						}
					}
					if(temp) {
						final PopWindowNotifyDelete notifyDelete = new PopWindowNotifyDelete(context, v, position);
						notifyDelete.setTxtStr(context.getResources().getString(R.string.delete_Manager));
						notifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
							@Override
							public void onDelete(int pos) {
								deleteAdmin(entity.getU_id());
								datas.remove(pos);
								manageToast.setText(context.getResources().getString(R.string.administrators_2)+"（" + datas.size() + "/10）");
								// Keeps json in step with the list after removal by serializing
								// what remains.
								json= JSONObject.toJSONString(datas);
								notifyDataSetChanged();
								setFooterView();
							}
						});
						notifyDelete.show();
					}
					return true;
				}
			});

			return convertView;
		}

	}
	static class ViewHolder {
		TextView nickName;
		ImageView headImg;
	}
	AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Ends the load-more indicator before the response is parsed.
			listview.stopLoadMore();
			String response = new String(responseBody);
			// Code 0 parses the "data" array; codes 3 and 4 go to login; any other code leaves the
			// list untouched.
			switch (Utils.getPostResCode(context, response)) {
				case 0:
					JSONObject jsonObject = JSONObject.parseObject(response);
					json=jsonObject.getString("data");
					List<ResultInteractionEntity> tempedatas=JSON.parseArray(json, ResultInteractionEntity.class);
					// The counter shows the size of the page just received, which for page 0 is
					// the whole list.
					manageToast.setText(getString(R.string.administrators_2)+"（" + tempedatas.size() + "/10）");
					datas.addAll(tempedatas);
					myAdapter.notifyDataSetChanged();
					String can_loadmore=jsonObject.getString("can_loadmore");
					// Pull-to-load is enabled only when can_loadmore is exactly "1"; a missing or
					// different value disables it.
					if (can_loadmore != null && can_loadmore.equals("1")) {
						listview.setPullLoadEnable(true);
					} else {
						listview.setPullLoadEnable(false);
					}
					setFooterView();
					break;
				case 3:// 未登录状态
				case 4:
					Utils.goLogin(context);
					break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Undoes onLoadMore's increment but never takes page below zero.
			if(page>0){
				page--;
			}
			Utils.makeToast(context,context.getResources().getString(R.string.network_error),titleTxt);
		}
	};
	/**
	 * Revokes administrator rights with type "0", posted to the same circleOpt endpoint as
	 * addAdmin.
	 */
	private void deleteAdmin(String u_id) {
		SendCircleData sendEntity=new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		sendEntity.setOther_uid(u_id);			//默认删除
		sendEntity.setType("0");
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "UpdateCircleAdmin", "UpdateCircleAdmin", sendEntity, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				switch (Utils.getPostResCode(context, response)) {
					case 0:
						Intent intent = new Intent();
						intent.setAction("health580_action_circle_home_info_updete");
						// The broadcast carries the request type under
						// CircleInfoActivity.DBC_ADMIN, so receivers can tell an add ("1") from a
						// removal ("0").
						intent.putExtra(CircleInfoActivity.DBC_ADMIN,sendEntity.getType());
						sendBroadcast(intent);
						break;
					case 3:// 未登录状态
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
	 * Mirrors deleteAdmin, sending type "1" to grant administrator rights to the picked member.
	 */
	private void addAdmin(String u_id) {
		SendCircleData sendEntity=new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		sendEntity.setOther_uid(u_id);
		sendEntity.setType("1");
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "UpdateCircleAdmin", "UpdateCircleAdmin", sendEntity, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				switch (Utils.getPostResCode(context, response)) {
					case 0:
						Intent intent = new Intent();
						intent.setAction("health580_action_circle_home_info_updete");
						intent.putExtra(CircleInfoActivity.DBC_ADMIN,sendEntity.getType());
						sendBroadcast(intent);
						break;
					case 3:// 未登录状态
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
}
