/*
 * Shows the members of one circle so the user can pick chat partners, then opens either a
 * one-to-one chat or a newly created discussion group. onCreate parses the intent's circle JSON
 * first, because both the cached list (getLocData) and the paged server request (getData) read its
 * circle id. Three lists are shared: friendsDatas holds every loaded member, tempFriendsDatas
 * holds the search-filtered copy, and topDatas holds the picked members shown as chips in a
 * horizontal strip beside the search box. Confirming with one partner opens ChatActivity directly;
 * confirming with several posts a NewGroup request whose handler stores the returned message,
 * conversation row and member rows locally before opening the chat. A broadcast receiver reloads
 * members from the database or closes the screen.
 */
package com.ralnerix.office.health580.ui.message.set;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.local.DBCircleDetailData;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.result.ResultChatPostEntity;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.ui.message.ChatActivity;
import com.ralnerix.office.health580.ui.message.adpter.ChatAddMemberAdapter;
import com.ralnerix.office.health580.ui.message.adpter.GroupingAddMemberTopAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.view.listview.heightListView.widget.AdapterView;
import com.ralnerix.office.health580.view.listview.heightListView.widget.HListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the XListView listener so pull-down runs onRefresh and pull-up runs onLoadMore, both
 * of which drive the paged member request.
 */
