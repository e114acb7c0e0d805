/*
 * Shows the interaction list for one circle, first from a local cache and then from a paged
 * network request. onCreate reads the circle id, binds the adapter to the shared listData, shows
 * any cached rows, then requests page 0. Pull-to-refresh resets page to zero and load-more
 * advances it. Both call getData, whose callback fills listData and toggles load-more from the
 * response. A page-0 success replaces the list and rewrites the cache; later pages append.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.InteractionAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowTeam;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class InteractionActivity extends Activity implements
		XListView.IXListViewListener {


	private XListView listview;
	private List<ResultInteractionEntity> listData;
	private InteractionAdapter intAdapter;

	private LinearLayout llRight;
	private RelativeLayout llTOP;
	private ImageView rightIcon;
	private TextView textSelect, textTitle;
	private PopWindowTeam popWindowTeam = null;
	private Context context;
	private String circle_id;
	/**
	 * Zero-based page index sent with each request; onFailure steps it back when a later page
	 * fails.
	 */
	private int page = 0;
	private LinearLayout goBack;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		// Without the extra, circle_id stays null and is still used as the cache key and in the
		// request.
		if(getIntent().hasExtra("circle_id")){
			circle_id= getIntent().getStringExtra("circle_id");
		}
		context =this;
		findViews();
		listData = new ArrayList<>();
		// The adapter holds the same listData instance, so every later addAll or clear shows up
		// after notifyDataSetChanged without rebinding.
		intAdapter = new InteractionAdapter(context, listData);
		listview.setAdapter(intAdapter);
		// Cached rows load before the request so the screen is filled at once; the page-0 response
		// later clears and replaces them.
		getLocData();
		getData();

		
	}
	private void findViews() {
		
		goBack=(LinearLayout)findViewById(R.id.goBack);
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
		listview.setBackgroundResource(R.color.bg_color);
		textTitle.setText("健身");
		// Load-more stays off until a response carries can_loadmore equal to "1".
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setVisibility(View.VISIBLE);
		goBack.setVisibility(View.VISIBLE);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
			}
		});
	}


	/**
	 * Called before each request is sent, so the refresh and load-more indicators close at once
	 * rather than when the response arrives.
	 */
	private void loadEnd() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	private void getLocData() {
		String circles = CacheUtils.getJSONString(context,
				DBCacheConfig.CIRCLE_HOME_OTHOR_INTERACTION, circle_id);
		// A null or empty cache string leaves the list untouched; parsed rows are appended, not
		// substituted.
		if (circles != null && circles.length() > 0) {
			List<ResultInteractionEntity> tempList = JSON
					.parseArray(circles, ResultInteractionEntity.class);
			if (tempList != null) {
				listData.addAll(tempList);
			}
			intAdapter.notifyDataSetChanged();
		}
	}
	//获取圈子的数据列表
	private void getData() {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		sendEntity.setPage(page + "");
		// The page number is captured because page may change before the callback runs, for
		// example when the user refreshes while a later page is still loading.
		final int reqPage = page;
		NetOperacationUtils.httpPostObject(context,"http://203.0.113.1:9096/circle/circleOpt","CircleActive","CircleActive",sendEntity,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String json = new String(bytes);
						Utils.LogE("json=" + json);
						switch (Utils.getPostResCode(context, json)) {
							case 0:
								JSONObject object = JSONObject
										.parseObject(json);
								JSONArray array = object.getJSONArray("data");
								// Only a first-page result clears the list and rewrites the cache
								// for this user and circle, so the cache always holds page 0
								// alone.
								if (reqPage == 0) {
									listData.clear();
									CacheUtils
											.savaNewCircleIdStr(new DBCacheEntity(
													array.toJSONString(),
													DBCacheConfig.CIRCLE_HOME_OTHOR_INTERACTION,
													SharePerfenceUtils
															.getInstance(context)
															.getU_id(),
													circle_id));
								}
								List<ResultInteractionEntity> listDataTemp = JSON
										.parseArray(array.toJSONString(),
												ResultInteractionEntity.class);
								if (listDataTemp != null) {
									listData.addAll(listDataTemp);
								}
								intAdapter.notifyDataSetChanged();

								String can_loadmore = object
										.getString("can_loadmore");
								if (can_loadmore != null
										&& can_loadmore.equals("1")) {
									listview.setPullLoadEnable(true);
								} else {
									listview.setPullLoadEnable(false);
								}
								break;
							// Result codes 3 and 4 go to the login screen; other non-zero codes
							// change nothing.
							case 3:
							case 4:
								Utils.goLogin(context);
								break;
							default:
								break;
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						// Rolls back a failed later page so the next load-more asks again.
						// Example: page becomes 2, that request fails, and page returns to 1. If a
						// refresh has already reset page to 0, page no longer equals reqPage and
						// stays 0.
						if (reqPage > 0 && page == reqPage) {
							page = reqPage - 1;
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		page = 0;
		loadEnd();
		getData();
	}

	@Override
	public void onLoadMore() {
		// Advancing before getData means the request carries the new page, e.g. 0 becomes 1.
		page += 1;
		loadEnd();
		getData();
	}
}
