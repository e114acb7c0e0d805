/*
 * Shows the settings of one chat, identified by the group_id extra, with switches for is_ignore
 * and is_top and an entry that clears the stored messages. onCreate reads the extras and the
 * current user id and wires the views, then getData posts a detail request. Only when the reply
 * yields a record with a title does setDetail set the switches and start listening to them. Each
 * switch change becomes an edit request through updateGroup. On success, updateGroup writes the
 * new value into the local DBGroupListData rows and broadcasts an update; on failure,
 * restoreSwitch puts the switch back under the restoring flag. A new title comes back through
 * onActivityResult and takes the same update path.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.result.ResultGroupDetailEntity;
import com.ralnerix.office.health580.entity.send.SendGroupEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopwindowCodeToast;
import com.ralnerix.office.health580.view.switchbutton.SwitchButton;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import org.apache.http.Header;

public class ChatInfoActivity extends Activity {
    /**
     * The detail lookup in getData and the edits in updateGroup post to the same endpoint and
     * differ only by these names.
     */
    private static final String SEND_GROUP_DETAIL = "ChatDetail";
    private static final String SEND_GROUP_UPDATE = "EditGroup";
    private Context context;
    private DbUtils db;

    private SwitchButton swChatExempt, swChatTop;
    /**
     * Stays "" when the intent has no group_id, and updateGroup then returns without sending
     * anything.
     */
    private String Group_id="";
    /**
     * Holds the server's copy of the chat settings and is null until getData succeeds. The switch
     * listeners change it together with each request so that restoreSwitch can roll it back.
     */
    private ResultGroupDetailEntity bean;
    private String u_id;
    private ImageView imageBack;
    private TextView textCancel;
    private LinearLayout llBack, llCancel;
    private String other_uid = "";
    /**
     * Compared with "3", "6" and "7" to pick the prompt text, and with "4" to pick the
     * local-update and broadcast branches; it starts as "1".
     */
    private String chat_type = "1";
    /**
     * True only while restoreSwitch sets a switch back, so the listeners ignore that change
     * instead of sending it as a new edit.
     */
    private boolean restoring = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info);
        context = this;
        db = App.getInstance().getDb();
        u_id = SharePerfenceUtils.getInstance(context).getU_id();
        if (getIntent().hasExtra("group_id")) {
            Group_id = getIntent().getStringExtra("group_id");
        }
        if (getIntent().hasExtra("other_uid")) {
            other_uid = getIntent().getStringExtra("other_uid");
        }
        // The views must exist before getData runs, since its reply calls setDetail, which touches
        // the switches.
        findViews();
        getData();
    }



    private void setDetail() {
        if (bean != null) {
            // A null value or any value other than "0" turns the switch on; for example, a null
            // is_top leaves the switch checked.
            if (bean.getIs_top() != null && bean.getIs_top().equals("0")) {
                swChatTop.setChecked(false);
            } else {
                swChatTop.setChecked(true);
            }
            if (bean.getIs_ignore() != null && bean.getIs_ignore().equals("0")) {
                swChatExempt.setChecked(false);
            } else {
                swChatExempt.setChecked(true);
            }
            // Listeners are attached only after the initial states are set, so loading the details
            // sends no edit requests.
            swChatExempt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (restoring) {
                        return;
                    }
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    // Update type "3" is is_ignore and "4" below is is_top; the value is "1" for
                    // on and "0" for off. The bean is changed before the reply arrives, so a
                    // failure must reverse it.
                    sendGroupEntity.setUpdate_type("3");
                    if (isChecked) {
                        sendGroupEntity.setUpdate_value("1");
                        bean.setIs_ignore("1");
                    } else {
                        sendGroupEntity.setUpdate_value("0");
                        bean.setIs_ignore("0");
                    }
                    updateGroup(sendGroupEntity);

                }
            });
            swChatTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (restoring) {
                        return;
                    }
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    sendGroupEntity.setUpdate_type("4");
                    if (isChecked) {
                        sendGroupEntity.setUpdate_value("1");
                        bean.setIs_top("1");
                    } else {
                        sendGroupEntity.setUpdate_value("0");
                        bean.setIs_top("0");
                    }
                    updateGroup(sendGroupEntity);
                }
            });
        }

    }

    private void findViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        imageBack = (ImageView) findViewById(R.id.image_back);
        swChatExempt = (SwitchButton) findViewById(R.id.sw_chat_exempt);
        swChatTop = (SwitchButton) findViewById(R.id.sw_chat_top);
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        textCancel = (TextView) findViewById(R.id.textCancel);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are deleted only once the user confirms in the popup; the callback argument
                // is not read.
                PopwindowCodeToast popwindowCodeToast = new PopwindowCodeToast(context, v, new PopwindowCodeToast.ChoiceListener() {
                    @Override
                    public void onChoice(Boolean isBoy) {
                        try {
                            // Removes the stored messages of this chat for the signed-in user,
                            // keyed by the loaded group id or, before details arrive, by the
                            // intent's id. A database error is only printed.
                            db.delete(MsgDict.class, WhereBuilder.b("group_id","=",bean != null ? bean.getGroup_id() : Group_id).and("u_uid","=",SharePerfenceUtils.getInstance(context).getU_id()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Chat types "3", "6" and "7" get the first prompt text; every other type gets the
                // second.
                if (chat_type.equals("6") || chat_type.equals("7") || chat_type.equals("3")) {
                    popwindowCodeToast.setToastStr(context.getString(R.string.chat_information_1));
                } else {
                    popwindowCodeToast.setToastStr(context.getString(R.string.chat_information_2));
                }
                popwindowCodeToast.show();
            }
        });
    }

    private void getData() {
        SendGroupEntity teamData = new SendGroupEntity();
        teamData.setGroup_id(Group_id);
        NetOperacationUtils.httpPostObject(context, "http://api.example/group/groupOpt", SEND_GROUP_DETAIL, SEND_GROUP_DETAIL, teamData, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                // getPostResCode turns the reply into a code: 0 parses the body, 3 and 4 send the
                // user to login, and other codes change nothing here.
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        // 以data为key 进行解析
                        String jsonStr_next = JSONObject.parseObject(jsonStr).getString("data");
                        // The data object is serialised back to a string and then bound to
                        // ResultGroupDetailEntity.
                        String array = JSON.parseObject(jsonStr_next).toJSONString();
                        bean = JSON.parseObject(array, ResultGroupDetailEntity.class);
                        // A reply without a record or title is treated as the chat being
                        // unavailable. A message is shown, the kick-out broadcast lets other
                        // screens react, and this screen closes.
                        if (bean != null && bean.getTitle() != null) {
                            setDetail();
                        } else {
                            Utils.makeText(context,context.getString(R.string.chat_information_3),true);
                            final Intent intent = new Intent("health580_action_group_kick_out");
                            sendBroadcast(intent);
                            finish();
                        }
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    private void updateGroup(final SendGroupEntity teamData) {
        // A null or empty group id sends no request, so no failure callback or rollback follows
        // either.
        if (teamData.getGroup_id() == null || teamData.getGroup_id().length() <= 0) {
            return;
        }
        NetOperacationUtils.httpPostObject(context, "http://api.example/group/groupOpt", SEND_GROUP_UPDATE, SEND_GROUP_UPDATE, teamData, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        if (teamData != null) {
                            // "1" stores a new title for the rows with this group_id, "2" changes
                            // nothing locally, and "3" and "4" write only the is_ignore or is_top
                            // column.
                            switch (teamData.getUpdate_type()) {
                                case "1":
                                    if (chat_type.equals("4"))
                                    {//群聊天
                                       DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        // The value was Base64-encoded in onActivityResult, so it
                                        // is decoded back before being stored as the title.
                                        teamGroupListData.setTitle(StringUtils.decode64String(teamData.getUpdate_value()));
                                        try {
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id),"title");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else {
                                        DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        teamGroupListData.setTitle(StringUtils.decode64String(teamData.getUpdate_value()));
                                        try {
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id),"title");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case "2":
                                    break;
                                case "3":
                                    if (chat_type.equals("4"))
                                    {//群聊天
                                        DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        teamGroupListData.setIs_ignore(teamData.getUpdate_value());
                                        try {
                                            // Unlike the title, is_ignore and is_top are written
                                            // only to rows that also match the signed-in user's
                                            // u_id.
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id).and("u_id","=", SharePerfenceUtils.getInstance(context).getU_id()),"is_ignore");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else {
                                        DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        teamGroupListData.setIs_ignore(teamData.getUpdate_value());
                                        try {
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id).and("u_id","=", SharePerfenceUtils.getInstance(context).getU_id()),"is_ignore");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case "4":
                                    if (chat_type.equals("4"))
                                    {//群聊天
                                        DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        teamGroupListData.setIs_top(teamData.getUpdate_value());
                                        try {
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id).and("u_id","=", SharePerfenceUtils.getInstance(context).getU_id()),"is_top");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else {
                                        DBGroupListData teamGroupListData = new DBGroupListData();
                                        teamGroupListData.setData_key(teamData.getData_key());
                                        teamGroupListData.setIs_top(teamData.getUpdate_value());
                                        try {
                                            db.update(teamGroupListData, WhereBuilder.b("group_id","=",Group_id).and("u_id","=", SharePerfenceUtils.getInstance(context).getU_id()),"is_top");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                            }
                        }

                        // Chat type "4" broadcasts a plain group update; other chats broadcast a
                        // contact update carrying the update type and the raw value.
                        if (chat_type.equals("4"))
                        {//群聊天
                            Intent intent = new Intent();
                            intent.setAction("health580_action_group_update");
                            sendBroadcast(intent);

                        }
                        else {
                            Intent intent = new Intent();
                            intent.setAction("health580_action_linkman_update");
                            intent.putExtra("type",teamData.getUpdate_type());
                            intent.putExtra("value",teamData.getUpdate_value());
                            sendBroadcast(intent);
                        }
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed post logs the status and reverts the switch; for a title change,
                // restoreSwitch leaves everything as it is.
                Utils.LogE("i=" + i);
                restoreSwitch(teamData);
            }
        });
    }

    private void restoreSwitch(SendGroupEntity teamData) {
        // Without loaded details no listener was attached, so there is nothing to revert.
        if (bean == null) {
            return;
        }
        // The previous value is taken as the opposite of the one sent: a failed "1" restores "0"
        // and unchecks the switch, while a failed "0" restores "1" and checks it.
        String old = "1".equals(teamData.getUpdate_value()) ? "0" : "1";
        // setChecked fires the change listener, so restoring must be true around it or the revert
        // would be sent as another edit.
        restoring = true;
        if ("3".equals(teamData.getUpdate_type())) {
            bean.setIs_ignore(old);
            swChatExempt.setChecked("1".equals(old));
        } else if ("4".equals(teamData.getUpdate_type())) {
            bean.setIs_top(old);
            swChatTop.setChecked("1".equals(old));
        }
        restoring = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled child screen changes
        // nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {

            // Request 5 returns a new title in the "txt" extra. It is Base64-encoded and sent as
            // update type "1".
            case 5:
                String doCode = data.getStringExtra("txt");
                SendGroupEntity sendGroupEntity = new SendGroupEntity();
                sendGroupEntity.setGroup_id(Group_id);
                sendGroupEntity.setUpdate_type("1");
                sendGroupEntity.setUpdate_value(StringUtils.encode64String(doCode));
                updateGroup(sendGroupEntity);
                break;

        }
    }

    /**
     * Created lazily by showProgress and kept for reuse on later calls.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Builds the dialog once and then only updates its title and message. An empty txt shows "."
     * as the message, and theme fixed at -1 means the one-argument constructor is used.
     */
    public void showProgress(String txt) {
        String title = "";
        String message = ".";
        if (txt.length() > 0) {
            message = txt;
        }
        int theme = -1;
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// SetContentView
            // 之前调用
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing if showProgress has never been called.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }
}
