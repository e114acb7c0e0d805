/*
 * Shows a community feed: a strip of category tabs above a pull-to-refresh list of posts for the
 * selected category. Categories and each category's first page are read from the local cache
 * first, then fetched from the server, and the results are cached again. onCreate loads the cached
 * categories and records, then requests categories; a category reply rebuilds the tabs, selects
 * the first category and calls onRefresh, which resets paging and calls getData. The callbacks
 * share titles, classify_id, dataList, page and first_time. Broadcast intents remove or replace
 * list items by data key.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.Classify_Array;
import com.ralnerix.office.health580.entity.send.SendCapturEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.BBSAdapter;
import com.ralnerix.office.health580.ui.shopping.adapter.HotViewPagerAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.view.slidingTab.HotSlidingTabLayout;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implementing the XListView listener routes pull-to-refresh to onRefresh and pull-to-load to
 * onLoadMore.
 */
public class HotActivity extends ActionBarActivity implements
		XListView.IXListViewListener {
	private LinearLayout goBack;
	private LinearLayout llRight;
	private RelativeLayout llTOP;
	private TextView textTitle;
	private ImageView rightIcon;
	private TextView textSelect;
	private XListView listview;
	private List<CircleRecordsListData> dataList;
	private BBSAdapter bbsAdapter;
	private Context context;
	private DbUtils db;
	private myReceiver receiver;
	private HotSlidingTabLayout slidingTabs;
	private HotViewPagerAdapter titlesAdapter;

	/**
	 * Changed in place by both category loaders; the tab adapter is rebuilt around this same list
	 * each time it changes.
	 */
	private List<Classify_Array> titles = new ArrayList<Classify_Array>();
	private ViewPager viewpager;
	/**
	 * Sent with each record request; reset to "0" on refresh and replaced by the value in each
	 * successful reply or cached page.
	 */
	private String first_time = "0";
	/**
	 * Zero means the first page: that reply clears the list and is cached. It is incremented after
	 * each reply accepted for the current category.
	 */
	private int page = 0;
	/**
	 * Pairs registerReceiver with unregisterReceiver so onDestroy unregisters only a receiver that
	 * was registered.
	 */
	private boolean isReg = false;
	/**
	 * Stays empty until categories load from the cache or the server; getData compares each
	 * reply's category with it.
	 */
	private String classify_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_base);
		context = this;
		db = App.getInstance().getDb();
		findViews();
		if (!isReg) {
			receiver = new myReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("health580_action_circle_home_shield_delete");
			filter.addAction("health580_action_circle_home_updete_item");

			registerReceiver(receiver, filter);
			isReg = true;
		}
		// The list and adapter must exist before getClassLocality, because getLocality fills
		// dataList and notifies bbsAdapter.
		dataList = new ArrayList<CircleRecordsListData>();
		bbsAdapter = new BBSAdapter(context, dataList);
		listview.setAdapter(bbsAdapter);
		getClassLocality();
		httpGetClassData();
	}

	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		llTOP = (RelativeLayout) findViewById(R.id.llTOP);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);
		listview = (XListView) findViewById(R.id.listview);
		slidingTabs = (HotSlidingTabLayout) findViewById(R.id.sliding_tabs);
		slidingTabs.setVisibility(View.VISIBLE);
		listview.setBackgroundResource(R.color.bg_color);
		textTitle.setText("社区");
		rightIcon.setImageResource(R.drawable.doing_cross_white);
		rightIcon.setVisibility(View.VISIBLE);
		llTOP.setVisibility(View.GONE);
		View topViewImage = (View) LayoutInflater.from(context).inflate(
				R.layout.activity_hot_stick_top, null);
		listview.addHeaderView(topViewImage);
		// Load-more starts off and is enabled only when a reply reports can_loadmore "1".
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setVisibility(View.VISIBLE);
		goBack.setVisibility(View.GONE);

		titlesAdapter = new HotViewPagerAdapter(getSupportFragmentManager(),
				titles);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(titlesAdapter);
		slidingTabs.setViewPager(viewpager);
		slidingTabs.requestLayout();
		// A tab tap shows that category's cached page at once, then refreshes it from the server;
		// the index check skips taps beyond the loaded titles.
		slidingTabs.setChoiceListener(new HotSlidingTabLayout.ChoiceListener() {

			@Override
			public void onChoice(int index) {
				Utils.LogE("boy=" + index);
				if (index < titles.size()) {
					classify_id = titles.get(index).getClassify_id();
					getLocality();
					onRefresh();
				}

			}
		});
	}

	/**
	 * Created on the main thread, so tab rebuilding runs there. A new adapter is set instead of
	 * notifying the old one, so the pager picks up the changed titles; the message code is not
	 * read.
	 */
	Handler updateViewhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			titlesAdapter = new HotViewPagerAdapter(
					getSupportFragmentManager(), titles);
			viewpager.setAdapter(titlesAdapter);
			slidingTabs.setViewPager(viewpager);
			slidingTabs.requestLayout();
			return false;
		}
	});

	/**
	 * Reads the cached category list; if it is not empty, the first category becomes selected.
	 * getLocality runs in either case and does nothing while titles is empty.
	 */
	private void getClassLocality() {
		int type_flag = DBCacheConfig.CIRCLE_LAST_CLASS;
		String json = CacheUtils.getJSONString(context, type_flag);
		if (json != null && json.length() > 0) {
			JSONArray arry_value = JSONObject.parseArray(json);
			List<Classify_Array> tempList = JSON.parseArray(arry_value.toJSONString(),
					Classify_Array.class);
			if (tempList != null && tempList.size() > 0) {
				titles.addAll(tempList);
				classify_id = titles.get(0).getClassify_id();
			}
			// The tabs are rebuilt whenever cached JSON exists, even if it parsed to no
			// categories.
			updateViewhandler.sendEmptyMessage(123);
		}
		getLocality();

	}

	/**
	 * Replaces the list with the cached first page for classify_id and restores its first_time. On
	 * a cache miss, the previous records stay on screen until the server replies.
	 */
	private void getLocality() {
		if (titles != null && titles.size() > 0) {
			String json = CacheUtils.getClassJSONString(context, DBCacheConfig.CIRCLE_LAST_CLASS_ITEM,
					classify_id);
			Utils.LogE("getLocality=" + json);
			if (json != null && json.length() > 0) {
				dataList.clear();
				JSONObject jsonData = JSONObject.parseObject(json);
				JSONArray arry_value = jsonData.getJSONArray("data");
				first_time = jsonData.getString("first_time");
				List<CircleRecordsListData> tempList = JSON.parseArray(arry_value.toJSONString(),
						CircleRecordsListData.class);
				if (tempList != null && tempList.size() > 0) {
					dataList.addAll(tempList);
				}
				bbsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The requested category is captured, so a reply that arrives after the user switched tabs can
	 * be recognised and left out of the list.
	 */
	private void getData(final String classify_id_temp) {
		final SendCircleData sendEntity = new SendCircleData();
		sendEntity.setFirst_time(first_time);
		sendEntity.setPage(page + "");
		sendEntity.setClassify_id(classify_id_temp);
		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/circle/circleOpt",
				"ClassifyRecord", "ClassifyRecord",
				sendEntity, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// Both outcomes stop the refresh and load spinners; a failure also
						// broadcasts "network_state" with is_error set.
						loadEnd();
						Intent intent = new Intent("network_state");
						intent.putExtra("is_error", true);
						sendBroadcast(intent);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						loadEnd();
						String jsonStr = new String(responseBody);
						// Code 0 is handled as success, and codes 3 and 4 send the user to login;
						// any other code leaves the screen unchanged.
						switch (Utils.getPostResCode(context, jsonStr)) {
						case 0:
							JSONObject jsonData = JSONObject.parseObject(jsonStr);
							JSONArray arry_value = jsonData.getJSONArray("data");
							String can_loadmore = "";
							if (jsonData.containsKey("can_loadmore")) {
								can_loadmore = jsonData.getString("can_loadmore");
							}
							first_time = jsonData.getString("first_time");
							List<CircleRecordsListData> tempList = JSON.parseArray(arry_value.toJSONString(),
									CircleRecordsListData.class);
							// Example: a request for tab A is pending when the user picks B; A's
							// reply arrives with classify_id equal to B's id, so dataList, the
							// cache and page stay unchanged.
							if (classify_id_temp.equals(classify_id)) {
								// The first page replaces the list, and the raw reply is cached
								// under the user id and category, where getLocality later reads
								// it.
								if (page == 0) {
									dataList.clear();
									CacheUtils.savaClassIdStr(new DBCacheEntity(jsonStr,
											DBCacheConfig.CIRCLE_LAST_CLASS_ITEM, SharePerfenceUtils
													.getInstance(context)
													.getU_id(), classify_id_temp, "",
											""));
								}
								if (tempList != null && tempList.size() > 0) {
									dataList.addAll(tempList);
								}
								// log only the tail of the response
								Utils.LogE("can_loadmore=" + can_loadmore + "  page="
										+ page
										+ " jsonStr="
										+ jsonStr.subSequence(
												Math.max(0, jsonStr.length() - 100),
												jsonStr.length()));
								// can_loadmore defaults to "" when the key is missing, which
								// disables load-more.
								if (can_loadmore != null
										&& can_loadmore.equals("1")) {
									listview.setPullLoadEnable(true);
								} else {
									listview.setPullLoadEnable(false);
								}
								// Example: a refresh sends page 0 and leaves page at 1, so the
								// following onLoadMore calls send 1, then 2.
								page++;
							}
							bbsAdapter.notifyDataSetChanged();
							break;
						case 4:
						case 3:
							Utils.goLogin(context);
							break;
						}
					}
				});
	}

	/**
	 * Handles the category-list reply started by httpGetClassData.
	 */
	AsyncHttpResponseHandler lhandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			Toast.makeText(context, "网络错误，请检查网络配置", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String jsonStr = new String(responseBody);
			Utils.LogE(jsonStr);
			switch (Utils.getPostResCode(getApplicationContext(), jsonStr)) {
			case 0:
				JSONObject jsonData = JSONObject.parseObject(jsonStr);
				String tempdata = jsonData.getString("data");
				List<Classify_Array> resultDeailsEntity = JSON
						.parseArray(tempdata, Classify_Array.class);
				if (resultDeailsEntity != null && resultDeailsEntity.size() > 0) {
					for (int i = 0; i < resultDeailsEntity.size(); i++) {
						// Each parsed category gets is_new "0" and its content set to its name
						// before it is shown.
						resultDeailsEntity.get(i).setIs_new("0");
						resultDeailsEntity.get(i)
								.setClassify_content(
										resultDeailsEntity.get(i)
												.getClassify_name());
					}
				}
				// The unmodified "data" string is cached, so the is_new and content values set
				// above are not in the cached copy.
				DBCacheEntity entity = new DBCacheEntity(tempdata, DBCacheConfig.CIRCLE_LAST_CLASS,
						SharePerfenceUtils.getInstance(context).getU_id());
				CacheUtils.savaNewStr(entity);
				// Cleared and refilled in place, so the same list object stays shared with the tab
				// adapter that the handler rebuilds.
				titles.clear();
				titles.addAll(resultDeailsEntity);
				updateViewhandler.sendEmptyMessage(123);
				// After fresh categories arrive, the first tab is selected and reloaded, replacing
				// any selection made from the cached tabs.
				if (titles != null && titles.size() > 0) {
					classify_id = titles.get(0).getClassify_id();
					onRefresh();
				}
				break;

			case 3:
			case 4:
				Utils.goLogin(getApplicationContext());
				break;
			}

		}
	};

	private void httpGetClassData() {
		SendCapturEntity senentity = new SendCapturEntity();
		NetOperacationUtils.httpPostObject(getApplicationContext(),
				"http://203.0.113.10:9096/circle/circleOpt",
				"CirclesClassify", "CirclesClassify",
				senentity, lhandler);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver does not outlive the activity.
		if (isReg) {
			unregisterReceiver(receiver);
			isReg = false;
		}
		super.onDestroy();
	}

	private void loadEnd() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resets paging so the next reply is treated as the first page: it clears the list and is
		// cached.
		loadEnd();
		first_time = "0";
		page = 0;
		getData(classify_id);
	}

	@Override
	public void onLoadMore() {
		loadEnd();
		getData(classify_id);
	}

	/**
	 * Receives delete and update broadcasts, each carrying a record as JSON under "json"; only the
	 * first record with an equal data key is changed.
	 */
	public class myReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// 在这里更新界面
			if (intent.getAction().equals(
					"health580_action_circle_home_shield_delete")) {
				String json = intent.getStringExtra("json");
				if (json != null && json.length() > 0) {
					CircleRecordsListData data_value = JSON.parseObject(json,
							CircleRecordsListData.class);
					if (data_value != null) {
						for (int i = 0; i < dataList.size(); i++) {
							if (data_value.getData_key().equals(
									dataList.get(i).getData_key())) {
								// The loop stops right after removal, so the shifted indices never
								// get visited.
								dataList.remove(i);
								bbsAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			} else if (intent.getAction().equals("health580_action_circle_home_updete_item")) {
				String json = intent.getStringExtra("json");
				if (json != null && json.length() > 0) {
					CircleRecordsListData data_value = JSON.parseObject(json,
							CircleRecordsListData.class);
					if (data_value != null) {
						for (int i = 0; i < dataList.size(); i++) {
							if (data_value.getData_key().equals(
									dataList.get(i).getData_key())) {
								// Swaps in the broadcast record at the same index, keeping the
								// item's position in the list.
								dataList.set(i, data_value);
								bbsAdapter.notifyDataSetChanged();
								break;
							}
						}
					}

				}
			}
		}

	}
}
