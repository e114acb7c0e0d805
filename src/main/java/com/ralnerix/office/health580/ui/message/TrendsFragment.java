/*
 * Shows a user's circle records in a pull-to-refresh list: it fills the list from a local JSON
 * cache first, then asks the server for fresh records. onRefresh and onLoadMore set direction (0
 * replaces from the newest, 1 appends after the last record id) before calling getRecords. Its
 * response handler uses the direction captured for that request to clear, re-cache and refill the
 * list, or to append to it, and turns load-more on or off from can_loadmore. A receiver,
 * registered once in onViewCreated and unregistered in onDestroy, removes or replaces entries
 * matched by data_key. Every change goes to the one dataList shared with the adapter, and the host
 * activity must be a MainMessageActivity because it is cast to one.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.ui.bbs.adapter.BBSAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TrendsFragment extends DataBaseFragment implements XListView.IXListViewListener {
    private XListView infrmListView;
    private Context context;
    /**
     * The same list instance is handed to BBSAdapter, so it is only mutated in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<CircleRecordsListData> dataList;
    private BBSAdapter bbsAdapter;
    /**
     * Read by getRecords when it builds a request: 0 means reload from the start, 1 means page on
     * from the last record held.
     */
    private int direction = 0;
    private DbUtils db;
    private String u_id;
    /**
     * Guards the receiver so it is registered only once and unregistered only if it was
     * registered.
     */
    private boolean isReg = false;
    private myReceiver receiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        context = getActivity();
        db = App.getInstance().getDb();

        if (!isReg) {
            receiver = new myReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("health580_action_circle_home_updete_item");
            intentFilter.addAction("health580_action_circle_home_shield_delete");
            // From Android 13 the flagged overload is available, and RECEIVER_NOT_EXPORTED keeps
            // broadcasts sent by other apps away from this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
            isReg = true;
        }

        infrmListView = getSwipe();
        // Created before the adapter so that the adapter and this fragment share one list.
        dataList = new ArrayList<>();
        u_id = SharePerfenceUtils.getInstance(context).getU_id();
        ((MainMessageActivity) context).setNetError(false);
        bbsAdapter = new BBSAdapter(context, dataList);
        infrmListView.setAdapter(bbsAdapter);
        infrmListView.setXListViewListener(this);
        infrmListView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        View topView = LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
        infrmListView.addHeaderView(topView);

        setState(1);
        // Cache goes first, and the network is asked here only when the cache gave nothing; a
        // non-empty cache waits for a refresh.
        getLocRecords();

        if (dataList.size() == 0) {
            getRecords();
        }
    }

    @Override
    public void onRefresh() {
        direction = 0;
        // Jumps back to the top of the list before the reload, but only when the adapter has rows.
        if (infrmListView.getAdapter().getCount() > 0) {
            infrmListView.setSelection(0);
        }
        getRecords();
    }

    @Override
    public void onLoadMore() {
        direction = 1;
        getRecords();
    }

    /**
     * Starts a refresh only while the host activity reports tab 0 as shown and the list view
     * already exists.
     */
    public void onScreen() {
        if (getActivity() != null) {
            if (!((MainMessageActivity) getActivity()).getShowState(0)) {
                return;
            }
            if (null != infrmListView) {
                infrmListView.startRefresh();
            }
        }
    }

    private void getLocRecords() {
        // Reads the JSON array that getRecords saved on its last successful refresh for this u_id;
        // null or empty means nothing is cached and the adapter is not notified.
        String records = CacheUtils.getOtherJSONString(context, 13, u_id);
        if (records != null && records.length() > 0) {
            List<CircleRecordsListData> tempList = JSON.parseArray(records, CircleRecordsListData.class);
            if (tempList != null) {
                dataList.addAll(tempList);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }

    private void getRecords() {
        SendRegisterEntity entity = new SendRegisterEntity();
        entity.setOther_uid(u_id);
        entity.setDirection(direction + "");
        // The direction field can change before the reply arrives, for example when a refresh
        // starts while a load-more is pending, so the handler relies on this copy.
        final int requestDirection = direction;

        // An empty record_id asks for the newest page; load-more sends the last held record's id
        // as a cursor, for example direction "1" with the id of the tenth record when ten are
        // shown, and falls back to "" if the list is empty.
        if (direction == 0) {
            entity.setRecord_id("");
        } else {
            if (dataList != null && dataList.size() > 0) {
                entity.setRecord_id(dataList.get(dataList.size() - 1).getRecord_id());
            } else {
                entity.setRecord_id("");
            }
        }

        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/message/messageOpt", "PublisherRecords", "PublisherRecords", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                // Stops both indicators on every HTTP success, whatever result code the body
                // carries.
                loadEnd();
                if (getActivity() != null) {
                    ((MainMessageActivity) getActivity()).setUnreadGone(2);
                }
                // Only result code 0 changes the list; any other code leaves the shown records as
                // they are.
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        ((MainMessageActivity) context).setNetError(false);
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray data = object.getJSONArray("data");
                        String can_loadmore = object.getString("can_loadmore");
                        List<CircleRecordsListData> tempList = JSON.parseArray(data.toJSONString(), CircleRecordsListData.class);
                        // A refresh replaces the whole list and overwrites the cache that
                        // getLocRecords reads, while a load-more only appends.
                        if (requestDirection == 0) {
                            dataList.clear();
                            CacheUtils.savaNewStr(new DBCacheEntity(data.toJSONString(), 13, SharePerfenceUtils.getInstance(context).getU_id(), null, u_id));
                        }
                        if (tempList != null) {
                            dataList.addAll(tempList);
                        }
                        // Load-more is enabled only when can_loadmore is exactly "1"; a missing
                        // value or any other value turns it off.
                        if (null != can_loadmore && can_loadmore.equals("1")) {
                            infrmListView.setPullLoadEnable(true);
                        } else {
                            infrmListView.setPullLoadEnable(false);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                ((MainMessageActivity) context).setNetError(true);
            }
        });
    }

    class myReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            if (intent.getAction().equals("health580_action_circle_home_shield_delete")) {
                String s = intent.getStringExtra("json");
                if (s != null && s.length() > 0) {
                    CircleRecordsListData value = JSON.parseObject(s, CircleRecordsListData.class);
                    if (null != value) {
                        // The loop stops at the first match, since removing shifts later indexes
                        // down.
                        for (int n = 0; n < dataList.size(); n++) {
                            //找到要为删除的对象
                            if (value.getData_key().equals(dataList.get(n).getData_key())) {
                                //移除数据
                                dataList.remove(n);
                                bbsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_updete_item")) {
                String s = intent.getStringExtra("json");
                if (s != null && s.length() > 0) {
                    CircleRecordsListData value = JSON.parseObject(s, CircleRecordsListData.class);
                    if (null != value) {
                        // The matching entry is replaced at its own index, so its position in the
                        // list is kept.
                        for (int n = 0; n < dataList.size(); n++) {
                            //找到要更新的对象
                            if (value.getData_key().equals(dataList.get(n).getData_key())) {
                                //替换数据
                                dataList.set(n, value);
                                bbsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        if (isReg) {
            // Uses the same context that registered the receiver, then clears the flag so the
            // receiver is not unregistered twice.
            context.unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }

    @Override
    public void loadEnd() {
        // Ends both the pull-to-refresh and the load-more animations, whichever one was running.
        infrmListView.stopRefresh();
        infrmListView.stopLoadMore();
    }
}
