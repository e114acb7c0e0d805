/*
 * Shows a pull-to-refresh list of users, with page 0 from the "MyPublisher" request. Rows are
 * first filled from the JSON cached under key 302, then replaced when the network's page 0
 * arrives. The page field is shared state: refresh resets it to 0, load-more increments it, a
 * failed request steps it back, and each response decides whether load-more stays enabled. A long
 * press opens a delete popup that posts an "UnFollow" request and, on result code 0, removes the
 * matching row. Result codes 3 or 4 from either request send the user to login.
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
 * 关注页面
 */
public class FollowActivity extends BaseListActivity implements XListView.IXListViewListener {
    private Context context;
    private LinearLayout goBack, llRight;

    private XListView listview;
    private CircleMemberAdapter bbsAdapter;
    /**
     * Backs bbsAdapter directly, so every change here is followed by notifyDataSetChanged.
     */
    private List<ResultInteractionEntity> listData;

    private View topView;

    private TextView textTitle;
    private TextView textSelect;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    /**
     * Zero-based index of the last page requested.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        findViews();
        listData = new ArrayList<>();
        bbsAdapter = new CircleMemberAdapter(context, listData);
        listview.setAdapter(bbsAdapter);
        // The cache is shown first so the list is not empty while the network request is pending.
        getLocData();
        getData();//获取网络数据
    }

    private void findViews() {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FollowActivity.this.finish();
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
        textTitle.setText(getString(R.string.concerned_person));
        // Load-more stays off until a response reports further pages.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        //侦听器
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 2) {//header=2
                    // Positions below 2 are header rows, so list position n maps to listData index
                    // n-2; position 3 opens the user at index 1.
                    AdapterUtils.startUsreMain4Id(context, listData.get(position - 2).getU_id());
                }
            }
        });
        //长按删除会员
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position >= 2) {
                    PopWindowNotifyDelete popWindowNotifyDelete = new PopWindowNotifyDelete(context, view, position);
                    popWindowNotifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
                        @Override
                        public void onDelete(int pos) {
                            // The uid is read from the row that was long-pressed.
                            getDeleteMember(listData.get(position - 2).getU_id());
                        }
                    });
                    popWindowNotifyDelete.show();
                }
                return true;
            }
        });
    }


    private void getDeleteMember(final String uid) {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setOther_uid("" + uid);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "UnFollow", "UnFollow", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset.
                String str = new String(bytes);
                switch (Utils.getPostResCode(context, str)) {
                    case 0:
                        // The row is found by uid after the reply rather than by position, so the
                        // right row is removed even if the list changed while the request was in
                        // flight; only the first match is removed.
                        for (int k = 0; k < listData.size(); k++) {
                            if (uid.equals(listData.get(k).getU_id())) {
                                listData.remove(k);
                                bbsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        Utils.makeText(context, context.getResources().getString(R.string.delete_successfully), true);
                        break;
                    case 4:
                    case 3://登录错误
                        Utils.goLogin(context);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 获取本地数据
     */
    private void getLocData() {
        // Same cache key that getData writes on page 0, so this restores the last first page
        // fetched.
        String str = CacheUtils.getJSONString(context, 302);
        if (str != null && str.length() > 0) {
            List<ResultInteractionEntity> tempList = JSON.parseArray(str, ResultInteractionEntity.class);
            if (tempList != null) listData.addAll(tempList);
            bbsAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setPage("" + page);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "MyPublisher", "MyPublisher", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                switch (Utils.getPostResCode(context, str)) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(str);
                        JSONArray array = object.getJSONArray("data");
                        // Only page 0 clears the list and rewrites the cache, so later pages are
                        // appended and never cached.
                        if (page == 0) {
                            listData.clear();
                            CacheUtils.savaNewStr(new DBCacheEntity(array.toJSONString(), 302,
                                    SharePerfenceUtils.getInstance(context).getU_id()));
                        }
                        List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                        if (listDataTemp != null) listData.addAll(listDataTemp);
                        bbsAdapter.notifyDataSetChanged();
                        //判断是否允许加载更多
                        String sum_page = object.getString("sum_page");
                        Utils.LogE("sum_page=" + sum_page + "  page=" + page);
                        if (sum_page != null) {//识别当前页
                            // Load-more stays on while more pages remain. With sum_page "3", pages
                            // 0 and 1 enable it and page 2 disables it. parseInt throws if the
                            // value is not numeric.
                            int int_sum = Integer.parseInt(sum_page);
                            if (page < int_sum - 1) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                        break;
                    case 4:
                    case 3:
                        Utils.goLogin(context);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again; page 0 is left at 0.
                if (page > 0) page--;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both indicators stop at once, before the request is sent, so no spinner stays visible
        // while it runs.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;//当前页置0次刷新
        getData();
    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Incremented before the request; onFailure reverts it.
        page++;
        getData();
    }
}
