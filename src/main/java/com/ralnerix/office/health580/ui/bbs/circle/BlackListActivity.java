/*
 * Lists the blacklisted members of one circle page by page, with the circle id taken from the
 * "circle_id" extra. Each "CircleBlack" response is appended to listData, which the
 * CircleMemberAdapter shows directly. Pull-to-refresh resets page to 0 and clears the old rows on
 * success. Load-more advances page, and a failed request steps it back. Tapping a row opens that
 * user's page. Long-pressing offers removal: a "SetCircleBlack" request drops the row locally and
 * broadcasts that the circle's blacklist changed.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleMemberAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BlackListActivity extends Activity implements XListView.IXListViewListener {

	private Context context;

	private XListView listview;
	private LinearLayout goBack;
	private RelativeLayout llTOP;
	private TextView textSelect;
	private TextView textTitle;
	private ImageView rightIcon;
	private LinearLayout llRight;

	private CircleMemberAdapter bbsAdapter;
	/**
	 * The same list instance is held by the adapter, so it is edited in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<ResultInteractionEntity> listData;
	private String circle_id;
	/**
	 * A zero-based page index, sent as a string. onRefresh sets it to 0, onLoadMore increments it,
	 * and a failed request decrements it when above 0.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		this.context = this;
		if (this.getIntent().hasExtra("circle_id")) {
			circle_id = this.getIntent().getStringExtra("circle_id");
		}
		findViews();
		listData = new ArrayList<>();

		bbsAdapter = new CircleMemberAdapter(context, listData);
		listview.setAdapter(bbsAdapter);


		getData();
	}

	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BlackListActivity.this.finish();
			}
		});
		llRight = (LinearLayout) findViewById(R.id.ll_right);

		llTOP = (RelativeLayout) findViewById(R.id.llTOP);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);
		listview = (XListView) findViewById(R.id.listview);
		listview.setBackgroundResource(R.color.bg_color);
		textTitle.setText(getString(R.string.black_house));

		// Load-more stays off until a response reports can_loadmore as "1"; pull-to-refresh is
		// always available.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);

		listview.setVisibility(View.VISIBLE);
		goBack.setVisibility(View.VISIBLE);


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// List positions are treated as one past the listData index, so tapping position 1
				// opens the user at listData[0].
				AdapterUtils.startUsreMain4Id(context,listData.get(i - 1).getU_id());
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {

				PopWindowNotifyDelete notifyDelete = new PopWindowNotifyDelete(BlackListActivity.this.context, view, position);
				notifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
					@Override
					public void onDelete(int pos) {

						// Uses the captured long-press position rather than pos, with the same
						// minus-one offset as the tap handler.
						deleteBlack(listData.get(position - 1).getU_id());
					}
				});
				notifyDelete.show();

				return true;
			}
		});
	}

	/**
	 * Sends "SetCircleBlack" with black_type "0" for this user in this circle. The row is removed
	 * only after the server returns code 0.
	 */
	private void deleteBlack(final String u_id) {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		sendEntity.setOther_uid(u_id);
		sendEntity.setBlack_type("0");
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "SetCircleBlack", "SetCircleBlack", sendEntity, new AsyncHttpResponseHandler() {
			@Override   //返回结果
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0:
						// Removes only the first row whose u_id matches. A null u_id removes
						// nothing, but the adapter is still refreshed and the broadcast still
						// sent.
						for (int k = 0; k < listData.size(); k++) {
							if (u_id != null && u_id.equals(listData.get(k).getU_id())) {
								listData.remove(k);
								break;
							}
						}
						bbsAdapter.notifyDataSetChanged();
						// The DBC_BLACKLIST extra set to "1" tells receivers of this action that
						// the circle's blacklist changed.
						Intent intent = new Intent("health580_action_circle_home_info_updete");
						intent.putExtra(CircleInfoActivity.DBC_BLACKLIST, "1");
						sendBroadcast(intent);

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

	private void getData() {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setCircle_id(circle_id);
		// The current page value is read when the request is built, so onRefresh and onLoadMore
		// set it before calling here.
		sendEntity.setPage("" + page);
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "CircleBlack", "CircleBlack", sendEntity, new AsyncHttpResponseHandler() {
			@Override   //返回结果
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				Utils.LogE("json=" + jsonStr);
				switch (Utils.getPostResCode(context, jsonStr)) {
					case 0:
						// Page 0 replaces the rows and later pages append. For example, loading
						// page 2 adds to the rows already fetched for pages 0 and 1.
						if (page == 0) {
							listData.clear();
						}
						JSONObject object = JSONObject.parseObject(jsonStr);
						JSONArray array = object.getJSONArray("data");
						List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
						if (listDataTemp != null) {
							listData.addAll(listDataTemp);
						}
						bbsAdapter.notifyDataSetChanged();

						// Only the exact string "1" enables load-more; a missing or other value
						// turns it off, which marks the last page.
						String can_loadmore = object.getString("can_loadmore");
						if (can_loadmore != null && can_loadmore.equals("1")) {
							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}
						break;
					case 3:
					case 4:
						Utils.goLogin(context);
						break;
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Rolls back the increment made by onLoadMore so the next load requests the same
				// page again; page 0 is left unchanged.
				if (page > 0) {
					page--;
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Both indicators are dismissed before the request starts, so no spinner shows while it
		// runs.
		listview.stopRefresh();
		listview.stopLoadMore();
		page = 0;
		getData();
	}

	@Override
	public void onLoadMore() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Advances to the next page before fetching; if the request fails, onFailure undoes this.
		page++;
		getData();
	}
}
