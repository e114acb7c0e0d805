/*
 * Shows stored chat notifications over the lock screen and turns the screen on. onCreate registers
 * a receiver for "close_localnatify_activity", wires a tap on the notice to startChat and calls
 * showNotify. showNotify reads every DBNotificationEntity row, sums their counts and keeps the
 * newest message in lastMsg. startChat depends on that field: it finds or builds the matching
 * conversation row, opens ChatActivity and closes the screen. The isReg flag pairs the
 * registration in onCreate with the unregistration in onDestroy.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.localentity.DBNotificationEntity;
import com.ralnerix.office.health580.ui.message.ChatActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.List;

/**
 * 锁屏消息提示: NotificationUtils opens it over the lock screen when a chat message arrives. It
 * shows the stored notifications (DBNotificationEntity) the way the notification does, and a tap
 * opens the chat of the latest message. It closes on "close_localnatify_activity" (sent when the
 * user reaches MainActivity or a chat).
 */
public class LocalNatifyAvtivity extends Activity {
    private Context context;
    private DbUtils db;
    private LinearLayout llNotify;
    private TextView textName, textContent;
    /**
     * The newest message over all stored notifications, judged by create_time, and null until
     * showNotify parses one.
     */
    private MsgDict lastMsg;
    /**
     * Guards unregisterReceiver in onDestroy, which throws for a receiver that was never
     * registered.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window show above the keyguard and wake the display when it opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_local_natify);
        context = this;
        db = App.getInstance().getDb();
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("close_localnatify_activity");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
        llNotify = (LinearLayout) findViewById(R.id.llNotify);
        textName = (TextView) findViewById(R.id.textName);
        textContent = (TextView) findViewById(R.id.textContent);
        llNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startChat();
            }
        });
        showNotify();
    }

    /**
     * One chat: its sender (with the count when more than one) and the latest text; several chats:
     * the app name and the totals, as in NotificationUtils.
     */
    private void showNotify() {
        List<DBNotificationEntity> notifyArray = null;
        try {
            notifyArray = db.findAll(DBNotificationEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no rows, or a failed read, there is nothing to show, so the screen closes at once.
        if (notifyArray == null || notifyArray.size() == 0) {
            finish();
            return;
        }
        int total = 0;
        for (DBNotificationEntity entity : notifyArray) {
            total += entity.getNotification_num();
            // Each row stores one message as JSON, and create_time is compared as a number: rows
            // with times 1700 and 1800 keep the 1800 message.
            MsgDict msg = JSON.parseObject(entity.getNotification_str(), MsgDict.class);
            if (msg != null && (lastMsg == null || Long.parseLong(msg.getCreate_time()) > Long.parseLong(lastMsg.getCreate_time()))) {
                lastMsg = msg;
            }
        }
        // With one row, a count of 3 shows "nickname(3条新消息)" and a count of 1 the nickname alone.
        // With two rows counting 3 and 1, it shows "有2个联系人给你发过来4条信息".
        if (notifyArray.size() == 1) {
            int num = notifyArray.get(0).getNotification_num();
            textName.setText(num > 1 ? lastMsg.getNickname() + "(" + num + "条新消息)" : lastMsg.getNickname());
            textContent.setText(Utils.getTeamGroupContent(lastMsg));
        } else {
            textName.setText(getString(R.string.app_name));
            textContent.setText("有" + notifyArray.size() + "个联系人给你发过来" + total + "条信息");
        }
    }

    /**
     * Opens ChatActivity with the conversation row of the latest message (by group_id, or by
     * other_uid when the message has no group yet); a chat not listed yet is built from the message.
     */
    private void startChat() {
        if (lastMsg == null) {
            finish();
            return;
        }
        String u_id = SharePerfenceUtils.getInstance(context).getU_id();
        DBGroupListData data = null;
        try {
            // A message with a non-empty group_id is matched by group; otherwise the conversation
            // is found by the other user's id.
            if (lastMsg.getGroup_id() != null && lastMsg.getGroup_id().length() > 0) {
                data = db.findFirst(Selector.from(DBGroupListData.class).where("u_id", "=", u_id)
                        .and("group_id", "=", lastMsg.getGroup_id()));
            } else {
                data = db.findFirst(Selector.from(DBGroupListData.class).where("u_id", "=", u_id)
                        .and("other_uid", "=", lastMsg.getOther_uid()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // With no stored conversation, one is built from the message and the current user id, so
        // the chat can still open.
        if (data == null) {
            data = Utils.getDBGroupListData(new DBGroupListData(), lastMsg, u_id);
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // ChatActivity gets the conversation as JSON under "json", the same form the chat list
        // sends.
        intent.putExtra("json", JSON.toJSONString(data));
        startActivity(intent);
        // Closing after the start keeps this lock-screen notice off the back stack.
        finish();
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
            if (intent.getAction().equals("close_localnatify_activity")) {
                finish();
            }
        }
    }
}
