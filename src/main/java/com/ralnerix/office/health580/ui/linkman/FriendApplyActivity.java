/*
 * Lists the current user's stored friend requests and lets the user accept one. getApplyList reads
 * rows from the local DbUtils database filtered by u_id into listData. The adapter holds that same
 * list, so each reload clears it, refills it in place and notifies. When the adapter reports an
 * accept, ConsentApply posts a "Friend-1" request. Only result code 0 marks the entry as dealt
 * ("1") both in the database and in the list, then starts the friend download service. A
 * "health580_action_friend_apply" broadcast reloads the list and, about 1.5 seconds later, sends a
 * clear-apply-chat broadcast through the main-thread handler.
 */
package com.ralnerix.office.health580.ui.linkman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.local.DBFriendApplyListEntity;
import com.ralnerix.office.health580.entity.send.SendConsentTeamEntity;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.linkman.adapter.AppLyFriendListAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FriendApplyActivity extends BaseListActivity implements XListView.IXListViewListener
{
    private Context context;
    private XListView listview;
    private TextView textTitle;
    private TextView textSelect;
    private LinearLayout llRight;
    /**
     * Changed only by onRefresh and onLoadMore. Nothing else in this class reads it.
     */
    private int direction = 0;
    private DbUtils db;
    private List<DBFriendApplyListEntity> listData;
    private AppLyFriendListAdapter adapter;
    /**
     * Guards the receiver so that it is registered at most once and unregistered only if it was
     * registered.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;
    /**
     * Created on the main thread, so handleMessage runs there. Any message, whatever its what
     * code, sends the clear-apply-chat broadcast. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            Intent intent = new Intent();
            intent.setAction("health580_action_linkman_clear_apply_chat");
            sendBroadcast(intent);
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        db = App.getInstance().getDb();
        textTitle = getTextTitle();
        listview = getListview();
        textSelect = getTextSelect();
        llRight = getLlRight();
        textTitle.setText("新朋友列表");
        textSelect.setText("添加朋友");
        textSelect.setVisibility(View.VISIBLE);
        // Pull refresh and load more are both off, so the list changes only through getApplyList.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this);
        // The adapter keeps this exact list, so later code must change it in place and must never
        // reassign it.
        listData = new ArrayList<DBFriendApplyListEntity>();
        adapter = new AppLyFriendListAdapter(context, listData);
        listview.setAdapter(adapter);
        getApplyList();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {

            }
        });

        // isReg is always false on a fresh instance, so the receiver is registered here on every
        // create.
        if (!isReg)
        {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("health580_action_friend_apply");
            registerReceiver(myReceiver, intentFilter);
            isReg = true;
        }

        // Each accept from the adapter goes straight to the server call. The row position is not
        // used.
        adapter.setByWhatListener(new AppLyFriendListAdapter.ByWhatListener()
        {
            @Override
            public void onByWhat(DBFriendApplyListEntity dbFriendApplyListEntity, int position)
            {
                ConsentApply(dbFriendApplyListEntity);
            }
        });
        llRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(context, AddFriendActivity.class));
            }
        });
    }
    @Override
    public void onRefresh()
    {
        direction = 0;
    }
    @Override
    public void onLoadMore()
    {
        direction++;
    }
    /**
     * 加载完成
     */
    private void onLoad()
    {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Clears the list first. If the query throws or returns nothing, the adapter is still
     * notified, so the screen shows an empty list and not stale rows.
     */
    private void getApplyList()
    {
        listData.clear();
        List<DBFriendApplyListEntity> list = null;
        try
        {
            list = db.findAll(Selector.from(DBFriendApplyListEntity.class).where("u_id", "=",
                    SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0)
        {
            listData.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends only the other user's uid. The response callbacks arrive on the main thread, because
     * the handler is created there, so they can touch the adapter directly.
     */
    private void ConsentApply(final DBFriendApplyListEntity entity)
    {
        SendConsentTeamEntity sendConsentTeamEntity = new SendConsentTeamEntity();
        sendConsentTeamEntity.setOther_uid(entity.getOther_uid());
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/friend/friendOpt", "Friend-1", "Friend-1", sendConsentTeamEntity, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                String jsonStr = new String(bytes);
                Utils.LogE(jsonStr);
                // Every result code other than 0 leaves the request untouched, with no message to
                // the user.
                int ResCode = Utils.getPostResCode(context, jsonStr);
                switch (ResCode)
                {
                    case 0:
                        entity.setIs_deal("1");
                        try
                        {
                            // Stores the is_deal change in the database. A DbException is only
                            // printed, and the in-memory update below still goes ahead.
                            db.update(entity);
                        } catch (DbException e)
                        {
                            e.printStackTrace();
                        }
                        // Finds the row by other_uid and stops at the first match, so if the list
                        // held two rows for the same uid, only the first would be marked in
                        // memory.
                        for (int j = 0; j < listData.size(); j++)
                        {
                            if (listData.get(j).getOther_uid().equals(entity.getOther_uid()))
                            {
                                listData.get(j).setIs_deal("1");
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Starts the friend download service after the adapter has been refreshed.
                        ServiceUtils.startDownloadFriendService(context);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before super.onDestroy, and only if registration happened, because
        // unregistering a receiver that was never registered throws.
        if (isReg)
        {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // getApplyList runs right away on the receiving thread. The clear broadcast is delayed
            // by a worker thread that sleeps 1500 ms and then posts message 120 to the handler.
            if (intent.getAction().equals("health580_action_friend_apply"))
            {
                getApplyList();
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Thread.sleep(1500);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(120);
                    }
                }).start();
            }
        }
    }
}
