/*
 * Shows a community screen with a header list of the user's own circles above a pull-to-refresh
 * feed of circle records. Each list is first filled from local storage: circles come from DbUtils
 * rows keyed by u_id, and the feed comes from the cached JSON of the last first page. Server
 * responses then replace that content. The feed's paging state, first_time and page, is shared by
 * getData, httpResponseHandler and the refresh/load-more callbacks. A receiver is registered in
 * onCreate and unregistered in onDestroy; it reloads the circles or edits feed items in place when
 * other screens broadcast changes.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.BBSAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleListAdapter;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.bbs.circle.SearchCircleActivity;
import com.ralnerix.office.health580.ui.bbs.create.CreateCircleNameActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowTeam;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 社区
 */
public class MainBBSActivity extends BaseChildActivity implements XListView.IXListViewListener {
    private BBSAdapter bbsAdapter;
    private Context context;
    private LinearLayout goBack;
    private TextView textSelect, textTitle;
    private View topView;
    private ListView topListview;
    private LinearLayout topllList;
    private XListView listview;
    /**
     * Feed rows shown by bbsAdapter; they are cleared, appended, removed or replaced in place, and
     * each change is followed by bbsAdapter.notifyDataSetChanged().
     */
    private List<CircleRecordsListData> dataList;
    private CircleListAdapter topAdapter;
    /**
     * Rows for the header circle list, loaded from the database and then from the server; after a
     * server load, this same list is what gets saved back to the database.
     */
    private List<DBCircleListEntiy> topDataList;
    /**
     * Null means the menu is closed; each tap on llRight either builds and shows a new menu or
     * closes the current one and clears this field.
     */
    private PopWindowTeam popWindowTeam = null;
    private LinearLayout llRight;
    private ImageView rightIcon;
    private DbUtils db;
    private RelativeLayout llTOP;
    private myReceiver receiver;

    /**
     * Value sent with every feed request; it is replaced by the response's "first_time" on each
     * success or cache restore, and onRefresh clears it before asking for page 0.
     */
    private String first_time = "0";
    /**
     * Index of the next feed page to request; it only advances after a successful response, so a
     * failed request repeats the same page.
     */
    private int page = 0;

