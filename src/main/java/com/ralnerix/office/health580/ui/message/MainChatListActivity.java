/*
 * Lists the signed-in user's conversations from the local DB, below two entries for friend
 * requests. onCreate wires the views and an adapter over the list field, registers one receiver
 * for six actions, then loads both parts. getLocalData rebuilds the list and broadcasts the unread
 * total, and getApplyCount updates the request badge. The receiver picks one of the two by action,
 * and onScreen runs both. The adapter holds the same list instance that getLocalData clears and
 * refills, so the list must be changed in place, not replaced.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBFriendApplyListEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.linkman.AddFriendActivity;
import com.ralnerix.office.health580.ui.linkman.FriendApplyActivity;
import com.ralnerix.office.health580.ui.message.adpter.MainChatAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 聊天列表 (tab 2 of MainActivity): the conversations of the signed-in user
 * (DBGroupListData, filled by SockeService and SockeSyncService), pinned ones first, then the
 * newest. It reloads on their broadcasts and reports the total unread count to MainActivity
 * ("health580_action_linkman_chat_show"). The two entries on top lead to the friend requests
 * (with the count of undealt ones) and to adding a friend.
 */
public class MainChatListActivity extends BaseChildActivity {
    private Context context;
    private DbUtils db;
    private ListView listView;
    private TextView textNoData, textApplyShow;
    private LinearLayout llNewFriend, llAddFriend;
    /**
     * Shared with MainChatAdapter, so assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<DBGroupListData> list = new ArrayList<>();
    private MainChatAdapter adapter;
    /**
     * Pairs the registration in onCreate with the single unregistration in onDestroy.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat_list);
        context = this;
        db = App.getInstance().getDb();
        findViews();
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_action_group_update");
            filter.addAction("health580_action_linkman_data_chat");
            filter.addAction("health580_action_linkman_clear_chat");
            filter.addAction("health580_action_group_creation");
            filter.addAction("health580_action_friend_apply");
            filter.addAction("health580_action_linkman_clear_apply_chat");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
        getLocalData();
        getApplyCount();
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.listview);
        textNoData = (TextView) findViewById(R.id.textNoData);
        textApplyShow = (TextView) findViewById(R.id.textApplyShow);
        llNewFriend = (LinearLayout) findViewById(R.id.llNewFriend);
        llAddFriend = (LinearLayout) findViewById(R.id.llAddFriend);
        adapter = new MainChatAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped conversation goes to ChatActivity as JSON under "json".
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("json", JSON.toJSONString(list.get(position)));
                startActivity(intent);
            }
        });
        llNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FriendApplyActivity.class));
            }
        });
        llAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddFriendActivity.class));
            }
        });
    }

    /**
     * Reads the conversations from the DB, restores the avatar lists from their JSON columns, and
     * sends the unread total to MainActivity.
     */
    private void getLocalData() {
        List<DBGroupListData> dataList = null;
        try {
            // Rows come back ordered by update_time, and the split below keeps that order inside
            // both the pinned group and the rest.
            dataList = db.findAll(Selector.from(DBGroupListData.class)
                    .where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id())
                    .orderBy("update_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The list is cleared even when the read fails, which then shows the no-data text and
        // reports 0 unread.
        list.clear();
        int unread = 0;
        if (dataList != null) {
            List<DBGroupListData> others = new ArrayList<>();
            for (DBGroupListData data : dataList) {
                // The avatar list is stored as a JSON string column and parsed back into
                // member_avatar for the adapter.
                if (data.getMember_avatar_string() != null && data.getMember_avatar_string().length() > 0) {
                    data.setMember_avatar(JSON.parseArray(data.getMember_avatar_string(), String.class));
                }
                // unread_count is stored as text, and null or empty counts as nothing: rows "2",
                // "" and "5" give 7.
                if (data.getUnread_count() != null && data.getUnread_count().length() > 0) {
                    unread += Integer.parseInt(data.getUnread_count());
                }
                // Only "1" pins a row. Rows A (pinned), B and C (pinned) in that order come out as
                // A, C, B.
                if ("1".equals(data.getIs_top())) {
                    list.add(data);
                } else {
                    others.add(data);
                }
            }
            list.addAll(others);
        }
        adapter.notifyDataSetChanged();
        textNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        // The total is sent as a string, for example "7", under "data".
        Intent intent = new Intent("health580_action_linkman_chat_show");
        intent.putExtra("data", unread + "");
        sendBroadcast(intent);
    }

    /**
     * 新朋友: the count of friend requests not dealt with yet.
     */
    private void getApplyCount() {
        List<DBFriendApplyListEntity> applyList = null;
        try {
            applyList = db.findAll(Selector.from(DBFriendApplyListEntity.class)
                    .where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        int count = 0;
        if (applyList != null) {
            for (DBFriendApplyListEntity entity : applyList) {
                // Anything other than "1", including null, counts as not yet dealt with.
                if (!"1".equals(entity.getIs_deal())) {
                    count++;
                }
            }
        }
        textApplyShow.setText(count + "");
        // The badge shows only for a positive count, so "0" is never displayed.
        textApplyShow.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScreen() {
        // Reloads both parts, since changes made while the tab was away may have had no broadcast.
        getLocalData();
        getApplyCount();
    }

    @Override
    protected void onDestroy() {
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two friend-request actions refresh only the badge, and the other four reload the
            // conversations.
            if (intent.getAction().equals("health580_action_friend_apply")
                    || intent.getAction().equals("health580_action_linkman_clear_apply_chat")) {
                getApplyCount();
            } else {
                getLocalData();
            }
        }
    }
}
