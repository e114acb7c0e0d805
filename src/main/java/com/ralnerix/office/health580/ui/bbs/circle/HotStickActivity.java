/*
 * Shows the hot records of one circle, which is parsed from the "json" intent extra, first from
 * the local cache and then page by page from the CircleHotRecords service. Only page 0 of the
 * response is written back to the cache. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy under the isReg flag, keeps rows in sync when a record is replaced,
 * shielded or updated elsewhere. Each row's "more" popup can shield a record, which removes it
 * locally and reports it to the server, or put its author on the circle's blacklist with a chosen
 * type. onStart and onStop toggle the static ImageAdapter.IS_SHOW_BIG_IMAGE flag while this screen
 * is visible.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralnerix.office.health580.entity.local.DBCircleDetailData;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleHomeAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.ImageAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowCircleMore;
import com.ralnerix.office.health580.view.PopWindowCustody;
import com.ralnerix.office.health580.view.PopWindowTeam;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class HotStickActivity extends BaseChildActivity implements XListView.IXListViewListener {
    private Context context;
    private CircleHomeAdapter bbsAdapter;
    private String u_id;
    private DBCircleDetailData dbCircleDetailData;

    private LinearLayout goBack;
    private LinearLayout llRight;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    private TextView textSelect;
    private TextView textTitle;

    private String is_admin;
    private XListView listview;

    /**
     * Shared with CircleHomeAdapter; the HTTP handlers, popup actions and receiver all change it
     * in place and then call notifyDataSetChanged.
     */
    private LinkedList<CircleRecordsListData> dataList;
    private PopWindowTeam popWindowTeam = null;
    private MyReceiver myReceiver;
    /**
     * Non-null while a row's "more" popup is open; closeReplyWindow closes it and resets the field
     * to null.
     */
    private PopWindowCircleMore popWindowCircleMore = null;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so the receiver is unregistered at
     * most once.
     */
    private boolean isReg = false;





    //  分页page
    private String first_time = "";
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_base);
        if (getIntent().hasExtra("json")) {
            String json = getIntent().getStringExtra("json");
            if (json != null && json.length() > 0) {
                dbCircleDetailData = JSON.parseObject(json, DBCircleDetailData.class);
            }
        }
        // Without circle data a toast is shown and finish is requested; getLocData and
        // getCircleRecordsData both return early on null, so onCreate sends no requests in that
        // case.
        if (dbCircleDetailData == null) {
            Utils.makeText(HotStickActivity.this, getString(R.string.data_empty), true);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            thread.start();
        }

        if (getIntent().hasExtra("is_admin")) {
            is_admin = getIntent().getStringExtra("is_admin");
        }
        if (!isReg) {
            myReceiver = new MyReceiver();
            // One receiver handles three actions: a reply or replacement in the trends square, a
            // shielded or deleted record, and an updated record.
            IntentFilter filter = new IntentFilter("health580_action_trends_square");
            filter.addAction("health580_action_circle_home_shield_delete");
            filter.addAction("health580_action_circle_home_updete_item");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
        // context must be set before findViews, which inflates the header view through
        // LayoutInflater.from(context).
        context = this;
        findViews();
        u_id = SharePerfenceUtils.getInstance(context).getU_id();

        dataList = new LinkedList<>();
        bbsAdapter = new CircleHomeAdapter(context, dataList, getParent());
        bbsAdapter.setDbCircleDetailData(dbCircleDetailData);
        listview.setAdapter(bbsAdapter);
        // Cached rows are shown first; the page-0 response then clears them and fills in the fresh
        // rows.
        getLocData();
        getCircleRecordsData();

        bbsAdapter.setByWhatListener(new CircleHomeAdapter.ByWhatListener() {
            @Override
            public void onByWhat(int postion, View view) {
                // Any popup that is already open is closed before a new one is built for the
                // tapped row.
                closeReplyWindow();
                String is_owner = "";
                if (dbCircleDetailData != null) {
                    is_owner = dbCircleDetailData.getOwner_uid();
                }
                if (popWindowCircleMore == null) {
                    // The popup receives the admin flag, the row author's uid and the circle
                    // owner's uid, which is an empty string when the circle data is missing.
                    popWindowCircleMore = new PopWindowCircleMore(context, view, is_admin, dataList.get(postion).getRecord_uid(), is_owner);
                    popWindowCircleMore.setOnDoListener(new PopWindowCircleMore.OnDoListener() {
                        @Override
                        public void onMore(int pos) {
                            // Option 1 shields the record; option 3 opens a second popup whose
                            // chosen black_type is sent with the row author's uid to
                            // SetCircleBlack.
                            if (pos == 1) {
                                shieldingRecord(postion);
                            } else if (pos == 2) {
                            } else if (pos == 3) {
                                PopWindowCustody popWindowCustody = new PopWindowCustody(context, view);
                                popWindowCustody.setUpdateListener(new PopWindowCustody.UpdateListener() {
                                    @Override
                                    public void isSelect(String black_type) {
                                        SetCircleBlack(dataList.get(postion).getRecord_uid(), black_type);
                                    }
                                });
                                popWindowCustody.show();
                            }
                        }
                    });
                    popWindowCircleMore.show();
                } else {
                    closeReplyWindow();
                }

            }
        });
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
        textTitle.setText(getString(R.string.hot));

        // The header is added here, before onCreate sets the adapter on the list.
        final View topViewImage = LayoutInflater.from(context).inflate(R.layout.activity_hot_stick_top, null);
        listview.addHeaderView(topViewImage);

        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    private void getLocData() {
        if (dbCircleDetailData == null) {
            return;
        }
        String circles = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_HOME_TOP_HOT, dbCircleDetailData.getCircle_id());
        if (circles != null && circles.length() > 0) {
            List<CircleRecordsListData> tempList = JSON.parseArray(circles, CircleRecordsListData.class);
            if (tempList != null) {
                dataList.addAll(tempList);
            }
            bbsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called from both success and failure so the refresh and load-more indicators never stay
     * visible.
     */
    private void loadEnd() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static flag is false while this screen is in front and goes back to true once it
        // stops.
        ImageAdapter.IS_SHOW_BIG_IMAGE = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImageAdapter.IS_SHOW_BIG_IMAGE = true;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from cursor "0" and page 0, so the success handler clears the list
        // and rewrites the cache.
        first_time = "0";
        page = 0;
        getCircleRecordsData();
    }

    @Override
    public void onLoadMore() {
        // For example, if the last row's create_time is T, the next request carries first_time T
        // and page + 1. Without a circle id the same page is requested again.
        if (dbCircleDetailData != null && dbCircleDetailData.getCircle_id() != null && dbCircleDetailData.getCircle_id().length() > 0) {
            first_time = dataList.get(dataList.size() - 1).getCreate_time();
            page++;
        }

        getCircleRecordsData();
    }

    /**
     * One handler instance is shared by every hot-records request, so it reads page at the moment
     * the response arrives.
     */
    AsyncHttpResponseHandler httpCircleRecordsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            loadEnd();
            String jsonStr = new String(bytes);
            JSONObject object = JSONObject.parseObject(jsonStr);
            switch (Utils.getPostResCode(context, jsonStr)) {
                case 0://成功
                    // Page 0 replaces the list; later pages are appended, and an empty page adds
                    // nothing.
                    if (page == 0) {
                        dataList.clear();
                    }
                    JSONArray array = object.getJSONArray("data");
                    List<CircleRecordsListData> listDataTemp = JSON.parseArray(array.toJSONString(),CircleRecordsListData.class);
                    if (listDataTemp != null && listDataTemp.size() > 0) {
                        dataList.addAll(listDataTemp);
                    }
                    bbsAdapter.notifyDataSetChanged();
                    // Only the first page is cached, keyed by CIRCLE_HOME_TOP_HOT, the current
                    // user id and the circle id, which is the entry getLocData reads on the next
                    // launch.
                    if ( page == 0) {
                        CacheUtils.savaNewCircleIdStr(new DBCacheEntity(array.toJSONString(), DBCacheConfig.CIRCLE_HOME_TOP_HOT, SharePerfenceUtils.getInstance(context).getU_id(), dbCircleDetailData.getCircle_id()));
                    }
                    break;
                case 3://请登录
                case 4://token有误
                    Utils.goLogin(context);
                    break;
            }
        }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadEnd();
                // Rolls back the page advanced in onLoadMore so the next pull requests it again.
                if (page > 0) {
                    page--;
                }
        }
    };

