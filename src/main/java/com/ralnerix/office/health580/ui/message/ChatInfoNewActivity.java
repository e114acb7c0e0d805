/*
 * Runs the settings screen for one chat: it shows the member grid, the group's name, the mute and
 * pin switches, and actions to rename, clear history, open the member list, transfer the admin
 * role, or quit. onCreate reads the chat's ids from the intent and registers a receiver. findViews
 * wires the views and hides sections by chat_type. getMemberData fills the grid from the local
 * database, then getData asks the server for the group detail and keeps it in bean. When that
 * detail arrives, setDetail binds it to the views, addfoot appends an add-member tile, and admins
 * are moved to the front of the grid. Every later change goes through updateGroup, which posts an
 * EditGroup request, copies the result into the local group table and broadcasts it to other
 * screens.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.result.ResultGroupDetailEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.entity.send.SendGroupEntity;
import com.ralnerix.office.health580.ui.account.UniversalInputActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.ChatInfoAdapter;
import com.ralnerix.office.health580.ui.message.set.AdminTransferActivity;
import com.ralnerix.office.health580.ui.message.set.ChatAddMemberActivity;
import com.ralnerix.office.health580.ui.message.set.ChatMemberListActivity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.PopwindowCodeToast;
import com.ralnerix.office.health580.view.switchbutton.SwitchButton;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ChatInfoNewActivity extends Activity {
    /**
     * Grid adapter over datas. Its getBitmapList map holds the avatars loaded so far, keyed by
     * strings that the click handlers compare against the current user id.
     */
    private ChatInfoAdapter adapter;
    private ImageView imageBack;
    private GridView gvMember;
    private LinearLayout llNumber;
    private TextView textGroupName, textMember;
    private LinearLayout llAssignment,llCreationCircle;
    private LinearLayout llMemberAdmin;
    private LinearLayout llCancel;
    private SwitchButton swChatExempt;
    private SwitchButton swChatTop;
    private TextView textTeamQuit;//退出
    private TextView textCancel;
    private LinearLayout llBack;
    private Context context;
    /**
     * Both start as empty strings and are replaced by intent extras in onCreate. Group_id is the
     * key for every server request and every local query on this screen.
     */
    private String Group_id = "", other_uid = "";
    /**
     * Group detail from the last successful ChatDetail response; it stays null until then. Several
     * handlers check for null, but the admin-transfer click, the add-member tile and the talk_ass
     * broadcast use it directly, so they assume the detail has already loaded.
     */
    private ResultGroupDetailEntity bean;
    /**
     * Shared by reference with the adapter, so any change must be followed by
     * notifyDataSetChanged. It is a LinkedList because getData moves the current user to the front
     * with addFirst.
     */
    private LinkedList<DBChatMemberEntity> datas = new LinkedList<>();
    private View footView1, footView2;
    private View footImage1, footImage2;
    private DbUtils db;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so onDestroy only unregisters what was
     * registered.
     */
    private boolean isReg = false;
    private ProgressDialog mProgressDialog;
    private String u_id;
    /**
     * Request body used only by QuitGroupImage; getData and updateGroup each work on their own
     * local teamData of the same name.
     */
    private SendGroupEntity teamData;
    private MyReceiver receiver;
    private LinearLayout llTransfer;
    /**
     * Chat kind from the intent. Its string values decide which sections findViews hides and which
     * branch the clear-history, reorder and broadcast code takes.
     */
    private String chat_type = "";
    private String key;
    private LinearLayout llMember;
    private LinearLayout llAll;
    private Bitmap combineBitmap;

    /**
     * Registers the receiver, reads the extras, sizes the grid cells, then shows local members at
     * once while the server detail loads in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_info_2);
        context = this;
        teamData = new SendGroupEntity();
        db = App.getInstance().getDb();
        u_id = SharePerfenceUtils.getInstance(context).getU_id();
        if (!isReg) {
            receiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("health580_action_team_select_member");
            intentFilter.addAction("health580_action_team_talk_update");
            intentFilter.addAction("health580_action_team_talk_ass");
            // From API 33 the receiver is registered as not exported, so it does not accept
            // broadcasts sent by other apps. Older versions use the overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
            isReg = true;
        }
        if (getIntent().hasExtra("group_id")) {
            Group_id = getIntent().getStringExtra("group_id");
        }
        if (getIntent().hasExtra("other_uid")) {
            other_uid = getIntent().getStringExtra("other_uid");
        }
        if (getIntent().hasExtra("chat_type")) {
            chat_type = getIntent().getStringExtra("chat_type");
        }
        // Must run after chat_type is read, because it picks section visibility from it, and
        // before the adapter is set, because it assigns gvMember.
        findViews();
        // The cell width is one fifth of the screen width less 20dp, and the second size is 80% of
        // that. Example: a 1080px screen at density 3 gives 1080 - 60 = 1020, so w = 204 and l =
        // 163.2.
        int[] size = DrawUtil.getScreenSize(context);
        int width = (int) (size[0] - DrawUtil.dp2px(context, 20));
        double w = width / 5.0;
        double l = 8 * w / 10;
        adapter = new ChatInfoAdapter(datas, context, w, l);
        gvMember.setAdapter(adapter);
        // Local members appear first. The getData response later appends the add-member tile and
        // may reorder the list.
        getMemberData();
        getData();
    }

    /**
     * 获取数据
     */
    private void getMemberData() {
        // Clearing first lets the receiver call this again without duplicating rows. It also drops
        // any add-member tile, so addfoot has to be called again afterwards.
        datas.clear();
        String u_id = SharePerfenceUtils.getInstance(context).getU_id();
        List<DBChatMemberEntity> listFrien = new ArrayList<>();
        // With an empty Group_id no query runs, the list stays empty and the count reads 0.
        if (Group_id != null && Group_id.length() > 0) {
            try {
                // Selects rows that belong to both the signed-in user (u_uid) and this group. On a
                // DbException the empty list is kept. The null check below covers findAll
                // returning null.
                listFrien = db.findAll(Selector.from(DBChatMemberEntity.class).where("u_uid", "=", u_id).and("group_id", "=", Group_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (other_uid != null && other_uid.length() > 0) {
        }
        if (listFrien != null && listFrien.size() > 0) {
            datas.addAll(listFrien);
        }
        // This runs before addfoot, so the count covers only the stored members and not the
        // add-member tile.
        textMember.setText(getString(R.string.all_members) + "(" + datas.size() + ")");
        adapter.notifyDataSetChanged();
        // Resizes the grid to fit all its children after the data changes.
        Utils.setGridViewHeightBasedOnChildren(gvMember);
    }

    /**
     * 脚
     */
    private void addfoot() {
        // Appends a placeholder whose u_id is "-2", but only for admins in chat_type "2". The grid
        // click handler reads "-2" as the add-member tile. Every caller runs getMemberData first,
        // which clears the list, so at most one placeholder is present. is_admin is set by getData
        // before this is called.
        if (bean != null) {
            if (bean.getIs_admin().equals("1")) {
                if (chat_type.equals("2")) {
                    DBChatMemberEntity foo1 = new DBChatMemberEntity();
                    foo1.setU_id("-2");
                    datas.add(foo1);
                }
            }
            adapter.notifyDataSetChanged();
            Utils.setGridViewHeightBasedOnChildren(gvMember);
        }
    }

    /**
     * Copies bean into the name view and the two switches, then attaches their listeners. It is
     * also used to roll the switches back after a failed update.
     */
    private void setDetail() {
        if (bean != null) {
            //设置群名称
            textGroupName.setText(StringUtils.decode64String(bean.getTitle()));
            // An empty decoded title turns off the rename click.
            if (textGroupName.getText().toString().length() == 0) {
                llNumber.setOnClickListener(null);
            }
            //是否免打扰
            if (bean.getIs_ignore() != null && bean.getIs_ignore().equals("0")) {
                swChatExempt.setChecked(false);
            } else {
                swChatExempt.setChecked(true);
            }
            //是否置顶
            if (bean.getIs_top() != null && bean.getIs_top().equals("0")) {
                swChatTop.setChecked(false);
            } else {
                swChatTop.setChecked(true);
            }

            //免打扰设置
            swChatExempt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    // Update type "3" carries the mute flag as "1" or "0". bean is changed before
                    // the server replies, and updateGroup's onFailure puts the old value back.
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
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    // Update type "4" carries the pin flag in the same way as the mute switch.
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

    /**
     * 获取对象
     */
    private void findViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llNumber = (LinearLayout) findViewById(R.id.ll_number);
        imageBack = (ImageView) findViewById(R.id.image_back);
        textGroupName = (TextView) findViewById(R.id.text_group_name);
        gvMember = (GridView) findViewById(R.id.gv_member);
        llMember = (LinearLayout) findViewById(R.id.ll_member);
        llMemberAdmin = (LinearLayout) findViewById(R.id.ll_member_manage);
        llCreationCircle = (LinearLayout) findViewById(R.id.llCreationCircle);
        textMember = (TextView) findViewById(R.id.text_member);
        swChatExempt = (SwitchButton) findViewById(R.id.sw_chat_exempt);
        swChatTop = (SwitchButton) findViewById(R.id.sw_chat_top);
        llAssignment = (LinearLayout) findViewById(R.id.ll_assignment);
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        textTeamQuit = (TextView) findViewById(R.id.text_team_quit);
        textCancel = (TextView) findViewById(R.id.textCancel);
        llTransfer = (LinearLayout) findViewById(R.id.ll_transfer);
        llAll = (LinearLayout) findViewById(R.id.llAll);
        footView1 = LinearLayout.inflate(context, R.layout.item_chat_info, null);
        footImage1 = footView1.findViewById(R.id.image_head);
        footView2 = LinearLayout.inflate(context, R.layout.item_chat_info, null);

        footImage2 = footView2.findViewById(R.id.image_head);
        Utils.LogE("chat_type=" + chat_type);
        // The transfer row always starts hidden. getData shows it later if the current user is the
        // holder.
        llTransfer.setVisibility(View.GONE);
        // Types "1" and "4" hide the member area, rename, quit, transfer and llAll. Type "2" shows
        // the member entry. Types "3", "6" and "7" hide llAll, quit and transfer. Any other value
        // keeps the layout's defaults.
        if (chat_type.equals("1") || chat_type.equals("4")) {
            llMember.setVisibility(View.GONE);
            llNumber.setVisibility(View.GONE);
            textTeamQuit.setVisibility(View.GONE);
            llTransfer.setVisibility(View.GONE);
            llAll.setVisibility(View.GONE);
        } else if (chat_type.equals("2")) {
            llMember.setVisibility(View.VISIBLE);
        } else if (chat_type.equals("6") || chat_type.equals("7") || chat_type.equals("3")) {
            llAll.setVisibility(View.GONE);
            textTeamQuit.setVisibility(View.GONE);
            llTransfer.setVisibility(View.GONE);
        }

        llBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UniversalInputActivity.class);
                intent.putExtra("doCode", UniversalInputActivity.BY_TALKINFO);
                intent.putExtra("txt", textGroupName.getText().toString());
                // Request code 5 is the rename result that onActivityResult handles.
                startActivityForResult(intent, 5);
            }
        });

        /**
         * 清空聊天纪录
         */
        llCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types "6" and "7" clear a local cache (ids 12 and 11), ask the server to delete
                // messages through deleteAllMessage, and broadcast praise_update. Type "3" does
                // nothing here. Any other type deletes this user's MsgDict rows for the group and
                // broadcasts linkman_sync_update.
                PopwindowCodeToast popwindowCodeToast = new PopwindowCodeToast(context, llCancel, new PopwindowCodeToast.ChoiceListener() {
                    @Override
                    public void onChoice(Boolean isBoy) {
                        if (chat_type.equals("6")) {
                            CacheUtils.deleteCache(context, 12);
                            deleteAllMessage();
                            Intent intent = new Intent();
                            intent.setAction("health580_action_praise_update");
                            sendBroadcast(intent);
                        } else if (chat_type.equals("7")) {
                            CacheUtils.deleteCache(context, 11);
                            deleteAllMessage();
                            Intent intent = new Intent();
                            intent.setAction("health580_action_praise_update");
                            sendBroadcast(intent);
                        } else if (!chat_type.equals("3")) {
                            try {
                                // Uses the loaded group id when bean exists and falls back to the
                                // intent's Group_id otherwise, so the clear also works before the
                                // detail arrives.
                                db.delete(MsgDict.class, WhereBuilder.b("group_id", "=", bean != null ? bean.getGroup_id() : Group_id).and("u_uid", "=", SharePerfenceUtils.getInstance(context).getU_id()));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setAction("health580_action_linkman_sync_update");
                            sendBroadcast(intent);
                        }
                    }
                });
                // The prompt text is chosen by the same type groups as the deletion branches.
                if (chat_type.equals("6") || chat_type.equals("7") || chat_type.equals("3")) {
                    popwindowCodeToast.setToastStr(context.getString(R.string.chat_information_1));
                } else {
                    popwindowCodeToast.setToastStr(context.getString(R.string.chat_information_2));
                }
                popwindowCodeToast.show();
            }
        });

        /**
         * 退出
         */
        textTeamQuit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopWindowVersion windowVersion = new PopWindowVersion(context, v, new ResultVersionEntity());
                windowVersion.setToastStr(getString(R.string.group_hint_1));
                windowVersion.setRightButtonTxt(getString(R.string.ok));
                windowVersion.setLeftButtonTxt(getString(R.string.cancel));
                windowVersion.setTitleVisible(View.GONE);
                windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
                    @Override
                    public void isUpdate(Boolean isupdate) {
                        // The quit request is sent only when the dialog reports true from its
                        // confirm path; dismissing the dialog does nothing.
                        if (isupdate) {
                            QuitGroupImage();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                windowVersion.show();
            }
        });
        llAssignment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdminTransferActivity.class);
                // Needs bean to be loaded. Type "2" is passed to the transfer screen, and its
                // result returns through the talk_ass broadcast.
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        gvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tiles with u_id "-1" do nothing, the "-2" tile opens the add-member screen, and
                // any other tile opens that user's profile.
                if (datas.get(position).getU_id().equals("-1") || datas.get(position).getU_id().equals("-2")) {
                    if (!datas.get(position).getU_id().equals("-1")) {

                        Intent intent = new Intent(context, ChatAddMemberActivity.class);
                        intent.putExtra("group_id", bean.getGroup_id());
                        intent.putExtra("type", "1");
                        // The current user's avatar is handed over through the App singleton
                        // rather than the intent. The loop stops at the first key equal to the
                        // user id. If that avatar has not loaded yet, an empty list is passed.
                        Map<String, Bitmap> viewList = new HashMap<>();
                        viewList.putAll(adapter.getBitmapList());
                        List<Bitmap> senBitmapList = new ArrayList<>();
                        for (String key : viewList.keySet()) {
                            if (key.equals(SharePerfenceUtils.getInstance(context).getU_id())) {
                                senBitmapList.add(viewList.get(key));
                                break;
                            }
                        }
                        App.getInstance().setListBitmap(senBitmapList);

                        startActivity(intent);
                    }
                } else {
                    AdapterUtils.startUsreMain4Id(context, datas.get(position).getU_id());
                }
            }
        });
        llMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until the detail has loaded. chat_chat is "1" only for chat_type
                // "2".
                if (bean != null) {
                    Intent intent = new Intent(context, ChatMemberListActivity.class);
                    intent.putExtra("group_id", bean.getGroup_id());
                    intent.putExtra("type", "1");
                    if (chat_type.equals("2")) {
                        intent.putExtra("chat_chat", "1");
                    } else {
                        intent.putExtra("chat_chat", "0");
                    }
                    startActivity(intent);
                }
            }
        });
        llMemberAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llCreationCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 获取群组详情
     */
    private void getData() {
        // Only the group id is sent. The response fills bean and drives the rest of the screen
        // setup.
        SendGroupEntity teamData = new SendGroupEntity();
        teamData.setGroup_id(Group_id);
        NetOperacationUtils.httpPostObject(context, "http://h580imapi.example/group/groupOpt", "ChatDetail", "ChatDetail", teamData, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                // Result code 0 is success, and codes 3 and 4 send the user to login. Any other
                // code is ignored, as is a network failure, so the screen keeps its local members
                // with bean still null.
                switch (Utils.getPostResCode(context, str)) {
                    case 0:
                        JSONObject obj = JSONObject.parseObject(str);
                        String data = obj.getString("data");
                        String jsons = JSON.parseObject(data).toJSONString();
                        // A missing body or a null title is handled as the group no longer being
                        // available: the code shows a toast, broadcasts group_kick_out and closes
                        // the screen.
                        bean = JSON.parseObject(jsons, ResultGroupDetailEntity.class);
                        if (bean != null && bean.getTitle() != null) {
                            // Admin status is worked out locally from whether admin_uids contains
                            // the current user id, and any is_admin value from the server is
                            // replaced.
                            if (bean.getAdmin_uids() != null && bean.getAdmin_uids().contains(u_id)) {
                                bean.setIs_admin("1");
                            } else {
                                bean.setIs_admin("0");
                            }
                            setDetail();
                            addfoot();
                            // For admins in types other than 1, 3, 4, 6 and 7, the current user's
                            // tile is moved to the front, and the add-member tile stays last.
                            // Example: [A, me, B, "-2"] becomes [me, A, B, "-2"].
                            if (bean.getIs_admin().equals("1") && !chat_type.equals("1") && !chat_type.equals("3") && !chat_type.equals("4") && !chat_type.equals("6") && !chat_type.equals("7") && datas != null && datas.size() > 0) {
                                DBChatMemberEntity dataAdmin = null;
                                for (int j = 0; j < datas.size(); j++) {
                                    if (datas.get(j).getU_id().equals(SharePerfenceUtils.getInstance(context).getU_id())) {
                                        dataAdmin = datas.get(j);
                                        datas.remove(j);
                                        break;
                                    }
                                }
                                if (dataAdmin != null) {
                                    datas.addFirst(dataAdmin);
                                    adapter.notifyDataSetChanged();
                                    Utils.setGridViewHeightBasedOnChildren(gvMember);
                                }
                            }
                            // The transfer row depends on the server's chat_type in bean, not the
                            // intent's, and is shown only to the holder.
                            if (bean.getHolder_uid().equals(u_id) && bean.getChat_type().equals("2")) {
                                llTransfer.setVisibility(View.VISIBLE);
                            } else {
                                llTransfer.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.makeText(context, context.getString(R.string.chat_information_3), true);
                            Intent intent4 = new Intent("health580_action_group_kick_out");
                            sendBroadcast(intent4);
                            finish();
                        }
                        break;
                    case 3:
                    case 4:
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
     * 退出群
     */
    private void QuitGroupImage() {
        // The spinner is hidden in both response callbacks below.
        showProgress("logding....");
        teamData.setGroup_id(Group_id);
        Map<String, Bitmap> viewList = new HashMap<>();
        viewList.putAll(adapter.getBitmapList());
        List<Bitmap> senBitmapList = new ArrayList<>();
        if (viewList.size() != 0) {
            for (String key : viewList.keySet()) {
                if (!key.equals(SharePerfenceUtils.getInstance(context).getU_id())) {
                    senBitmapList.add(viewList.get(key));
                }
            }
        }
        // the members' heads need not have loaded for the user to quit
            teamData.setAvatar_url(key);
            // On success, this user's local row for the group is deleted, group_update is
            // broadcast and the screen closes. Codes 3 and 4 go to login. A network failure only
            // hides the spinner and shows a toast.
            NetOperacationUtils.httpPostObject(context, "http://h580imapi.example/group/groupOpt", "QuitGroup", "QuitGroup", teamData, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    hideProgress();
                    String str = new String(arg2);
                    switch (Utils.getPostResCode(context, str)) {
                        case 0:
                            try {
                                db.delete(DBGroupListData.class, WhereBuilder.b("group_id", "=", teamData.getGroup_id()).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setAction("health580_action_group_update");
                            sendBroadcast(intent);
                            finish();
                            break;
                        case 3:
                        case 4:
                            Utils.goLogin(context);
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    hideProgress();
                    Utils.makeToast(context, "网络错误，请检查网络配置", textGroupName);
                }
            });
    }

    /**
     * 变更群设置
     */
    private void updateGroup(final SendGroupEntity teamData) {
        // No request is sent when the group id is empty, so a change made before an id exists is
        // silently dropped.
        if (teamData.getGroup_id() != null && teamData.getGroup_id().length() > 0) {
            NetOperacationUtils.httpPostObject(context, "http://h580imapi.example/group/groupOpt", "EditGroup", "EditGroup", teamData, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String str = new String(bytes);
                    switch (Utils.getPostResCode(context, str)) {
                        case 0:
                            if (teamData != null) {
                                // Update type "1" is the title, "2" the holder transfer, "3" mute
                                // and "4" pin. Types "1", "3" and "4" are copied into the local
                                // group table, and "2" changes nothing locally.
                                switch (teamData.getUpdate_type()) {
                                    case "1":
                                        if (bean != null) {
                                            // bean keeps the encoded value, which is what
                                            // setDetail decodes. The local table gets the decoded
                                            // text.
                                            bean.setTitle(teamData.getUpdate_value());
                                        }
                                        if (chat_type.equals("4")) {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setTitle(StringUtils.decode64String(teamData.getUpdate_value()));
                                            try {
                                                // The title update matches only group_id, so it
                                                // changes every local row for the group. The mute
                                                // and pin updates below also filter by the current
                                                // user's u_id. The last argument limits the write to
                                                // that one column.
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id), "title");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setTitle(StringUtils.decode64String(teamData.getUpdate_value()));
                                            try {
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id), "title");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case "2":
                                        break;
                                    case "3":
                                        if (chat_type.equals("4")) {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setIs_ignore(teamData.getUpdate_value());
                                            try {
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()), "is_ignore");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setIs_ignore(teamData.getUpdate_value());
                                            try {
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()), "is_ignore");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case "4":
                                        if (chat_type.equals("4")) {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setIs_top(teamData.getUpdate_value());
                                            try {
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()), "is_top");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            DBGroupListData teamGroupListData = new DBGroupListData();
                                            teamGroupListData.setData_key(teamData.getData_key());
                                            teamGroupListData.setIs_top(teamData.getUpdate_value());
                                            try {
                                                db.update(teamGroupListData, WhereBuilder.b("group_id", "=", Group_id).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()), "is_top");
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                }
                            }
                            // After any successful edit, type "4" chats get group_update, and all
                            // others get linkman_update with the update type and value as extras.
                            if (chat_type.equals("4")) {
                                Intent intent = new Intent();
                                intent.setAction("health580_action_group_update");
                                sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("health580_action_linkman_update");
                                intent.putExtra("type", teamData.getUpdate_type());
                                intent.putExtra("value", teamData.getUpdate_value());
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
                    // Rolls back the optimistic switch change. The previous value is the opposite
                    // of what was sent: turning pin on sends "1", so the failure puts bean back to
                    // "0".
                    Utils.makeToast(context, "网络错误，请检查网络配置", textGroupName);
                    if (bean != null) {
                        String previous = "1".equals(teamData.getUpdate_value()) ? "0" : "1";
                        if ("3".equals(teamData.getUpdate_type())) {
                            bean.setIs_ignore(previous);
                        } else if ("4".equals(teamData.getUpdate_type())) {
                            bean.setIs_top(previous);
                        }
                        // The listeners are removed before setDetail calls setChecked, so the
                        // rollback does not fire another request. setDetail then attaches them
                        // again.
                        swChatExempt.setOnCheckedChangeListener(null);
                        swChatTop.setOnCheckedChangeListener(null);
                        // For a failed rename the bean title was never changed, so this also puts
                        // the old name back in the text view.
                        setDetail();
                    }
                }
            });
        }
    }

    /**
     * 清空
     */
    private void deleteAllMessage() {
        // Type "6" selects DelAllLikeMessage, and any other type (it is only called for "7")
        // selects DelAllCircleMessage. An empty SendDataTimeEntity is the body. Only a success
        // code shows a toast, and failures are silent.
        String op;
        if (chat_type.equals("6")) {
            op = "DelAllLikeMessage";
        } else {
            op = "DelAllCircleMessage";
        }
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/message/messageOpt", op, op, new SendDataTimeEntity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                switch (Utils.getPostResCode(context, str)) {
                    case 0:
                        Utils.makeText(context, "清空完毕！");
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is RESULT_CANCELED, so a cancelled rename changes nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                //群聊标题
                case 5:
                    // The new name is shown at once, before the server confirms it. updateGroup's
                    // onFailure puts the old name back through setDetail.
                    String txt = data.getStringExtra("txt");
                    textGroupName.setText(txt);
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    sendGroupEntity.setUpdate_type("1");
                    sendGroupEntity.setUpdate_value(StringUtils.encode64String(txt));
                    updateGroup(sendGroupEntity);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag guards it.
        if (isReg) {
            unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }

    /**
     * The dialog is created once and reused on later calls. mThemeResId is -1, so the plain
     * constructor is used. An empty message is replaced with ".".
     */
    public void showProgress(String showContent) {
        String mTitle = "";
        String mMessage = showContent.length() > 0 ? showContent : ".";
        int mThemeResId = -1;
        if (mProgressDialog == null) {
            if (mThemeResId > 0) {
                mProgressDialog = new ProgressDialog(this, mThemeResId);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setTitle(mTitle);
        mProgressDialog.setMessage(mMessage);
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Handles broadcasts from the member and transfer screens while this activity is alive; it is
     * registered in onCreate and removed in onDestroy.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onRefresh,", "onRefresh");
            if (intent.getAction().equals("health580_action_team_select_member")) {
                // A non-empty selection is sent as an EditGroup with a member list and no update
                // type.
                List<String> selectList = intent.getStringArrayListExtra("list");
                if (selectList != null && selectList.size() > 0) {
                    SendGroupEntity sendGroupEntity = new SendGroupEntity();
                    sendGroupEntity.setGroup_id(Group_id);
                    sendGroupEntity.setMembers(selectList);
                    updateGroup(sendGroupEntity);
                }
            } else if (intent.getAction().equals("health580_action_team_talk_ass")) {
                // The holder role now belongs to u_id. bean is updated first so that addfoot,
                // called after the member reload, adds no add-member tile because is_admin is now
                // "0". Then the admin lists swap the two users, the transfer row is hidden and
                // update type "2" is sent. This assumes bean has loaded.
                String u_id = intent.getStringExtra("u_id");
                SendGroupEntity sendGroupEntity = new SendGroupEntity();
                sendGroupEntity.setGroup_id(Group_id);
                sendGroupEntity.setUpdate_type("2");
                sendGroupEntity.setUpdate_value(u_id);
                bean.setIs_admin("0");
                bean.setHolder_uid(u_id);
                getMemberData();
                addfoot();
                bean.getAdmin_uids().remove(SharePerfenceUtils.getInstance(context).getU_id());
                bean.getAdmin_uids().add(u_id);
                llTransfer.setVisibility(View.GONE);
                updateGroup(sendGroupEntity);
            } else if (intent.getAction().equals("health580_action_team_talk_update")) {
                // Reloads members from the database and adds the add-member tile again, because
                // getMemberData clears it.
                getMemberData();
                addfoot();
            }
        }
    }
}
