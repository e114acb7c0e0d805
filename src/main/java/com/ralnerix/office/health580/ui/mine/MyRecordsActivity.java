/*
 * Shows the signed-in user's own posting records in a pull-to-refresh list backed by listData and
 * a BBSAdapter. On create it registers a receiver, fills the list from local cache entry 205 for
 * the user id, then requests the first page from the server. getData pages by direction and the
 * last record_id: a first-page response replaces the list and overwrites the cache, while later
 * pages are appended. The receiver keeps the list in step with item updates and removals broadcast
 * elsewhere, matching entries by data_key, and onDestroy unregisters it.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.BBSAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *  我的发布记录
 *  
 */
public class MyRecordsActivity extends BaseListActivity implements XListView.IXListViewListener {

	private TextView textSelect, textTitle;
	private ImageView rightIcon;
	private LinearLayout llRight;
	private LinearLayout goBack;
	private XListView listview;
	private Context context;
	
	private int direction = 0;  //0首次登录或刷新 ，1加载跟多
	private myReceiver receiver;
	/**
	 * Pairs registration in onCreate with unregistration in onDestroy, so unregisterReceiver is
	 * only called for a receiver that was registered.
	 */
	private boolean isReg = false;
	private BBSAdapter bbsAdapter;
	/**
	 * Shared by the adapter, the network callback, the click handler and the receiver; each change
	 * is followed by notifyDataSetChanged so the view matches it.
	 */
	private List<CircleRecordsListData> listData;
	private RelativeLayout llTOP;
	private View topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		context = this;
		if(!isReg){
			receiver = new myReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("health580_action_circle_home_updete_item");
			filter.addAction("health580_action_circle_home_shield_delete");//屏蔽主页的广播
			registerReceiver(receiver, filter);
			isReg = true;
		}
		findViews();
		// The list and adapter must exist before getLocData and getData run, since both add to
		// listData and refresh bbsAdapter; cached rows show first until a direction 0 response
		// clears them.
		listData = new ArrayList<CircleRecordsListData>();
		bbsAdapter = new BBSAdapter(context, listData);
		listview.setAdapter(bbsAdapter);
		getLocData();
		getData();
	}

	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		llTOP = (RelativeLayout) findViewById(R.id.llTOP);
		
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);
		listview = (XListView) findViewById(R.id.listview);
		topView = LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
		listview.addHeaderView(topView);
		listview.setBackgroundResource(R.color.bg_color);
		
		textTitle.setText(getString(R.string.posting_record));
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setVisibility(View.VISIBLE);
		goBack.setVisibility(View.VISIBLE);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first two list positions are treated as non-data rows, one of them being
				// topView, so position p maps to listData index p-2; position 2 opens the first
				// record, and positions 0 and 1 do nothing.
				if(position >= 2){
					Intent intent = new Intent(context, BBSDeailsActivity.class);
					intent.putExtra("circle_id", listData.get(position-2).getCircle_id());
					intent.putExtra("json", JSON.toJSONString(listData.get(position-2)));
					intent.putExtra("name", listData.get(position-2).getCircle_name());
					startActivity(intent);
				}
			}
		});
	}

	private void getLocData() {
		String circles = CacheUtils.getOtherJSONString(context, 205, SharePerfenceUtils.getInstance(context).getU_id());
		// A null or empty cache string leaves the list as it is and skips the adapter refresh.
		if(circles != null && circles.length()>0){
			List<CircleRecordsListData> tempList =  JSON.parseArray(circles,CircleRecordsListData.class);
			if(tempList != null){
				listData.addAll(tempList);
			}
			bbsAdapter.notifyDataSetChanged();
		}
	}

	private void getData() {
		SendRegisterEntity entity = new SendRegisterEntity();
		entity.setDirection(""+direction);
		// Copied into a final local because a later refresh or load-more can change direction
		// before this response arrives; the callback must act on the direction this request was
		// sent with.
		final int requestDirection = direction;
		if (direction == 0) {
			entity.setRecord_id("");
		} else {
			// Load-more sends the record_id of the last shown item as the cursor; with an empty
			// list it falls back to an empty id, the same as a first-page request.
			if (listData != null && listData.size() >0) {
				entity.setRecord_id(listData.get(listData.size()-1).getRecord_id());
			}else  {
				entity.setRecord_id("");
			}
		}
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "MyRecords", "MyRecords", entity, new AsyncHttpResponseHandler() {  
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String jsonStr = new String(bytes);
						switch (Utils.getPostResCode(context, jsonStr)) {
							case 0:
								JSONObject object = JSONObject.parseObject(jsonStr);
								JSONArray data = object.getJSONArray("data");
								String can_loadmore = object.getString("can_loadmore");
								List<CircleRecordsListData> tempList =  JSON.parseArray(data.toJSONString(),CircleRecordsListData.class);
								// Only a first-page response clears the list and rewrites cache
								// entry 205 for this user, which getLocData reads on the next
								// start; load-more pages are appended but not cached.
								if(requestDirection == 0){
									listData.clear();
									CacheUtils.savaOtherHome(new DBCacheEntity(data.toJSONString(), 
											205, 
											SharePerfenceUtils.getInstance(context).getU_id(), null, SharePerfenceUtils.getInstance(context).getU_id()));
								}
								if(tempList != null){
									listData.addAll(tempList);
								}
								// Anything other than "1", including a missing can_loadmore, turns
								// pull-to-load off.
								if(can_loadmore!=null && can_loadmore.equals("1")){
									listview.setPullLoadEnable(true);
								}else{
									listview.setPullLoadEnable(false);
								}
								bbsAdapter.notifyDataSetChanged();
								break;
							// Other result codes, and network failures below, leave the list and
							// load-more state unchanged.
							default:
								break;
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					}
				});
	}

	@Override
	public void onRefresh() {
		// The header and footer animations are stopped at once, before the request completes, so
		// they never wait on the network result.
		listview.stopRefresh();
		listview.stopLoadMore();
		direction = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		listview.stopRefresh();
		listview.stopLoadMore();
		direction = 1;
		getData();
	}
	
	/**
	 * In both branches only the first entry whose data_key equals the broadcast item's is removed
	 * or replaced in place; nothing changes when none matches or the json extra is empty.
	 */
	public class myReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("health580_action_circle_home_shield_delete")){//屏蔽主页的广播
				String json = intent.getStringExtra("json");
				if(json != null && json.length()>0){
					CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
					if(data_value != null){
						for (int i = 0; i < listData.size(); i++) {
							if(data_value.getData_key().equals(listData.get(i).getData_key())){
								listData.remove(i);
								bbsAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}else if(intent.getAction().equals("health580_action_circle_home_updete_item")){  //更新主页数据
				String json = intent.getStringExtra("json");
				if(json != null && json.length()>0){
					CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
					if(data_value != null){
						for (int i = 0; i < listData.size(); i++) {
							if(data_value.getData_key().equals(listData.get(i).getData_key())){
								listData.set(i, data_value);
								bbsAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		if (isReg) {
			unregisterReceiver(receiver);
			isReg = false;
		}
		super.onDestroy();
	}
}
