/*
 * Shows the signed-in user's blacklist in a pull-to-refresh list and lets a long press take a
 * member off it. onCreate wires the views, fills listData from the local cache, then requests page
 * 0 from the server. The adapter renders listData directly, so every change to that list is
 * followed by notifyDataSetChanged. Refresh resets page to 0 and load-more advances it, and each
 * then calls getData; a successful page 0 replaces the list and rewrites the cache. Removal is
 * optimistic: the row is dropped at once and put back only if the request fails.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.Context;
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
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleMemberAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseListActivity implements XListView.IXListViewListener {
    private Context context;
    private RelativeLayout llTOP;
    private XListView listview = null;
    private CircleMemberAdapter bbsAdapter = null;
    /**
     * Backing list that the adapter reads by reference; data row N sits at list position N + 2, so
     * the index math below subtracts 2.
     */
    private List<ResultInteractionEntity> listData = null;
    /**
     * Zero-based page index sent with each request; page 0 means a full reload.
     */
    private int page = 0;
    private ImageView rightIcon;
    private LinearLayout goBack;
    private LinearLayout llRight;
    private TextView textSelect;
    private View topView;
    private TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        findViews();
        listData = new ArrayList<>();
        // The adapter gets listData itself, so later add, remove and clear calls show up after
        // notifyDataSetChanged.
        bbsAdapter = new CircleMemberAdapter(context, listData);
        listview.setAdapter(bbsAdapter);
        // Cached rows are shown first so the list is not empty while the request runs; a
        // successful page 0 then replaces them.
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
        // The inflated layout is added as a list header, one of the rows that come before the
        // data.
        topView = LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
        listview.addHeaderView(topView);
        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText(getString(R.string.blacklist));
        // Load-more stays off until a server reply sets can_loadmore to "1".
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 2) {//跟listview存在偏差
                    // Position 2 maps to listData index 0; earlier positions are header rows and
                    // open nothing.
                    AdapterUtils.startUsreMain4Id(context, listData.get(position - 2).getU_id());
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position >= 2) {//跟listview存在偏差
                    PopWindowNotifyDelete pop = new PopWindowNotifyDelete(context, view, position);
                    pop.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
                        @Override
                        public void onDelete(int pos) {
                            // The captured long-press position is used, not pos. The row is
                            // removed before the request so it vanishes at once, and the removed
                            // entity and its index are passed on so a failure can restore it.
                            ResultInteractionEntity entity = listData.remove(position - 2);
                            bbsAdapter.notifyDataSetChanged();
                            getDeleteMember(entity, position - 2);
                        }
                    });
                    pop.show();
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Asks the server to take entity off the blacklist; the caller has already removed it from
     * listData.
     */
    private void getDeleteMember(final ResultInteractionEntity entity, final int index) {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setOther_uid("" + entity.getU_id());
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "OutBlacklist", "OutBlacklist", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String jsonStr = new String(body);
                int result = Utils.getPostResCode(context, jsonStr);
                // Code 0 only shows a toast because the row is already gone; 3 and 4 send the user
                // to login; any other code leaves the list as edited.
                switch (result) {
                    case 0:
                        Utils.makeText(context, context.getString(R.string.delete_successfully), true);
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // Math.min clamps the index because the list may have shrunk meanwhile: index 5
                // with 3 rows left inserts at 3, the end.
                listData.add(Math.min(index, listData.size()), entity);
                bbsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getLocData() {
        // A missing or empty cache entry leaves the list empty until the server replies.
        String circles = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_MAIN_BLACKLIST);
        if (circles != null && circles.length() > 0) {
            List<ResultInteractionEntity> tempList = JSON.parseArray(circles, ResultInteractionEntity.class);
            if (tempList != null) {
                listData.addAll(tempList);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setPage(page + "");
        // The page is captured now because page can change before the reply arrives, so the reply
        // is judged by the page it asked for.
        final int requestPage = page;
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "MyBlackList", "MyBlackList", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String jsonStr = new String(body);
                Utils.LogE("json=" + jsonStr);
                int result = Utils.getPostResCode(context, jsonStr);
                switch (result) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");
                        // Only a first-page reply clears the list, dropping cached or stale rows,
                        // and stores the raw array as the cache under the current user id; later
                        // pages append.
                        if (requestPage == 0) {
                            listData.clear();
                            CacheUtils.savaNewStr(new DBCacheEntity(array.toJSONString(), DBCacheConfig.CIRCLE_MAIN_BLACKLIST, SharePerfenceUtils.getInstance(context).getU_id()));
                        }
                        List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                        if (listDataTemp != null) {
                            listData.addAll(listDataTemp);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        String can_loadmore = object.getString("can_loadmore");
                        // Anything other than the string "1", including a missing field, turns
                        // load-more off.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // Rolls back a failed load-more so the next pull asks for the same page again:
                // request 2 fails while page is still 2, page becomes 1, and the next load-more
                // retries 2. If another request has already changed page, it is left alone.
                if (requestPage > 0 && page == requestPage) {
                    page = requestPage - 1;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both indicators stop at once, before any reply, so the spinner does not wait for the
        // network.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Requests the next page; if that request fails, getData steps page back.
        page = page + 1;
        getData();
    }
}
