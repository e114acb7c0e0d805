/*
 * Shows two lists of circles on one screen: the user's own circles in a plain ListView placed as a
 * header inside a pull-to-refresh XListView of hot circles. onCreate first fills both lists from
 * local storage (database rows keyed by u_id for own circles, a JSON cache for hot circles) and
 * then posts a MyCircles request. Hot circles are requested when the cache yields nothing, on
 * pull-to-refresh, or when the change text is tapped. Each response handler clears its list,
 * refills it, notifies its adapter and saves the result back to the store it was read from. A
 * receiver registered in onCreate and unregistered in onDestroy requests own circles again
 * whenever the new-circle action is broadcast.
 */
package com.ralnerix.office.health580.ui.bbs;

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
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleListAdapter;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.bbs.circle.SearchCircleActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 圈子列表
 */
public class CircleListActivity extends BaseChildActivity implements XListView.IXListViewListener {

    private Context context;
    /**
     * Shared app database; own-circle rows live here and are read and replaced per u_id.
     */
    private DbUtils db;                 //数据库
    private RelativeLayout llTOP;

    private LinearLayout goBack, llRight, topllList;
    private TextView textTitle, textSelect, topTextChange;
    private ImageView rightIcon;
    private XListView listview;         //热门圈子
    private ListView topListview;       //我的圈子
    private View topView;
    /**
     * Hot circles backing bbsAdapter and the outer listview; topDataList below holds the user's
     * own circles for topAdapter.
     */
    private List<DBCircleListEntiy> dataList;
    private CircleListAdapter bbsAdapter;               //圈子
    private List<DBCircleListEntiy> topDataList;
    private CircleListAdapter topAdapter;               //圈子
    private myReceiver receiver;
    private String first_time = "0";
    private int page = 0;
    /**
     * Tracks registration so onDestroy only unregisters a receiver that was actually registered.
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
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("health580_action_circle_new");
            registerReceiver(receiver, intentFilter);
            isReg = true;
        }
        // Lists and adapters must exist before getMyCircleLocality runs, because it adds to both
        // lists and notifies both adapters.
        topDataList = new ArrayList<>();
        topAdapter = new CircleListAdapter(context, topDataList);
        topListview.setAdapter(topAdapter);

        dataList = new ArrayList<>();
        bbsAdapter = new CircleListAdapter(context, dataList);
        listview.setAdapter(bbsAdapter);
        // Local data fills the screen first; the MyCircles response later clears topDataList and
        // replaces it with server data.
        getMyCircleLocality();          //先获得本地数据
        getMyCircleData();              //我的圈子
    }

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
        llTOP.setVisibility(View.GONE);

        //设置顶部View
        View top = LinearLayout.inflate(context, R.layout.item_select_favorite, null);
        // Layering: `top` becomes header 0 of topListview, and topView (holding topListview)
        // becomes a header of the outer listview, so both click handlers shift positions.
        topView = LayoutInflater.from(context).inflate(R.layout.activity_bbs_top, null);
        topListview = (ListView) topView.findViewById(R.id.listview);
        topllList = (LinearLayout) topView.findViewById(R.id.llList);
        topTextChange = (TextView) topView.findViewById(R.id.textChange);

        topListview.addHeaderView(top);
        listview.addHeaderView(topView);

        listview.setPullLoadEnable(false);      //是否允许上拉
        listview.setPullRefreshEnable(true);        //是否允许下拉
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.GONE);

        topListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(context, CircleHomeActivity.class);
                // Position 0 is the `top` header, so a tap at position 1 opens topDataList.get(0);
                // the circle is passed both as full JSON and as its id.
                intent.putExtra("json", JSON.toJSONString(topDataList.get(position - 1)));
                intent.putExtra("circle_id", topDataList.get(position - 1).getCircle_id());
                startActivity(intent);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions 0 and 1 are treated as header rows, so hot circle i sits at position i
                // + 2; a tap at position 2 opens dataList.get(0), and taps on the headers do
                // nothing here.
                if (position >= 2) {
                    Intent intent = new Intent(context, CircleHomeActivity.class);
                    intent.putExtra("json", JSON.toJSONString(dataList.get(position - 2)));
                    intent.putExtra("circle_id", dataList.get(position - 2).getCircle_id());
                    startActivity(intent);
                }
            }
        });
        topTextChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示热门圈子
                getHotCircles();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发现圈子
                Intent intent = new Intent(context, SearchCircleActivity.class);
                startActivity(intent);
            }
        });
    }

    //初始化topListview，是否显示
    private void setTopListview() {
        // Hides the whole my-circles block when the list is empty or null, so no empty section
        // shows above the hot circles.
        if (topDataList != null && topDataList.size() > 0) {
            topllList.setVisibility(View.VISIBLE);
        } else {
            topllList.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the MyCircles response; it runs for both the initial load and each refresh or
     * broadcast.
     */
    AsyncHttpResponseHandler httpMyCircleHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(final int statusCode, final Header[] headers,final byte[] responseBody) {
            String msg = new String(responseBody);
            // Only code 0 changes the list; codes 3 and 4 send the user to login, and any other
            // code leaves both lists as they were.
            switch (Utils.getPostResCode(context, msg)) {
                case 0:
                    JSONObject json = JSONObject.parseObject(msg);
                    topDataList.clear();
                    JSONArray data = json.getJSONArray("data");
                    //将JSONArray转化成String
                    List<DBCircleListEntiy> dataList = JSON.parseArray(data.toJSONString(), DBCircleListEntiy.class);
                    String u_id = SharePerfenceUtils.getInstance(context).getU_id();
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Each row is stamped with the current u_id so the database delete and
                            // the later lookup in getMyCircleLocality match this user's rows.
                            dataList.get(i).setU_id(u_id);
                        }
                        topDataList.addAll(dataList);
                    }
                    topAdapter.notifyDataSetChanged();
                    // topListview is nested inside another list, so its height is recomputed from
                    // its rows after the adapter change; without it the nested list would not show
                    // all rows.
                    Utils.setListViewHeightBasedOnChildren(topListview);
                    setTopListview();