public class ChatSelectActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

    private TextView textTemaName;
    private ImageView imageAdd;
    private TextView textAdd;
    private LinearLayout llRight;
    private LinearLayout llBack;
    private XListView xList;
    private List<String> group;
    private ImageView imageBack;
    private Context context;
    /**
     * Set once the receiver is registered in findViews, so onDestroy unregisters only a registered
     * receiver and registration never happens twice.
     */
    private boolean isReg = false;
    /**
     * Full member list; the member adapter is built over this same list, so in-place changes
     * followed by notifyDataSetChanged redraw the rows.
     */
    private List<ResultInteractionEntity> friendsDatas;
    /**
     * Search-filtered members; when non-empty, updateProgressPartly maps a member to a row index
     * through this list instead of the full one.
     */
    private List<ResultInteractionEntity> tempFriendsDatas;
    private ChatAddMemberAdapter friendAdpter;
    private int type_onclick = 0;
    private ResultInteractionEntity tempdata = new ResultInteractionEntity();
    private ProgressDialog mProgressDialog;
    private LinearLayout llNoSelete;
    //top
    private HListView TopList;
    private ImageView TopImageSelect;
    private EditText TopEditSelect;
    private LinearLayout TopLlSelect;
    /**
     * Pixel width of one chip, set from 40dp in findViews and also handed to the chip adapter.
     */
    private double topWidth = 0.0;
    /**
     * Screen width in pixels, the total room shared by the chip strip and the search box.
     */
    private double viewWidth = 0.0;
    /**
     * Strip width stored the first time the chips leave less than two chip widths for the search
     * box; later overflowing layouts reuse it.
     */
    private double showSum = 0.0;
    private GroupingAddMemberTopAdapter topAdapter;

    /**
     * Value of the launching intent's "type" extra, left empty when the extra is absent.
     */
    private String type = "";
    /**
     * Picked members, backing the chip strip; the confirm handler builds the member id list from
     * it and the group handler saves a member row for each entry.
     */
    private List<ResultInteractionEntity> topDatas;

    private DBCircleDetailData dbCircleDetailData;
    private DbUtils db;
    /**
     * Zero-based page index sent to the server; onRefresh resets it, onLoadMore increments it and
     * a failed request steps it back.
     */
    private int page = 0;

    private String imagePath;
    private String key;
    private Bitmap combineBitmap;
    //创建讨论组
    private DBGroupListData tempPrivateData;

    /**
     * Handles the NewGroup response: it saves the returned message, replaces the conversation row,
     * stores one member row per picked member, notifies other components and then swaps this
     * screen for ChatActivity.
     */
    AsyncHttpResponseHandler handlerClassify = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgress();
            String jsonStr = new String(responseBody);
            // Only code 0 is handled; any other code just leaves the progress dialog hidden and
            // the screen open.
            int re = Utils.getPostResCode(context, jsonStr);
            switch (re) {
                case 0:
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    JSONObject data = object.getJSONObject("data");
                    // Skips a data object whose JSON is too short to hold a result, for example an
                    // empty "{}" of length 2.
                    if (data.toJSONString() != null && data.toJSONString().length() > 10) {
                        ResultChatPostEntity resultTeamChatEntity = JSON.parseObject(data.toJSONString(), ResultChatPostEntity.class);
                        if (resultTeamChatEntity != null) {
                            resultTeamChatEntity.getMsg_dict().setData_key(resultTeamChatEntity.getMsg_dict().getData_key());
                            // Stamps the current user as owner and flattens nested file, at and
                            // notification structures into JSON strings so they fit single storage
                            // columns.
                            resultTeamChatEntity.getMsg_dict().setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
                            resultTeamChatEntity.getMsg_dict().setFile_dict_string(JSON.toJSONString(resultTeamChatEntity.getMsg_dict().getFile_dict()));
                            resultTeamChatEntity.getMsg_dict().setAt_array_String(JSON.toJSONString(resultTeamChatEntity.getMsg_dict().getAt_array()));
                            resultTeamChatEntity.getMsg_dict().setNoty_dict_string(JSON.toJSONString(resultTeamChatEntity.getMsg_dict().getNoty_dict()));
                            // Marks the message to show its time, and passes each text field
                            // through StringUtils.decode64String before it is stored.
                            resultTeamChatEntity.getMsg_dict().setIs_showtime("1");
                            resultTeamChatEntity.getMsg_dict().setOther_name(StringUtils.decode64String(resultTeamChatEntity.getMsg_dict().getOther_name()));
                            resultTeamChatEntity.getMsg_dict().setContent(StringUtils.decode64String(resultTeamChatEntity.getMsg_dict().getContent()));
                            resultTeamChatEntity.getMsg_dict().setTitle(StringUtils.decode64String(resultTeamChatEntity.getMsg_dict().getTitle()));
                            resultTeamChatEntity.getMsg_dict().setNickname(StringUtils.decode64String(resultTeamChatEntity.getMsg_dict().getNickname()));

                            // Copies the server's group id and avatar into the pending
                            // conversation, so the chat screen opens with the server's ids instead
                            // of the empty placeholders.
                            tempPrivateData.setGroup_id(resultTeamChatEntity.getList_dict().getGroup_id());
                            tempPrivateData.setAvatar_url(resultTeamChatEntity.getList_dict().getAvatar_url());
                            DBChatMemberEntity dbTeamMemberData = null;
                            try {
                                // Looks up the sender in the local member table; other_uid is
                                // cleared first, so it stays empty unless a matching member row
                                // fills the other_* fields.
                                dbTeamMemberData = db.findFirst(Selector.from(DBChatMemberEntity.class).where("u_id", "=", resultTeamChatEntity.getMsg_dict().getU_id()));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            resultTeamChatEntity.getMsg_dict().setOther_uid("");
                            if (dbTeamMemberData != null) {
                                resultTeamChatEntity.getMsg_dict().setOther_uid(dbTeamMemberData.getU_id());
                                resultTeamChatEntity.getMsg_dict().setOther_name(dbTeamMemberData.getName());
                                resultTeamChatEntity.getMsg_dict().setOther_url(dbTeamMemberData.getOwner_avatar_url());
                            }

                            MsgDict tempData = null;
                            try {
                                // Upsert by data_key: an existing message row gets only the listed
                                // columns updated, otherwise the whole message is inserted.
                                tempData = db.findFirst(Selector.from(MsgDict.class).where("data_key", "=", resultTeamChatEntity.getMsg_dict().getData_key()));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (tempData != null) {
                                    db.update(resultTeamChatEntity.getMsg_dict(), WhereBuilder.b("data_key", "=", resultTeamChatEntity.getMsg_dict().getData_key()),
                                            "from_content", "from_message_id", "u_uid", "message_id", "from_content", "file_dict", "file_dict_string", "is_delete", "at_array_String", "group_id", "file_dict", "msg_type");
                                } else {
                                    db.save(resultTeamChatEntity.getMsg_dict());
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // Conversation row returned by the server, completed from the message's
                        // type, time and content before it is stored.
                        DBGroupListData dbTeamGroupListData = resultTeamChatEntity.getList_dict();
                        if (dbTeamGroupListData != null) {
                            dbTeamGroupListData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                            // New conversations start unpinned.
                            dbTeamGroupListData.setIs_top("0");
                            dbTeamGroupListData.setUpdate_time(resultTeamChatEntity.getMsg_dict().getCreate_time());
                            dbTeamGroupListData.setChat_type(resultTeamChatEntity.getMsg_dict().getChat_type());
                            dbTeamGroupListData.setContent(Utils.getTeamGroupContent(resultTeamChatEntity.getMsg_dict()));
                            dbTeamGroupListData.setMsg_type(resultTeamChatEntity.getMsg_dict().getMsg_type());
                            dbTeamGroupListData.setMsg_uid(resultTeamChatEntity.getMsg_dict().getU_id());
                            dbTeamGroupListData.setOther_uid(resultTeamChatEntity.getMsg_dict().getOther_uid());
                            dbTeamGroupListData.setTitle(StringUtils.decode64String(dbTeamGroupListData.getTitle()));
                            dbTeamGroupListData.setMsg_remark(StringUtils.decode64String(dbTeamGroupListData.getMsg_remark()));

                            // Admin ids and member avatars are serialized into their string
                            // columns, but only when present.
                            if (dbTeamGroupListData != null && dbTeamGroupListData.getAdmin_uid() != null) {
                                dbTeamGroupListData.setAdmin_uid_string(JSON.toJSONString(dbTeamGroupListData.getAdmin_uid()));
                            }
                            if (dbTeamGroupListData != null && dbTeamGroupListData.getMember_avatar() != null) {
                                dbTeamGroupListData.setMember_avatar_string(JSON.toJSONString(dbTeamGroupListData.getMember_avatar()));
                            }
                            try {
                                // Delete-then-save replaces any earlier row with the same
                                // data_key, so the conversation list keeps one row per key.
                                db.delete(DBGroupListData.class, WhereBuilder.b("data_key", "=", dbTeamGroupListData.getData_key()));
                                db.save(dbTeamGroupListData);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }

                        // 保存成员数据
                        List<DBChatMemberEntity> groupMemberEntityList = new ArrayList<>();
                        for (int i = 0; i < topDatas.size(); i++) {
                            DBChatMemberEntity temp = new DBChatMemberEntity();
                            temp.setGroup_id(tempPrivateData.getGroup_id());
                            temp.setIs_delete("0");
                            temp.setU_id(topDatas.get(i).getU_id());
                            temp.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
                            // Concatenating with "" turns these values into strings; a null value
                            // becomes the text "null".
                            temp.setName(topDatas.get(i).getName() + "");
                            temp.setHeight(topDatas.get(i).getHeight() + "");
                            temp.setWeight(topDatas.get(i).getWeight() + "");
                            temp.setWeight_target(topDatas.get(i).getWeight_target() + "");
                            temp.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
                            temp.setAvatar_url(topDatas.get(i).getAvatar_url() + "");
                            temp.setOwner_avatar_url(topDatas.get(i).getAvatar_url());
                            temp.setIs_delete("0");
                            temp.setState("");
                            String name = topDatas.get(i).getName();
                            // The spell column is computed from the raw name by
                            // Utils.getFriendDataSpell.
                            String pinyin = Utils.getFriendDataSpell(name);
                            temp.setSpell(pinyin);
                            groupMemberEntityList.add(temp);
                        }
                        // saveAll is skipped when nothing was picked.
                        if (groupMemberEntityList.size() > 0) {
                            try {
                                db.saveAll(groupMemberEntityList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // Hands the stored message to SockeService.SendDBResultMessage.
                        SockeService.SendDBResultMessage(resultTeamChatEntity.getMsg_dict());

                        Intent intent2 = new Intent();
                        // Broadcasts the group-creation action so other registered components can
                        // react to the new group.
                        intent2.setAction("health580_action_group_creation");
                        sendBroadcast(intent2);

                        // The confirm handler always sets chat_type "2" and encodes the title, so
                        // the title is decoded here before the row is passed to ChatActivity.
                        if (tempPrivateData.getChat_type().equals("2")) {
                            tempPrivateData.setTitle(StringUtils.decode64String(tempPrivateData.getTitle()));
                        }
                        // Opens the chat with the conversation serialized as JSON and closes this
                        // selector.
                        Intent intent1 = new Intent(context, ChatActivity.class);
                        intent1.putExtra("json", JSON.toJSONString(tempPrivateData));
                        startActivity(intent1);
                        finish();
                    }
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On a failed request the dialog is hidden and a failure toast shown; the selection is
            // kept so the user can confirm again.
            hideProgress();
            Utils.makeText(context, "创建讨论组失败");
        }
    };

    /**
     * Finishes the activity when any message reaches it; returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler clHand = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            return false;
        }
    });

    /**
     * Registers the activity with App, inflates the layout and sets context before findViews,
     * which needs it for screen metrics and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_grouping_member_select_2);
        context = this;
        findViews();
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // The "json" extra must parse into a DBCircleDetailData; when it is missing or empty the
        // screen shows a toast and finishes, since findViews has already registered the receiver,
        // onDestroy still unregisters it.
        if (getIntent().hasExtra("json")) {
            String json = getIntent().getStringExtra("json");
            if (json != null && json.length() > 0) {
                dbCircleDetailData = JSON.parseObject(json, DBCircleDetailData.class);
            }
        }
        if (dbCircleDetailData == null) {
            Utils.makeText(context, "数据为空", true);
            finish();
            return;
        }
        group = new ArrayList<>();
        friendsDatas = new ArrayList<>();
        tempFriendsDatas = new ArrayList<>();
        db = App.getInstance().getDb();
        // Selection callback from the member rows: true adds the member as a chip and scrolls the
        // strip, false removes it; either way the search text is cleared and the search box width
        // recomputed.
        friendAdpter = new ChatAddMemberAdapter(this, friendsDatas, new ChatAddMemberAdapter.TalkChoiceListener() {
            @Override
            public void onChoice(ResultInteractionEntity bean, boolean type) {
                if (topDatas != null) {
                    if (type) {
                        topDatas.add(bean);
                        topAdapter.notifyDataSetChanged();
                        TopList.setSelection(TopList.getBottom());
                    } else {
                        topDatas.remove(bean);
                        topAdapter.notifyDataSetChanged();
                        setShow();
                    }
                    TopEditSelect.setText("");
                    setShow();
                }
                // Closes the soft keyboard after each pick.
                Utils.closeEditText(TopEditSelect);
            }

            @Override
            public void onBitmap(String id, Bitmap bitmap, boolean type) {
            }
        });
        // With nothing picked yet, this hides the strip and lets the search box fill the row.
        setShow();

        xList.setAdapter(friendAdpter);
        // The cached member list is shown at once, then page 0 is requested; its response clears
        // the list and replaces it with fresh data.
        getLocData();
        onRefresh();
    }

    private void findViews() {
        textTemaName = (TextView) findViewById(R.id.text_tema_name);
        imageAdd = (ImageView) findViewById(R.id.image_add);
        textAdd = (TextView) findViewById(R.id.text_add);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        xList = (XListView) findViewById(R.id.x_list);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setVisibility(View.VISIBLE);
        // Load-more stays off until a response reports can_loadmore "1".
        xList.setPullLoadEnable(false);
        xList.setPullRefreshEnable(true);
        xList.setXListViewListener(this);
        llNoSelete = (LinearLayout) findViewById(R.id.ll_no_selete);
        llNoSelete.setVisibility(View.GONE);

        // Screen width and a 40dp chip width in pixels feed the layout arithmetic in setShow.
        viewWidth = DrawUtil.getScreenSize(context)[0];
        topWidth = DrawUtil.dp2px(context, 40);
        TopImageSelect = (ImageView) findViewById(R.id.image_select);
        TopList = (HListView) findViewById(R.id.listview);
        TopEditSelect = (EditText) findViewById(R.id.edit_select);
        TopLlSelect = (LinearLayout) findViewById(R.id.ll_top_select);
        topDatas = new ArrayList<>();
        // The chip adapter shares topDatas, so every change to that list needs
        // notifyDataSetChanged.
        topAdapter = new GroupingAddMemberTopAdapter(topDatas, context, topWidth);
        TopList.setAdapter(topAdapter);

        imageAdd.setVisibility(View.GONE);
        textAdd.setVisibility(View.VISIBLE);
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming requires at least one row picked in the member adapter.
                if (friendAdpter.geSelectNum() > 0) {
                    String U_id = SharePerfenceUtils.getInstance(context).getU_id();

                    List<ResultInteractionEntity> list = topDatas;

                    ArrayList<String> IdList = new ArrayList<>();
                    ArrayList<String> TempNameList = new ArrayList<>();
                    boolean isMy = true;

                    // Collects ids and names of picked members with a non-empty state, and notes
                    // whether the current user is among them.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getState() != null && list.get(i).getState().length() > 0) {
                            IdList.add(list.get(i).getU_id());
                            TempNameList.add(list.get(i).getName());
                            if (list.get(i).getU_id().equals(U_id)) {
                                isMy = false;
                            }
                        }
                    }
                    // Adds the current user, with a decoded nickname, when not already picked, so
                    // every chat includes its creator.
                    if (isMy) {
                        IdList.add(SharePerfenceUtils.getInstance(context).getU_id());
                        TempNameList.add(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getNickName()));
                    }
                    // An empty pick list does nothing.
                    if (list.size() == 0) {

                    } else if (IdList.size() == 1 || (IdList.size() == 2 && IdList.contains(SharePerfenceUtils.getInstance(context).getU_id()))) {
                        // Chooses the picked entry that is not the current user: index 1 when the
                        // first entry is the user, otherwise index 0.
                        int pos = 0;
                        if (list.size() == 1) {
                            pos = 0;
                        } else {
                            if (list.get(0).getU_id().equals(SharePerfenceUtils.getInstance(context).getU_id())) {
                                pos = 1;
                            } else {
                                pos = 0;
                            }
                        }
                        DBGroupListData dbTeamGroupListData = new DBGroupListData();
                        dbTeamGroupListData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                        dbTeamGroupListData.setOther_uid(list.get(pos).getU_id());
                        dbTeamGroupListData.setAvatar_url(list.get(pos).getAvatar_url());
                        dbTeamGroupListData.setIs_delete("0");
                        dbTeamGroupListData.setTitle(list.get(pos).getName());
                        // The local key combines the current time in milliseconds and the user id,
                        // as "<millis>_<uid>", and update_time is stored in seconds.
                        dbTeamGroupListData.setData_key(System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getU_id());
                        dbTeamGroupListData.setMessage_list_id("");
                        dbTeamGroupListData.setGroup_id("");
                        dbTeamGroupListData.setUpdate_time(System.currentTimeMillis() / 1000 + "");
                        dbTeamGroupListData.setTeam_id("");
                        // Chat type "1" marks a one-to-one conversation; this row is only passed
                        // to ChatActivity, not stored here.
                        dbTeamGroupListData.setChat_type("1");
                        dbTeamGroupListData.setContent("0");
                        dbTeamGroupListData.setUnread_count("0");
                        Intent intent1 = new Intent(ChatSelectActivity.this.context, ChatActivity.class);
                        intent1.putExtra("json", JSON.toJSONString(dbTeamGroupListData));
                        startActivity(intent1);
                    } else if (list.size() != 0 && TempNameList != null && TempNameList.size() > 1) {
                        tempPrivateData = new DBGroupListData();
                        tempPrivateData.setData_key(System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getU_id());
                        tempPrivateData.setGroup_id("");
                        tempPrivateData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                        tempPrivateData.setMessage_list_id("");
                        tempPrivateData.setGroup_id("");
                        tempPrivateData.setUpdate_time(System.currentTimeMillis() / 1000 + "");
                        tempPrivateData.setIs_delete("0");
                        tempPrivateData.setTeam_id("");
                        tempPrivateData.setOther_uid("");
                        tempPrivateData.setChat_type("2");
                        tempPrivateData.setIs_private("0");
                        String title = "";
                        // The title joins at most the first four names with "、": six names yield
                        // "n1、n2、n3、n4".
                        for (int i = 0; i < TempNameList.size(); i++) {
                            if (i < 4) {
                                if (i == 0) {
                                    title = TempNameList.get(i);
                                } else {
                                    title = title + "、" + TempNameList.get(i);
                                }
                            }
                        }
                        Utils.LogE("title=" + title + "  imagePath=" + imagePath);
                        // The title is sent encoded and decoded again in handlerClassify before
                        // the chat opens.
                        tempPrivateData.setTitle(StringUtils.encode64String(title));
                        tempPrivateData.setContent("0");
                        tempPrivateData.setUnread_count("0");
                        tempPrivateData.setIs_locality("1");
                        // The same id list, including the current user, becomes the member array
                        // and its JSON copies.
                        tempPrivateData.setMember_array(IdList);

                        tempPrivateData.setAvatar_url("file://" + imagePath);
                        tempPrivateData.setGdata_key(tempPrivateData.getData_key());
                        tempPrivateData.setIs_private("");
                        tempPrivateData.setAt_array_string(JSON.toJSONString(IdList));
                        tempPrivateData.setMember_array_string(JSON.toJSONString(IdList));

                        // The dialog blocks further taps until handlerClassify hides it; the
                        // screen closes only after a successful response.
                        showProgress("创建讨论组中");
                        NetOperacationUtils.httpPostObject(context, "http://im-api.example/group/groupOpt", "NewGroup", System.currentTimeMillis() + "", tempPrivateData, handlerClassify);
                    }


                } else {
                    // Shown when the confirm button is pressed with nothing picked.
                    Utils.makeText(context, "请选择聊天对象");
                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Listens for the friend-update action, which reloads members from the database, and the
        // finish action, which closes the screen.
        if (!isReg) {
            receiver = new HomepageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("health580_action_update_friend_data");
            filter.addAction("health580_action_update_friend_FIN");
            registerReceiver(receiver, filter);
            isReg = true;
        }
        // Tapping a chip unpicks that member: its state is cleared, its visible row's check image
        // reset, then the chip removed and the layout recomputed.
        TopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                topDatas.get(position).setState("");
                updateProgressPartly(topDatas.get(position));
                topDatas.remove(position);
                topAdapter.notifyDataSetChanged();
                setShow();
            }
        });

        // A one-element array lets the anonymous listener keep a counter across key events.
        final int[] isdel = {0};
        TopEditSelect.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key listener gets both the down and up event of a press, so only odd counts
                // remove a chip, giving one removal per press on an empty box. After deleting the
                // last typed character, the counter is reset to 1 on down and reaches 2 on up, so
                // that press removes no chip; the next press reaches 3 and removes the last one.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String content = TopEditSelect.getText().toString();
                    int length = content.length();

                    if (length != 0) {
                        isdel[0] = 1;
                    } else {
                        if (topDatas != null && topDatas.size() > 0) {
                            isdel[0]++;
                            if (isdel[0] % 2 == 1) {
                                topDatas.get(topDatas.size() - 1).setState("");
                                updateProgressPartly(topDatas.get(topDatas.size() - 1));
                                topDatas.remove(topDatas.size() - 1);
                                topAdapter.notifyDataSetChanged();
                                setShow();
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the delete key itself.
                return false;
            }
        });

        // Typing in the search box filters the member list through EditChangedListener.
        TopEditSelect.addTextChangedListener(new EditChangedListener());
        // Touching the list hides the keyboard; returning false keeps normal scrolling and clicks.
        xList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.closeEditText(TopEditSelect);
                return false;
            }
        });
    }

    /**
     * Creates the dialog lazily on first use and reuses it later, updating only the message; theme
     * is -1, so the default-theme constructor is the one taken.
     */
    public void showProgress(String message) {
        int theme = -1;
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(context, theme);
            } else {
                mProgressDialog = new ProgressDialog(context);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Safe to call before any dialog exists, such as on a failure before showProgress ran.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Finds the member's row index by u_id, in the filtered list when a search is active and
     * otherwise in the full list, and repaints only that row's check image if it is on screen.
     */
    private void updateProgressPartly(ResultInteractionEntity bean) {
        int position = -1;

        List<ResultInteractionEntity> temp = new ArrayList<>();
        if (tempFriendsDatas != null && tempFriendsDatas.size() > 0) {
            temp.addAll(tempFriendsDatas);
        } else {
            temp.addAll(friendsDatas);
        }
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getU_id().equals(bean.getU_id())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            int firstVisiblePosition = xList.getFirstVisiblePosition();
            int lastVisiblePosition = xList.getLastVisiblePosition();
            // Converts the list index to a child index: index 5 with first visible row 3 gives
            // child 2.
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View view = xList.getChildAt(position - firstVisiblePosition);
                if (view.getTag() instanceof ChatAddMemberAdapter.ViewHolder) {
                    ChatAddMemberAdapter.ViewHolder vh = (ChatAddMemberAdapter.ViewHolder) view.getTag();
                    // A non-empty state means picked and shows the check image; an empty state
                    // shows the unchecked image.
                    if (bean.getState() != null && bean.getState().length() > 0) {
                        vh.selectImage.setImageResource(R.drawable.photo_seleter_hoke);
                    } else {
                        vh.selectImage.setImageResource(R.drawable.topic_none);
                    }
                }
            }
        }
    }


    /**
     * Case-sensitive substring match on names: "an" matches "Dan" but not "Anna"; with no members
     * loaded, the adapter is left untouched.
     */
    private void selectData(String temp) {
        tempFriendsDatas.clear();
        if (friendsDatas != null && friendsDatas.size() > 0) {
            for (int i = 0; i < friendsDatas.size(); i++) {
                if (friendsDatas.get(i).getName().toString().indexOf(temp) != -1) {
                    tempFriendsDatas.add(friendsDatas.get(i));
                }
            }
            friendAdpter.updateListView(tempFriendsDatas, temp);
        }
    }

    /**
     * Sizes the search box next to the chip strip: each chip takes topWidth plus 8dp, plus 8dp
     * padding, and the box gets the remaining screen width. With 8dp as 16px and topWidth 80px, 3
     * chips take 304px, so a 1080px screen leaves 776px.
     */
    private void setShow() {
        if (topDatas != null && topDatas.size() > 0) {
            TopList.setVisibility(View.VISIBLE);
            TopImageSelect.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TopEditSelect.getMeasuredWidth(), TopEditSelect.getMeasuredHeight());
            int temp = (((int) topWidth) + (int) DrawUtil.dp2px(context, 8)) * topDatas.size() + (int) DrawUtil.dp2px(context, 8);
            // While at least two chip widths remain, the computed strip width stands.
            if (viewWidth - temp >= topWidth * 2) {

            } else {
                // At the first overflow, say 10 chips as 960 - 1 + 16 = 975px, showSum is stored
                // and reused for later calls, so the box stays 105px wide while the strip scrolls.
                if (showSum == 0) {
                    showSum = (((int) topWidth) + (int) DrawUtil.dp2px(context, 8)) * topDatas.size() - 1 + (int) DrawUtil.dp2px(context, 8);
                    temp = (int) showSum;
                } else {
                    temp = (int) showSum;
                }
            }
            layoutParams.width = (int) viewWidth - temp;
            TopEditSelect.setLayoutParams(layoutParams);
        } else {
            // With no chips the strip is hidden, the search icon shown and the box fills the row.
            TopList.setVisibility(View.GONE);
            TopImageSelect.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TopEditSelect.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reloads members from the local table rows owned by the current user, excluding the user's
     * own row, replacing friendsDatas; run when the update broadcast arrives.
     */
    private void getFirendLoaalData() {
        friendsDatas.clear();
        List<ResultInteractionEntity> listFrien = new ArrayList<>();
        try {
            listFrien = db.findAll(Selector.from(ResultInteractionEntity.class).where("u_uid", "=", SharePerfenceUtils.getInstance(getApplicationContext()).getU_id()).and("u_id", "!=", SharePerfenceUtils.getInstance(getApplicationContext()).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (listFrien != null && listFrien.size() > 0) {
            friendsDatas.addAll(listFrien);
        }
        if (friendsDatas != null && friendsDatas.size() > 0) {
            friendAdpter.updateListView(friendsDatas, "");
        }
        friendAdpter.notifyDataSetChanged();
    }

    /**
     * Reads the member list cached under key 207 and the circle id, the same key page 0 saves
     * under in getData, so the screen shows the last first page before the network answers.
     */
    private void getLocData() {
        String circles = CacheUtils.getJSONString(context, 207, dbCircleDetailData.getCircle_id());
        if (circles != null && circles.length() > 0) {
            List<ResultInteractionEntity> tempList = JSON.parseArray(circles, ResultInteractionEntity.class);
            if (tempList != null) {
                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setName(StringUtils.decode64String(tempList.get(i).getName()));
                }
                friendsDatas.addAll(tempList);
                tempFriendsDatas.clear();
                tempFriendsDatas.addAll(friendsDatas);
            }
            friendAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page of circle members; page 0 clears the list and the picked chips and
     * re-caches the raw array, later pages append.
     */
    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(dbCircleDetailData.getCircle_id());
        sendEntity.setPage(page + "");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "CircleMember", "CircleMember", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Utils.LogE("json=" + jsonStr);
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");
                        if (page == 0) {
                            friendsDatas.clear();
                            topDatas.clear();
                            topAdapter.notifyDataSetChanged();
                            setShow();
                            CacheUtils.savaNewCircleIdStr(new DBCacheEntity(array.toJSONString(), 207, SharePerfenceUtils.getInstance(context).getU_id(), dbCircleDetailData.getCircle_id()));
                        }
                        // Names arrive encoded and are decoded before the members are added.
                        List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                        if (listDataTemp != null) {
                            for (int i = 0; i < listDataTemp.size(); i++) {
                                listDataTemp.get(i).setName(StringUtils.decode64String(listDataTemp.get(i).getName()));
                            }
                            friendsDatas.addAll(listDataTemp);
                        }
                        friendAdpter.notifyDataSetChanged();
                        // The server's can_loadmore flag, "1" only, enables pull-up loading of the
                        // next page.
                        String can_loadmore = object.getString("can_loadmore");
                        if (can_loadmore != null && can_loadmore.equals("1")) {
                            xList.setPullLoadEnable(true);
                        } else {
                            xList.setPullLoadEnable(false);
                        }
                        // The filtered copy is reset to the whole list after each page.
                        tempFriendsDatas.clear();
                        tempFriendsDatas.addAll(friendsDatas);
                        break;
                    // Codes 3 and 4 send the user to the login screen.
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Rolls back the page increment so the next load-more retries the same page: a
                // failed page 1 returns page to 0, and pulling up asks for page 1 again.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh indicators stop at once rather than when the response arrives.
        xList.stopRefresh();
        xList.stopLoadMore();
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        xList.stopRefresh();
        xList.stopLoadMore();
        page++;
        getData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Unregisters the receiver only if findViews registered it.
     */
    @Override
    protected void onDestroy() {
        if (isReg) {
            unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }

    private HomepageReceiver receiver;

    /**
     * Reloads members from the database on the update action and closes the screen on the finish
     * action.
     */
    public class HomepageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onRefresh,", "onRefresh");
            if (intent.getAction().equals("health580_action_update_friend_data")) {
                getFirendLoaalData();
            } else if (intent.getAction().equals("health580_action_update_friend_FIN")) {
                finish();
            }
        }
    }

    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Non-empty text filters the list; empty text clears the filtered copy and shows the full
         * list again.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                selectData(s.toString());
            } else {
                tempFriendsDatas.clear();
                friendAdpter.updateListView(friendsDatas, "");
            }
        }
    }
}