/**
 * Posts the circle id, cursor and page number; no request is made when the circle data is null.
 */
private void getCircleRecordsData(){ if (dbCircleDetailData!= null){ SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(dbCircleDetailData.getCircle_id());
        sendEntity.setFirst_time(first_time);
        sendEntity.setPage("" + page);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/circle/circleOpt", "CircleHotRecords", "CircleHotRecords", sendEntity, httpCircleRecordsHandler); }

        }

/**
 * Safe to call when no popup is open; the null check makes it a no-op.
 */
public void closeReplyWindow(){ if(popWindowCircleMore!= null){ popWindowCircleMore.closeWindow(); popWindowCircleMore =null; }

        }

/**
 * Blacklists a user within this circle using the chosen black_type; only result code 0 gives
 * feedback, through the dark_room toast, and failures are ignored.
 */
private void SetCircleBlack(String other_uid,String black_type){ if (dbCircleDetailData!= null){ SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(dbCircleDetailData.getCircle_id());
        sendEntity.setOther_uid(other_uid);
        sendEntity.setBlack_type(black_type);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/circle/circleOpt", "SetCircleBlack","SetCircleBlack",
        sendEntity, new AsyncHttpResponseHandler() {
@Override public void onSuccess(int i, Header[] headers, byte[] bytes) { String jsonStr = new String(bytes); Utils.LogE("jsonStr="+jsonStr); if (Utils.getPostResCode(context, jsonStr) == 0) { Utils.makeText(context,context.getResources().getString(R.string.dark_room),true); } }

@Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
        }); }

        }