                    try {
                        //删除旧有的数据
                        db.delete(DBCircleListEntiy.class, WhereBuilder.b("u_id", "=", u_id));
                        if(topDataList != null && topDataList.size() > 0){
                            db.saveAll(topDataList);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
            // On failure the refresh indicator is closed and a network_state broadcast with
            // is_error true goes out; the lists keep their current contents.
            loadEnd();
            Intent intent = new Intent("network_state");
            intent.putExtra("is_error", true);
            sendBroadcast(intent);
        }
    };

    //从数据库读取我的圈子，从缓存读取热门圈子
    private void getMyCircleLocality() {
        // Starts empty so a failed query still leaves a usable list; the null check below also
        // covers findAll returning null.
        List<DBCircleListEntiy> datasList = new ArrayList<>();

        try {
            datasList =db
                    .findAll(Selector.from(DBCircleListEntiy.class).where("u_id", "=",SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (datasList != null && datasList.size() > 0) {
            topDataList.addAll(datasList);
        }
        topAdapter.notifyDataSetChanged();
        Utils.setListViewHeightBasedOnChildren(topListview);
        setTopListview();
        // Hot circles are rebuilt from the cached JSON array that httpMyHotCircleHandler saved
        // under CIRCLE_HOT_CIRCLES.
        dataList.clear();
        String cacheStr = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_HOT_CIRCLES);
        List<DBCircleListEntiy> dataList1 = new ArrayList<>();
        if (cacheStr != null) {
            dataList1 = JSON.parseArray(cacheStr, DBCircleListEntiy.class);
            if (dataList1 != null) {
                dataList.addAll(dataList1);
            }
        }
        // A network request is made only when the cache is missing or parses to no rows; otherwise
        // cached hot circles stand until a refresh.
        if (dataList.size() == 0) {  //没有缓存的时候才显示热门圈子
            getHotCircles();
        }
        bbsAdapter.notifyDataSetChanged();
    }

    //获取我的圈子列表
    private void getMyCircleData() {
        SendCircleData sendEntity = new SendCircleData();
        // The own-circle request always asks for page "0".
        sendEntity.setPage("0");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt",
                "MyCircles", "MyCircles", sendEntity, httpMyCircleHandler);
    }
    //获取热门圈子列表
    private void getHotCircles() {
        // No page is set for hot circles, so the sender's defaults are sent.
        SendCircleData sendEntity = new SendCircleData();
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt",
                "HotCircles", "HotCircles", sendEntity, httpMyHotCircleHandler);
    }
    AsyncHttpResponseHandler httpMyHotCircleHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(final int statusCode, final Header[] headers,final byte[] responseBody) {
            String msg = new String(responseBody);
            switch (Utils.getPostResCode(context, msg)) {
                case 0:
                    JSONObject json = JSONObject.parseObject(msg);
                    // The list is cleared and the adapter notified before parsing, so the view
                    // never holds rows that were removed from dataList.
                    dataList.clear();
                    bbsAdapter.notifyDataSetChanged();
                    JSONArray data = json.getJSONArray("data");
                    //将JSONArray转化成String
                    List<DBCircleListEntiy> dataList1 = JSON.parseArray(data.toJSONString(), DBCircleListEntiy.class);
                    String u_id = SharePerfenceUtils.getInstance(context).getU_id();
                    // The raw data array is cached with the user id so the next
                    // getMyCircleLocality can show it without a request.
                    CacheUtils.savaNewStr(new DBCacheEntity(data.toJSONString(),DBCacheConfig.CIRCLE_HOT_CIRCLES,u_id));

                    // The second null check repeats the first and changes nothing.
                    if (dataList1 != null && dataList1.size() > 0 && dataList1 != null) {
                        dataList.addAll(dataList1);
                    }
                    bbsAdapter.notifyDataSetChanged();
                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
            loadEnd();
            Intent intent = new Intent("network_state");
            intent.putExtra("is_error", true);
            sendBroadcast(intent);
        }
    };
    @Override
    protected void onDestroy() {
        // Unregistering only when registered avoids an exception for a receiver that was never
        // registered.
        if (isReg) {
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

    //收起刷新
    private void loadEnd() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // The indicator is closed at once, before either request returns; both lists are then
        // requested again.
        loadEnd();
        first_time = "";
        page = 0;
        getMyCircleData();
        getHotCircles();
    }

    @Override
    public void onLoadMore() {
        // Pull-up is disabled in findViews, so this only closes any indicator that may be showing.
        loadEnd();
    }

    /**
     * Receives the new-circle action registered in onCreate and reloads only the user's own
     * circles; hot circles are left as they are.
     */
    public class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("health580_action_circle_new")) {
                getMyCircleData();
            }
        }
    }
}
