/*
 * Lists the users who follow the signed-in user in a pull-to-refresh XListView. onCreate binds
 * views, attaches CircleMemberAdapter to listData, shows the first page cached under key 301 and
 * then requests the current page from the server. A successful page 0 replaces listData and
 * rewrites that cache, while later pages are appended. onRefresh resets the page to 0, onLoadMore
 * advances it, and the server's can_loadmore flag turns load-more on or off.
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
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyFansActivity extends BaseListActivity implements XListView.IXListViewListener {
    private Context context;
    private LinearLayout goBack;
    private LinearLayout llRight;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    private TextView textSelect;
    private TextView textTitle;
    private XListView listview;
    private CircleMemberAdapter bbsAdapter;
    private View topView;
    /**
     * Zero-based page index sent with each request; onLoadMore raises it before the request, and a
     * failed request lowers it again, never below zero.
     */
    private int page = 0;
    /**
     * Shared with bbsAdapter, so every change must be followed by notifyDataSetChanged to show on
     * screen.
     */
    private List<ResultInteractionEntity > listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        findViews();
        // The list and adapter must exist before getLocData and getData, since both write into
        // listData and notify the adapter.
        listData = new ArrayList<>();
        bbsAdapter = new CircleMemberAdapter(context, listData);
        listview.setAdapter(bbsAdapter);
        getLocData();
        getData();
    }

    private void findViews() {
        goBack = (LinearLayout)findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight = (LinearLayout)findViewById(R.id.ll_right);
        llTOP = (RelativeLayout)findViewById(R.id.llTOP);
        rightIcon = (ImageView)findViewById(R.id.right_icon);
        textSelect = (TextView)findViewById(R.id.text_select);
        textTitle = (TextView)findViewById(R.id.text_title);
        listview = (XListView)findViewById(R.id.listview);
        topView = LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
        listview.addHeaderView(topView);
        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText(getString(R.string.my_fans));
        // Load-more stays off until a reply with can_loadmore set to "1" turns it on.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two rows are header views
                if(position>=2)
                    AdapterUtils.startUsreMain4Id(context,listData.get(position-2).getU_id());
            }
            });
    }

    private void getLocData() {
        // Key 301 is the same key getData writes for page 0, so this shows the last first page
        // fetched; these cached rows are cleared when a fresh page 0 arrives.
        String circles = CacheUtils.getJSONString(context, 301);
        if (circles != null && circles.length() > 0) {
            List<ResultInteractionEntity > listDataTemp = JSON.parseArray(circles, ResultInteractionEntity.class);
            if (listDataTemp != null) {
                listData.addAll(listDataTemp);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }
    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        // The page number is sent as a string, for example "0" for the first page.
        sendEntity.setPage("" + page);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "MyFollower", "MyFollower", sendEntity,
                new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        String jsonStr = new String(bytes);
                        Utils.LogE("json=" + jsonStr);
                        switch (Utils.getPostResCode(context, jsonStr)) {
                            case 0: { // 请求成功
                                JSONObject object = JSONObject.parseObject(jsonStr);
                                JSONArray array = object.getJSONArray("data");
                                // Only page 0 clears the list and writes the cache, so the cache
                                // never holds appended later pages.
                                if (page == 0) {
                                    listData.clear();
                                    CacheUtils.savaNewStr(new DBCacheEntity(array.toJSONString(), 301,
                                            SharePerfenceUtils.getInstance(context).getU_id()));
                                }
                                List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                                if (listDataTemp != null)
                                    listData.addAll(listDataTemp);
                                bbsAdapter.notifyDataSetChanged();
                                // Only the value "1" enables load-more; a missing key or any other
                                // value disables it, for example on the last page.
                                String can_loadmore = object.getString("can_loadmore");
                                if (can_loadmore != null && can_loadmore.equals("1"))
                                    listview.setPullLoadEnable(true);
                                else
                                    listview.setPullLoadEnable(false);
                            }
                            break;

                            // Result codes 3 and 4 both send the user to the login screen instead
                            // of updating the list.
                            case 3:
                            case 4:
                                Utils.goLogin(context);
                                break;
                            default:
                                break;

                        }
                }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Undoes the increment made by onLoadMore, so the next load-more asks for
                        // the same page again; page 0 is left unchanged.
                        if (page > 0)
                            page--;

                    }
                });


    }

    @Override
    public void onRefresh() {
        // Both indicators are stopped at once, before the reply arrives, so the list never waits
        // on the network to hide them.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The page advances before the request is sent; onFailure rolls it back if the request
        // fails.
        page++;
        getData();
    }
}
