/*
 * Shows the user's orders in four swipeable tabs, each an expandable pull-to-refresh list with its
 * own entry in dataList, adapterList, xListViewList and pages, all sharing one index 0 to 3.
 * onCreate builds the four lists before wiring the pager and tab headers, and every onResume
 * refreshes all four tabs. onRefresh and onLoadMore both go through getData, which posts the tab's
 * type and page, turns the reply's data array into ResultOrderEntity objects, replaces or extends
 * that tab's list, updates the count badges and the load-more switch, then redraws. Tapping a tab
 * header moves the pager, and each page change recolors the headers and underlines.
 */
package com.ralnerix.office.health580.ui.shopping.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultOrderEntity;
import com.ralnerix.office.health580.entity.send.SendMyOrderEntity;
import com.ralnerix.office.health580.ui.base_activity.BaseActivity;
import com.ralnerix.office.health580.ui.shopping.order.adapter.MyOrderAdapter;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the refresh and load-more listener for all four lists, and tells them apart only by the
 * int id those callbacks receive.
 */
public class MyOrderActivity extends BaseActivity implements
        XExpandableListView.IXListViewListener {
    private LinearLayout add, goBack;
    private TextView noPay, noShip, noTake, over, noPayNum, noShipNum,
            noTakeNum, overNum;
    private Context context;
    private ImageView leftIcon;
    private View noPayLine, noShipLine, noTakeLine, overLine;
    private ViewPager viewpager;
    /**
     * The three lists are filled together in initListViews, so index i in each refers to the same
     * tab. That holds only while the entries are added in the same loop.
     */
    private List<XExpandableListView> xListViewList = new ArrayList<XExpandableListView>();
    private List<MyOrderAdapter> adapterList = new ArrayList<MyOrderAdapter>();
    private List<List<ResultOrderEntity>> dataList = new ArrayList<List<ResultOrderEntity>>();
    /**
     * Next page number to request for each tab. onRefresh resets an entry to 0, and each
     * accepted reply adds one.
     */
    private int[] pages = {0,0,0,0};
    /**
     * Guards registration so that onDestroy unregisters myReceiver only if onCreate registered it.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;


    /**
     * initListViews must run before findViews. The pager adapter's getCount reads xListViewList,
     * and the lists must already exist when the pager gets its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        // Listens for the "health580_order_pay_type" action for as long as the activity exists.
        // The matching unregister is in onDestroy.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter(
                    "health580_order_pay_type");
            registerReceiver(myReceiver, filter);
            isReg=true;
        }
        initListViews();
        findViews();
    }

    /**
     * Builds one list, one backing data list and one adapter per tab. Load-more starts off and is
     * turned on only once a reply shows there are further pages.
     */
    private void initListViews() {
        for (int i = 0; i < 4; i++) {
            dataList.add(new ArrayList<ResultOrderEntity>());
            XExpandableListView xListView = new XExpandableListView(context);
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(false);
            xListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            xListView.setGroupIndicator(null);
            // Gives each list its tab index i, the same index that onRefresh and onLoadMore use
            // for pages and getData.
            xListView.setMyId(i);
            xListView.setXListViewListener(this);
            xListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            xListView.setDivider(null);
            // Consumes the group click by returning true and re-expanding the group, so a tap can
            // never collapse an order.
            xListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    parent.expandGroup(groupPosition);
                    return true;
                }
            });
            // The adapter receives this tab's list from dataList. getData later mutates that same
            // list object, never replacing it, and then calls notifyListview.
            MyOrderAdapter adapter = new MyOrderAdapter(this, dataList.get(i), i, updateListener);
            xListView.setAdapter(adapter);
            adapterList.add(adapter);
            xListViewList.add(xListView);
        }
    }

    /**
     * Runs every time the activity comes to the front, including the first time. Each tab is reset
     * to page 0 and reloaded, so the lists reflect any changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        for (int i=0;i<4;i++)
            onRefresh(i);
    }


    private void findViews() {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add = (LinearLayout) findViewById(R.id.add);
        leftIcon = (ImageView) findViewById(R.id.left_icon);

        noPay = (TextView) findViewById(R.id.noPay);
        noPayNum = (TextView) findViewById(R.id.noPayNum);
        noPayLine = findViewById(R.id.noPayLine);

        noShip = (TextView) findViewById(R.id.noShip);
        noShipNum = (TextView) findViewById(R.id.noShipNum);
        noShipLine = findViewById(R.id.noShipLine);

        noTake = (TextView) findViewById(R.id.noTake);
        noTakeNum = (TextView) findViewById(R.id.noTakeNum);
        noTakeLine = findViewById(R.id.noTakeLine);

        over = (TextView) findViewById(R.id.over);
        overNum = (TextView) findViewById(R.id.overNum);
        overLine = findViewById(R.id.overLine);

        // An offscreen limit of 3 keeps the current page plus three others attached, so all four
        // list views stay alive while swiping.
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new MyPagerAdapter());
        viewpager.setOnPageChangeListener(new MyPageChangeListener());
        viewpager.setOffscreenPageLimit(3);

        noPay.setOnClickListener(clickListener);
        noShip.setOnClickListener(clickListener);
        noTake.setOnClickListener(clickListener);
        over.setOnClickListener(clickListener);
    }


    /**
     * Posts a request for one tab. The type and the page are sent as strings, for example type 2
     * with page 0 becomes "2" and "0". The reply is applied only if it is still the page that tab
     * expects.
     */
    private void getData(final int type) {
        final SendMyOrderEntity orderEntity = new SendMyOrderEntity();
        orderEntity.setType("" + type);
        orderEntity.setPage("" + pages[type]);
        // Captures the page this request asked for, so a late reply can be detected. For example,
        // a load-more for page 2 is sent, then onRefresh resets pages to 0. When the page-2 reply
        // arrives, 2 != 0 and it is dropped.
        final int requestPage = pages[type];
        NetOperacationUtils.httpPostObject(context, "http://shop.example/mall/orderOpt", "MyOrders-2", "" + type, orderEntity
                , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] bytes) {
                // Stops the refresh and load-more indicators on all four lists, not just this
                // tab's, before the reply is even parsed.
                loadEnd();
                String jsonStr = new String(bytes);
                Utils.LogE(jsonStr);
                // Only result code 0 is handled. Any other code leaves every list, page counter
                // and badge unchanged.
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");

                        List<ResultOrderEntity> entities = new ArrayList<ResultOrderEntity>();
                        for (int i = 0; i < array.size(); i++) {
                            ResultOrderEntity entity = JSON.parseObject(JSON.toJSONString(array.get(i)), ResultOrderEntity.class);
                            entities.add(entity);
                        }
                        // The tab index is read from the reply's opcode field, not from the type
                        // captured above. All list, page and badge updates below use this index.
                        int index = Integer.parseInt(object.getString("opcode"));
                        if (requestPage != pages[index])
                            break;
                        XExpandableListView listView = xListViewList.get(index);
                        List list =dataList.get(index);
                        // A reply for page 0 replaces the tab's contents, and any later page
                        // appends to them.
                        if (pages[index]==0)
                            dataList.get(index).clear();

                        dataList.get(index).addAll(entities);
                        // sum_page is the page count used below to decide whether load-more stays
                        // enabled.
                        int sum_page = object.getInteger("sum_page");
                        // Recomputes every tab's badge from the number of orders loaded so far. It
                        // is not a server total, so it grows as more pages are loaded. A size of 0
                        // hides the badge.
                        for (int i = 0; i < dataList.size(); i++) {
                            int size = dataList.get(i).size();
                            switch (i) {
                                case 0:
                                    if (size == 0) {
                                        noPayNum.setVisibility(View.GONE);
                                    } else {
                                        noPayNum.setVisibility(View.VISIBLE);
                                        noPayNum.setText(size + "");
                                    }
                                    break;
                                case 1:
                                    if (size == 0) {
                                        noShipNum.setVisibility(View.GONE);
                                    } else {
                                        noShipNum.setVisibility(View.VISIBLE);
                                        noShipNum.setText(size + "");
                                    }
                                    break;
                                case 2:
                                    if (size == 0) {
                                        noTakeNum.setVisibility(View.GONE);
                                    } else {
                                        noTakeNum.setVisibility(View.VISIBLE);
                                        noTakeNum.setText(size + "");
                                    }
                                    break;
                                case 3:
                                    if (size == 0) {
                                        overNum.setVisibility(View.GONE);
                                    } else {
                                        overNum.setVisibility(View.VISIBLE);
                                        overNum.setText(size + "");
                                    }
                                    break;
                            }
                        }

                        // Advances to the next page to request. For example, with sum_page 3, the
                        // replies for pages 0, 1 and 2 leave pages at 3, and 3 >= 3 turns
                        // load-more off.
                        pages[index] ++;
                        int page = pages[index];
                        if (page >= sum_page) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        notifyListview(index);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadEnd();
                Utils.LogE(i + "");
                String string = "网络错误，请检查网络重试";
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called at the end of every reply, success or failure. Otherwise the pull indicators
     * on the lists keep spinning.
     */
    public void loadEnd() {
        for (int i=0;i<4;i++){
            xListViewList.get(i).stopLoadMore();
            xListViewList.get(i).stopRefresh();
        }
    }

    /**
     * Serves the four prebuilt list views rather than inflating new ones. A view removed in
     * destroyItem is added back as the same object the next time its position is instantiated.
     */
    private final class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            XExpandableListView view = xListViewList.get(position);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            container.addView(view);
            return view;
        }

        /**
         * Always returns 4 once initListViews has run, matching the four tab headers.
         */
        @Override
        public int getCount() {
            return xListViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only onPageSelected does anything. It highlights the chosen tab's title with the
     * main_shopping color and shows only that tab's underline.
     */
    private class MyPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Positions 0 to 3 map to the noPay, noShip, noTake and over headers in that order, the
         * same order as the lists.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    noPay.setTextColor(getResources().getColor(R.color.main_shopping));
                    noShip.setTextColor(getResources().getColor(R.color.black));
                    noTake.setTextColor(getResources().getColor(R.color.black));
                    over.setTextColor(getResources().getColor(R.color.black));
                    noPayLine.setVisibility(View.VISIBLE);
                    noShipLine.setVisibility(View.INVISIBLE);
                    noTakeLine.setVisibility(View.INVISIBLE);
                    overLine.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    noPay.setTextColor(getResources().getColor(R.color.black));
                    noShip.setTextColor(getResources().getColor(R.color.main_shopping));
                    noTake.setTextColor(getResources().getColor(R.color.black));
                    over.setTextColor(getResources().getColor(R.color.black));
                    noPayLine.setVisibility(View.INVISIBLE);
                    noShipLine.setVisibility(View.VISIBLE);
                    noTakeLine.setVisibility(View.INVISIBLE);
                    overLine.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    noPay.setTextColor(getResources().getColor(R.color.black));
                    noShip.setTextColor(getResources().getColor(R.color.black));
                    noTake.setTextColor(getResources().getColor(R.color.main_shopping));
                    over.setTextColor(getResources().getColor(R.color.black));
                    noPayLine.setVisibility(View.INVISIBLE);
                    noShipLine.setVisibility(View.INVISIBLE);
                    noTakeLine.setVisibility(View.VISIBLE);
                    overLine.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    noPay.setTextColor(getResources().getColor(R.color.black));
                    noShip.setTextColor(getResources().getColor(R.color.black));
                    noTake.setTextColor(getResources().getColor(R.color.black));
                    over.setTextColor(getResources().getColor(R.color.main_shopping));
                    noPayLine.setVisibility(View.INVISIBLE);
                    noShipLine.setVisibility(View.INVISIBLE);
                    noTakeLine.setVisibility(View.INVISIBLE);
                    overLine.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Maps each header to its pager position. The header highlight is then updated by
     * MyPageChangeListener when the page changes, not here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.noPay:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.noShip:
                    viewpager.setCurrentItem(1);
                    break;
                case R.id.noTake:
                    viewpager.setCurrentItem(2);
                    break;
                case R.id.over:
                    viewpager.setCurrentItem(3);
                    break;
            }
        }
    };
    /**
     * Called by the adapter with a tab index, and refreshes that tab's badge from its current data
     * size. It uses the same empty-hides rule as getData.
     */
    private MyOrderAdapter.UpdateListener updateListener = new MyOrderAdapter.UpdateListener() {

        @Override
        public void isUpdate(int isUpdate) {
            switch (isUpdate) {
                case 0:
                    // dataList entries are created in initListViews, so the null branch only hides
                    // the badge if an entry were ever missing.
                    if (dataList.get(isUpdate) != null){
                        int temp = dataList.get(isUpdate).size();
                        if (temp > 0){
                            noPayNum.setVisibility(View.VISIBLE);
                            noPayNum.setText(temp + "");
                        } else{
                            noPayNum.setVisibility(View.GONE);
                        }
                    } else{
                        noPayNum.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (dataList.get(isUpdate) != null){
                        int temp = dataList.get(isUpdate).size();
                        if (temp > 0){
                            noShipNum.setVisibility(View.VISIBLE);
                            noShipNum.setText(temp + "");
                        } else{
                            noShipNum.setVisibility(View.GONE);
                        }
                    } else{
                        noShipNum.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (dataList.get(isUpdate) != null){
                        int temp = dataList.get(isUpdate).size();
                        if (temp > 0){
                            noTakeNum.setVisibility(View.VISIBLE);
                            noTakeNum.setText(temp + "");
                        } else{
                            noTakeNum.setVisibility(View.GONE);
                        }
                    } else{
                        noTakeNum.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (dataList.get(isUpdate) != null){
                        int temp = dataList.get(isUpdate).size();
                        if (temp > 0){
                            overNum.setVisibility(View.VISIBLE);
                            overNum.setText(temp + "");
                        } else{
                            overNum.setVisibility(View.GONE);
                        }
                    } else{
                        overNum.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    };


    /**
     * Unregisters the receiver, then broadcasts "health580_action_update_my_user_data" so that
     * listeners of that action can reload user data after the order screen closes.
     */
    @Override
    protected void onDestroy() {
        if (isReg){
            unregisterReceiver(myReceiver);
            isReg=false;
        }

        Intent intent = new Intent("health580_action_update_my_user_data");
        sendBroadcast(intent);
        super.onDestroy();
    }

    /**
     * Resetting the page to 0 first makes getData fetch from the beginning and replace the tab's
     * list instead of appending.
     */
    @Override
    public void onRefresh(int id) {
        pages[id] = 0;
        getData(id);
    }

    /**
     * Requests whatever page pages holds for this tab, which the last accepted reply already
     * advanced.
     */
    @Override
    public void onLoadMore(int id) {
        getData(id);
    }

    /**
     * Registered in onCreate for "health580_order_pay_type" and unregistered in onDestroy.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_order_pay_type")) {

            }

        }

    }

    /**
     * Redraws one tab and expands every group, because groups added by new data would otherwise
     * show collapsed until they were tapped.
     */
    public void notifyListview(int i){
        adapterList.get(i).notifyDataSetChanged();
        int count = adapterList.get(i).getGroupCount();
        for (int j=0;j<count;j++) {
            xListViewList.get(i).expandGroup(j);
        }
    }
}