    /**
     * Keeps registerReceiver and unregisterReceiver paired so onDestroy only unregisters a
     * receiver that was actually registered.
     */
    private boolean isReg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_base);
        context = this;
        db = App.getInstance().getDb();
        findViews();

        if (!isReg) {
            receiver = new myReceiver();
            IntentFilter updateIntent = new IntentFilter();
            updateIntent.addAction("health580_action_circle_new");
            updateIntent.addAction("health580_action_circle_home_shield_delete");
            updateIntent.addAction("health580_action_circle_home_updete_item");
            // The register overload that takes an export flag exists from API 33;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent within the app.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, updateIntent, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, updateIntent);
            }
            isReg = true;
        }


        // Both adapters must be attached before the loads below, because those loads call
        // notifyDataSetChanged on them.
        topDataList = new ArrayList<>();
        topAdapter = new CircleListAdapter(context, topDataList);
        topListview.setAdapter(topAdapter);

        dataList = new ArrayList<>();
        bbsAdapter = new BBSAdapter(context, dataList);
        listview.setAdapter(bbsAdapter);

        // Cached circles and the cached feed are shown at once; the network calls then replace
        // them. onRefresh also calls getMyCircleData, and each response clears topDataList first,
        // so the last response decides what is shown.
        getMyCircleLocality();
        getMyCircleData();

        getLocality();

        onRefresh();
    }


    /**
     * Binds the toolbar and the XListView, and adds the circles layout as the feed's header.
     * Load-more stays disabled until a feed response returns a full page.
     */
    private void findViews() {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llTOP = (RelativeLayout) findViewById(R.id.llTOP);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        textSelect = (TextView) findViewById(R.id.text_select);
        textTitle = (TextView) findViewById(R.id.text_title);

        listview = (XListView) findViewById(R.id.listview);
        listview.setBackgroundResource(R.color.bg_color);

        textTitle.setText("社区");
        rightIcon.setImageResource(R.drawable.doing_cross_white);
        rightIcon.setVisibility(View.VISIBLE);

        // Inflation uses context, which onCreate assigns before calling findViews.
        topView = LayoutInflater.from(context).inflate(R.layout.activity_bbs_top, null);
        topListview = (ListView) topView.findViewById(R.id.listview);
        topllList = (LinearLayout) topView.findViewById(R.id.llList);

        listview.addHeaderView(topView);
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);

        goBack.setVisibility(View.GONE);


        // topListview is a separate ListView with no header of its own, so position indexes
        // topDataList directly.
        topListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CircleHomeActivity.class);
                // The chosen circle is passed both as a full JSON object and as its circle_id.
                intent.putExtra("json", JSON.toJSONString(topDataList.get(position)));
                intent.putExtra("circle_id", topDataList.get(position).getCircle_id());
                startActivity(intent);
            }
        });

        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindowTeam == null) {
                    boolean isShowPull = false;
                    popWindowTeam = new PopWindowTeam(context, llRight, isShowPull);
                    popWindowTeam.setStateListener(new PopWindowTeam.StateListene() {
                        @Override
                        public void onShow() {
                            // Rotates the icon from 0 to 45 degrees about its center; setFillAfter
                            // keeps the final angle until onClose rotates it back from 45 to 0.
                            RotateAnimation animation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            rightIcon.startAnimation(animation);
                        }

                        @Override
                        public void onClose() {
                            RotateAnimation animation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            rightIcon.startAnimation(animation);
                        }
                    });
                    popWindowTeam.setByWhatListener(new PopWindowTeam.ByWhatListener() {
                        @Override
                        public void onByWhat(int postion) {
                            // Menu position 1 opens circle creation with type "0" and position 2
                            // opens circle search; any other position only resets the field so the
                            // next tap builds a new menu.
                            if (postion == 1) {
                                Intent intent = new Intent(context, CreateCircleNameActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else if (postion == 2) {
                                Intent intent = new Intent(context, SearchCircleActivity.class);
                                startActivity(intent);
                            }
                            popWindowTeam = null;
                        }
                    });
                    popWindowTeam.show();
                } else {
                    if (popWindowTeam != null) {
                        popWindowTeam.closeWindow();
                    }
                    popWindowTeam = null;
                }

            }
        });
    }

    /**
     * Restores the feed from the raw page-0 response that httpResponseHandler cached under
     * CIRCLE_LAST, including its first_time. A null or empty cache leaves the feed empty until the
     * network answers.
     */
    private void getLocality() {
        String json = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_LAST);
        if (json != null && json.length() > 0) {
            JSONObject JSONObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            JSONArray JSONArray = JSONObject.getJSONArray("data");
            first_time = JSONObject.getString("first_time");
            List<CircleRecordsListData> list = com.alibaba.fastjson.JSONObject.parseArray(
                    JSONArray.toJSONString(),
                    CircleRecordsListData.class);
            if (list != null && list.size() > 0) {
                dataList.addAll(list);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the current paging state with the page sent as a string (page 2 becomes "2"); the
     * reply is handled by httpResponseHandler.
     */
    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setFirst_time(first_time);
        sendEntity.setPage(page + "");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "ClassifyRecord", "ClassifyRecord", sendEntity, httpResponseHandler);
    }


    AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            // Stops the refresh and load-more indicators before the result code is checked, so
            // they stop even when the code is not 0.
            loadEnd();
            String jsonStr = new String(arg2);
            Utils.LogE("jsonStr=" + jsonStr);
            // Code 0 means the feed was loaded and codes 3 and 4 send the user to login; any other
            // code only stops the indicators.
            int flag = Utils.getPostResCode(context, jsonStr);
            switch (flag) {
                case 0:
                    com.alibaba.fastjson.JSONObject JSONObject = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                    JSONArray JSONArray = JSONObject.getJSONArray("data");
                    first_time = JSONObject.getString("first_time");
                    List<CircleRecordsListData> list = com.alibaba.fastjson.JSONObject.parseArray(
                            JSONArray.toJSONString(),
                            CircleRecordsListData.class);
                    // A page-0 reply replaces the whole feed, and its raw JSON is cached per user
                    // so that getLocality can show it at the next start.
                    if (page == 0) {
                        dataList.clear();
                        // 缓存数据
                        CacheUtils.savaNewStr(new DBCacheEntity(jsonStr, DBCacheConfig.CIRCLE_LAST, SharePerfenceUtils.getInstance(context).getU_id()));
                    }
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                    }

                    bbsAdapter.notifyDataSetChanged();

                    if (page == 0) {
                        listview.setSelection(0);
                    }
                    // Example: onRefresh sets page to 0, a successful reply moves it to 1, and the
                    // next onLoadMore then requests page 1.
                    page++;

                    // A short page marks the end of the feed. A reply with 12 rows turns load-more
                    // off, and one with 20 rows turns it on.
                    if (JSONArray.size() < 20) {
                        listview.setPullLoadEnable(false);
                    } else {
                        listview.setPullLoadEnable(true);
                    }

                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
            }
        }

        // Leaves page and first_time unchanged and broadcasts "network_state" with is_error set to
        // true.
        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                              Throwable arg3) {
            loadEnd();
            Intent intent = new Intent("network_state");
            intent.putExtra("is_error", true);
            sendBroadcast(intent);
        }
    };


    /**
     * Hides the whole circles block in the header when the user has no circles.
     */
    private void setTopListview() {
        if (topDataList != null && topDataList.size() > 0) {
            topllList.setVisibility(View.VISIBLE);
        } else {
            topllList.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the circles saved for the current u_id. A DbException is printed and leaves the list
     * empty, so the block is hidden.
     */
    private void getMyCircleLocality() {
        List<DBCircleListEntiy> list = new ArrayList<>();
        try {
            list = db.findAll(Selector.from(DBCircleListEntiy.class).where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            topDataList.addAll(list);
        }
        topAdapter.notifyDataSetChanged();
        // Utils.setListViewHeightBasedOnChildren is given topListview after each change to
        // topDataList, both here and in httpMyCircleHandler.
        Utils.setListViewHeightBasedOnChildren(topListview);
        setTopListview();
    }

    /**
     * 获取我的圈子数据
     */
    private void getMyCircleData() {
        SendCircleData sendEntity = new SendCircleData();
        // Always asks for page "0"; the circle list is never paged.
        sendEntity.setPage("0");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "MyCircles", "MyCircles", sendEntity, httpMyCircleHandler);
    }

    /**
     * Unlike the feed handler, onSuccess here does not call loadEnd, but onFailure does.
     */
    AsyncHttpResponseHandler httpMyCircleHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            String jsonStr = new String(arg2);
            int flag = Utils.getPostResCode(context, jsonStr);

            switch (flag) {
                case 0:
                    com.alibaba.fastjson.JSONObject JSONObject = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                    topDataList.clear();
                    JSONArray JSONArray = JSONObject.getJSONArray("data");
                    List<DBCircleListEntiy> list = com.alibaba.fastjson.JSONObject.parseArray(
                            JSONArray.toJSONString(),
                            DBCircleListEntiy.class);
                    // Each row is stamped with the current u_id so the saved rows can be found by
                    // getMyCircleLocality and deleted for this user alone.
                    String u_id = SharePerfenceUtils.getInstance(context).getU_id();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setU_id(u_id);
                        }
                        topDataList.addAll(list);
                    }
                    topAdapter.notifyDataSetChanged();
                    Utils.setListViewHeightBasedOnChildren(topListview);
                    setTopListview();

                    try {
                        // Deleting before saving keeps a single stored set per user. An empty
                        // reply leaves the user with no stored circles.
                        db.delete(DBCircleListEntiy.class, WhereBuilder.b("u_id", "=", u_id));
                        if (topDataList != null && topDataList.size() > 0) {
                            db.saveAll(topDataList);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                case 3:
                    Utils.goLogin(context);
                    break;
            }

        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            loadEnd();
            Intent intent = new Intent("network_state");
            intent.putExtra("is_error", true);
            sendBroadcast(intent);
        }
    };


    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // isReg prevents.
        if (isReg){
            unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }

    @Override
    public void onScreen() {

    }

    @Override
    public void goneScreen() {

    }

    /**
     * Stops both XListView indicators; every feed reply and both failure handlers call it.
     */
    private void loadEnd() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        loadEnd();
        first_time = "";
        page = 0;
        getData();
        getMyCircleData();
    }

    @Override
    public void onLoadMore() {
        loadEnd();
        getData();
    }

    /**
     * Handles the three actions registered in onCreate: a new circle reloads the header list,
     * while the shield and update actions find the first feed item with the same data_key and
     * remove or replace it.
     */
    public class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast circle change reloads the user's circles from the server, which also
            // rewrites the stored rows.
            if (intent.getAction().equals("health580_action_circle_new")) {// 加载我的圈子列表
                getMyCircleData();
            } else if (intent.getAction().equals("health580_action_circle_home_shield_delete")) {// 圈子首页屏蔽分享
                // The broadcast carries the affected record as JSON; if its data_key matches no
                // feed item, nothing changes.
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    CircleRecordsListData data_value = com.alibaba.fastjson.JSONObject.parseObject(json, CircleRecordsListData.class);
                    if (data_value != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (data_value.getData_key().equals(dataList.get(i).getData_key())) {
                                // Only the first matching item is removed; the loop stops right
                                // after the removal, so shifted indices are never visited.
                                dataList.remove(i);
                                bbsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_updete_item")) {// 圈子首页分享更新
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    CircleRecordsListData data_value = com.alibaba.fastjson.JSONObject.parseObject(json, CircleRecordsListData.class);
                    if (data_value != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (data_value.getData_key().equals(dataList.get(i).getData_key())) {
                                // The feed item is replaced with the broadcast copy, so the new
                                // fields show without a network reload.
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
