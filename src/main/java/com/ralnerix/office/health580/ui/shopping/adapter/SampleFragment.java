/*
 * Shows one classify's goods as a pull-to-refresh list, filled first from a database cache and
 * then from paged server requests. onCreateView loads the cached first page for this classify id
 * and then fetches page 0; onRefresh restarts at page 0 and onLoadMore asks for the next page.
 * getData posts the page, classify id and first-time value, and its handler adds the results to
 * goodsList, which MainShoppingAdapter reads by reference. A page-0 reply replaces the list and is
 * written back to the cache on a background thread, and load-more stays enabled only while pages
 * remain.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultGoodsEntity;
import com.ralnerix.office.health580.entity.send.SendMerchantEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SampleFragment extends Fragment implements XListView.IXListViewListener{
    private static final String ARG_POSITION = "position";
    private static final String ARG_CLASSIFY = "Classify_id";
    private Context context;
    private DbUtils db ;

    private MainShoppingAdapter goodsAdapter;
    private XListView x_image_list;
    private List<String> dataListImage=new ArrayList<>();
    private List<ResultGoodsEntity> goodsList=new ArrayList<>();
    private int page=0;
    private int  position;
    /**
     * Starts true so the first onCreateView of this instance always fetches; when the view is
     * recreated later it fetches only if the list is still empty after the cache step.
     */
    private boolean isGetData=true;
    private String setClassify_id;
    /**
     * Sent as first_time on every request: "0" for the first load and for refreshes, empty for
     * later pages.
     */
    private String first_time1 = "0";
    public static SampleFragment newInstance(int position, String Classify_id) {
        SampleFragment f = new SampleFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_CLASSIFY, Classify_id);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The database handle must be set before the cache lookup below uses it.
        db = App.getInstance().getDb();

        position = getArguments().getInt(ARG_POSITION);
        setClassify_id = getArguments().getString(ARG_CLASSIFY);

        View rootView = inflater.inflate(R.layout.activity_shop_listview, container, false);
        context=getActivity();
        x_image_list= (XListView) rootView.findViewById(R.id.x_image_list);
        x_image_list.setPullRefreshEnable(true);
        // Load-more stays off until a server reply reports more pages than those already shown.
        x_image_list.setPullLoadEnable(false);
        x_image_list.setXListViewListener(this);
        goodsAdapter=new MainShoppingAdapter(getActivity(), goodsList);
        dataListImage=new ArrayList<>();
        dataListImage.add("123");
        x_image_list.setAdapter(goodsAdapter);
        try {
            // The cached copy is the raw JSON of an earlier page-0 reply stored under the main
            // list type code and this classify id; its data array is parsed the same way as a live
            // reply so the list shows items before the network answers.
            if (db.tableIsExist(DBCacheEntity.class)) {
                // Cleared first so a recreated view does not add the cached page a second time to
                // items kept from before.
                goodsList.clear();
                DBCacheEntity dbCacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).where("typeCode","=",DBCacheConfig.SHOW_MAIN_LIST_LIST).and("classify_id","=",setClassify_id));
                if (dbCacheEntity != null) {
                    String tempdata = JSONObject.parseObject(dbCacheEntity.getJsonStr()).getString("data");
                    List<ResultGoodsEntity> entity = JSON.parseArray(tempdata, ResultGoodsEntity.class);
                    goodsList.addAll(entity);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }catch (DbException e){
            e.printStackTrace();
        }
        // When fetching, a broadcast carries this page's position under the show-type action, and
        // page is reset to 0 so the reply replaces the list.
        if (goodsList.size() == 0||isGetData) {
            Intent intent2 = new Intent();
            intent2.setAction("health580_order_update_show_type");
            intent2.putExtra("position", position);
            context.sendBroadcast(intent2);
            isGetData = false;
            page=0;
            getData();
        }
        return rootView;
    }
    /**
     * Stops both the refresh and the load-more indicators of the list.
     */
    public void loadEnd(){
        x_image_list.stopLoadMore();
        x_image_list.stopRefresh();
    }

    private void getData() {
        SendMerchantEntity sendApplyEntity = new SendMerchantEntity();
        // The zero-based page number is sent as a string.
        sendApplyEntity.setPage(page + "");
        sendApplyEntity.setClassify_id(setClassify_id);
        sendApplyEntity.setFirst_time(first_time1);
        NetOperacationUtils.httpPostObject(context, "http://dev-mall.example/mall/mallOpt", "GoodsList-2",
                "GoodsList-2", sendApplyEntity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The reply bytes are turned into text with the platform default charset.
                        final String jsonStr = new String(bytes);
                        switch (Utils.getPostResCode(context, jsonStr)) {
                            case 0:
                                JSONObject object = JSONObject.parseObject(jsonStr);
                                String tempdata = object.getString("data");
                                final String sum_page = object.getString("sum_page");
                                final List<ResultGoodsEntity> tempList = JSON.parseArray(tempdata, ResultGoodsEntity.class);
                                // Only a page-0 reply clears the list and is cached; later pages
                                // are appended.
                                if (page == 0) {
                                    goodsList.clear();
                                    // cache the first page for offline display
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Stores the whole raw reply, together with the user
                                            // id from preferences and keyed by classify id, off
                                            // the main thread; the cache read in onCreateView
                                            // expects exactly this shape.
                                            CacheUtils.savaClassifyStr(new DBCacheEntity(jsonStr, DBCacheConfig.SHOW_MAIN_LIST_LIST, SharePerfenceUtils.getInstance(context).getU_id(), "", setClassify_id), setClassify_id);

                                        }
                                    }).start();
                                }

                                // An empty or missing data array leaves the list unchanged, which
                                // after a page-0 reply means empty.
                                if (tempList != null && tempList.size() > 0) {
                                    goodsList.addAll(tempList);
                                }
                                Utils.LogE("sum_page="+sum_page+"  page="+page);
                                if (sum_page != null) {
                                    // Load-more stays on only while pages remain after this one:
                                    // with sum_page "3", pages 0 and 1 enable it and page 2
                                    // disables it.
                                    int int_sum = Integer.parseInt(sum_page);
                                    if (page < int_sum - 1) {
                                        x_image_list.setPullLoadEnable(true);
                                    } else {
                                        x_image_list.setPullLoadEnable(false);
                                    }
                                } else {
                                    x_image_list.setPullLoadEnable(false);
                                }

                                goodsAdapter.notifyDataSetChanged();
                                break;
                            // Result codes 3 and 4 send the user to login. Any non-zero code rolls
                            // back a load-more page so it can be requested again.
                            case 3:
                            case 4:
                                if (page > 0) page -= 1;
                                Utils.goLogin(context);
                                break;
                            default:
                                if (page > 0) page -= 1;
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // The page is rolled back so the next load-more asks for the same page
                        // again; page 0 stays 0.
                        if (page > 0) page -= 1;
                        Utils.makeText(context, "\u6570\u636e\u4e0d\u5b58\u5728", true);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The indicators are stopped straight away, not when the reply arrives.
        loadEnd();
        page=0;
        first_time1="0";
        getData();
    }

    @Override
    public void onLoadMore() {
        loadEnd();
        // The page is advanced before the request and rolled back by the handler if the request
        // fails or returns a non-zero code.
        page+=1;
        first_time1 = "";
        getData();
    }
}
