/*
 * Lists the circles of one classification, which are fetched page by page from the circle service
 * and shown in a pull-to-refresh list. onCreate reads the classification id and name from the
 * intent, binds an adapter to listData and requests page 0 through getData. onRefresh resets the
 * page counter to 0 and onLoadMore advances it before calling getData again. On success, getData
 * replaces the list for page 0 and appends for later pages, and enables load-more only when the
 * server sends can_loadmore "1". Tapping a row opens CircleHomeActivity for that circle.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleClassifyAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ClassifyCirclesActivity extends Activity implements XListView.IXListViewListener {
    private Context context;
    private String classify_id;
    private String classify_name;

    /**
     * Set from the title_height dimension in onCreate; getDimension returns pixels as a float, and
     * the cast truncates them.
     */
    private int fileHeight = 0;
    private LinearLayout goBack;
    private LinearLayout llRight;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    private TextView textSelect;
    private TextView textTitle;
    private XListView listview;
    private View topView;

    private CircleClassifyAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    private List<DBCircleListEntiy> listData;
    /**
     * Mirror of listData, rebuilt with clear plus addAll after every successful network load or
     * cache read.
     */
    private List<DBCircleListEntiy> friendsDatasCopy;
    //  分页page
    private int page = 0;
    /**
     * Moves in step with page: reset to 0 on refresh and incremented on each load-more.
     */
    private int select_page = 0;
    /**
     * Starts as "0", so onLoadMore calls getData; the value "1" would route it to
     * getFirendLoaalData with keyword instead.
     */
    private String data_type = "0";
    private String keyword = "";
    /**
     * Sent unchanged as "0" with every ClassifyCircles request.
     */
    private String first_time="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        // Both extras are optional; when one is absent the matching field stays null.
        if (getIntent().hasExtra("classify_id")) {
            classify_id = getIntent().getStringExtra("classify_id");

        }
        if (getIntent().hasExtra("classify_name")) {
            classify_name = getIntent().getStringExtra("classify_name");
        }
        fileHeight = (int) getResources().getDimension(R.dimen.title_height);
        // Must run after the extras are read, because it sets the title from classify_name, and
        // before setAdapter, because it assigns listview.
        findViews();
        listData = new ArrayList<>();
        friendsDatasCopy = new ArrayList<>();
        adapter = new CircleClassifyAdapter(context, listData);
        listview.setAdapter(adapter);

        // First request goes out with page 0, which clears listData before the results are added.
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
        listview.setBackgroundResource(R.color.bg_color);

        textTitle.setText(StringUtils.decode64String(classify_name));


        // Load-more stays off until a response reports that more pages exist.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the list's header view
                Intent intent = new Intent(context, CircleHomeActivity.class);
                // For example, tapping the first circle gives position 1, which reads index 0; the
                // whole entity is sent as JSON and its circle id is sent separately.
                intent.putExtra("json", JSON.toJSONString(listData.get(position - 1)));
                intent.putExtra("circle_id", listData.get(position - 1).getCircle_id());
                startActivity(intent);
            }
        });

    }

    private void getFirendLoaalData(String keyword) {
    }


    /**
     * Posts DeleteMember for one member of a circle; string concatenation turns a null other_uid
     * into the text "null". Code 0 shows the success toast, codes 3 and 4 send the user to login,
     * and failures are ignored.
     */
    private void getDeleteMember(String circle_id, String other_uid) {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setOther_uid("" + other_uid);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/circle/circleOpt", "DeleteMember",
                "DeleteMember",
                sendEntity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String jsonStr = new String(bytes);
                        int type = Utils.getPostResCode(context, jsonStr);
                        switch (type) {
                            case 0://成功
                                Utils.makeText(context, context.getResources().getString(R.string.success), true);
                                break;
                            case 3://请登录
                            case 4://token有误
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
     * Reads the cached JSON array stored under cache type 207 for this classification and appends
     * it to listData without clearing it first; an empty or missing cache entry changes nothing.
     */
    private void getLocData() {
        String circles = CacheUtils.getJSONString(context, 207, classify_id);
        if (circles != null && circles.length() > 0) {
            List<DBCircleListEntiy> tempList = JSON.parseArray(circles, DBCircleListEntiy.class);
            if (tempList != null) {
                listData.addAll(tempList);
                friendsDatasCopy.clear();
                friendsDatasCopy.addAll(listData);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setClassify_id(classify_id);
        sendEntity.setPage("" + page);
        sendEntity.setFirst_time(first_time);
        // The response's data array is parsed into DBCircleListEntiy rows, and its can_loadmore
        // field controls pagination.
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/circle/circleOpt", "ClassifyCircles", "ClassifyCircles", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                Utils.LogE("json=" + jsonStr);
                // The response is reduced to a result code: 0 means success, and 3 or 4 mean the
                // login or token is invalid; any other code leaves the list untouched.
                int type = Utils.getPostResCode(context, jsonStr);
                switch (type) {
                    case 0://成功

                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");
                        // Page 0 means a first load or a refresh, so the old rows are dropped;
                        // later pages are appended after the existing rows.
                        if (page == 0) {
                            listData.clear();
                        }
                        List<DBCircleListEntiy> listDataTemp = JSON.parseArray(array.toJSONString(),DBCircleListEntiy.class);
                        if (listDataTemp != null ) {
                            listData.addAll(listDataTemp);
                        }
                        adapter.notifyDataSetChanged();

                        String can_loadmore = object.getString("can_loadmore");
                        Utils.LogE("can_loadmore=" + can_loadmore);
                        // The null check plus the comparison with "1" make a missing key or any
                        // other value disable load-more.
                        if (can_loadmore != null && can_loadmore.equals("1")) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }

                        // Keeps the copy identical to listData after each successful page.
                        friendsDatasCopy.clear();
                        friendsDatasCopy.addAll(listData);

                        break;
                    case 3://请登录
                    case 4://token有误
                        Utils.goLogin(context);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Undoes the increment made in onLoadMore so the next pull retries the same page;
                // for example, if page 2 fails, page drops back to 1 and the next load-more
                // requests 2 again.
                if (page > 0) {
                    page--;
                }
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onRefresh() {
        // The list's indicators are stopped at once, before the request completes.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        select_page = 0;
        getData();

    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The counters advance before the request, and onFailure in getData rolls page back if the
        // request fails.
        page++;
        select_page++;
        if (data_type.equals("1")) {
            getFirendLoaalData(keyword);
        } else {
            getData();
        }
    }
}