/**
 * The record id is read before the row is removed, because removal shifts the indices. The row
 * disappears before the request is sent and is not restored if the request fails.
 */
private void shieldingRecord(int postion){ SendCircleData sendEntity = new SendCircleData();
        sendEntity.setRecord_id(dataList.get(postion).getRecord_id());
        dataList.remove(postion);
        bbsAdapter.notifyDataSetChanged();
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/record/recordOpt"
        ,"ShieldRecord", "ShieldRecord",sendEntity, new AsyncHttpResponseHandler() {
@Override public void onSuccess(int i, Header[] headers, byte[] bytes) { String jsonStr =new String(bytes);
        Utils.LogE("jsonStr="+jsonStr); }

@Override public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
        });

        }


/**
 * The isReg check matches the registration done in onCreate.
 */
@Override protected void onDestroy() { if(isReg){ unregisterReceiver(myReceiver); isReg =false; } super.onDestroy(); }

/**
 * Rows are matched by data_key throughout. For "reply", groupPos starts from the "group" extra
 * (default 0) and is replaced by the index of the row whose data_key matches the "data_key" extra;
 * for example, a match on the third row gives 2.
 */
class MyReceiver extends BroadcastReceiver { @Override
public void onReceive(Context context,Intent intent){ if (intent.getAction().equals("health580_action_trends_square")){ String act= intent.getStringExtra("itemAction"); if(act.equals("reply")){ int groupPos =intent.getIntExtra("group",0); String record_data_key = "";
        if (intent.hasExtra("data_key")) { record_data_key = intent.getStringExtra("data_key");
        }
        if (record_data_key.length() >0) { for (int i =0; i < dataList.size(); i++) { if (dataList.get(i).getData_key().equals(record_data_key)) { groupPos = i;
        break;
        }
        }
        }
        if (dataList.size()>groupPos) {

        }
        }else if(act.equals("replace")){ CircleRecordsListData entity = JSON.parseObject(intent.getStringExtra("data"), CircleRecordsListData.class);
        // Only the first row with the same data_key is replaced; the new entity is marked as not
        // local and its like count is reset to "0".
        for (int i=0;i<dataList.size();i++){ if (entity.getData_key().equals(dataList.get(i).getData_key())){ entity.setIsLocal(false); entity.setLike_count("0"); dataList.set(i, entity); bbsAdapter.notifyDataSetChanged();
        break;
        }
        }
        }
        }else if (intent.getAction().equals("health580_action_circle_home_shield_delete")){ String json=intent.getStringExtra("json");
        if (json !=null&&json.length() >0){ CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
        // Removes only the first row whose data_key matches the broadcast record, then refreshes
        // the list.
        if (data_value !=null){ for (int i=0;i<dataList.size();i++){ if (data_value.getData_key().equals(dataList.get(i).getData_key())){ dataList.remove(i); bbsAdapter.notifyDataSetChanged(); break;
        }
        }
        }
        }
        }else if (intent.getAction().equals("health580_action_circle_home_updete_item")){ String json=intent.getStringExtra("json");
        if (json !=null&&json.length() >0){ CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
        // Swaps in the broadcast copy of the record at the first row with a matching data_key,
        // keeping its position in the list.
        if (data_value !=null){ for (int i=0;i<dataList.size();i++){ if (data_value.getData_key().equals(dataList.get(i).getData_key())){ dataList.set(i, data_value); bbsAdapter.notifyDataSetChanged(); break;
        }
        }
        }
        }
        }

        }
        }
        }
