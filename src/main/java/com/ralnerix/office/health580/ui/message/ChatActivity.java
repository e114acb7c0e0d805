/*
 * Shows one chat conversation and sends messages into it. The conversation record is parsed from
 * the intent's "json" extra, and stored messages are loaded from the local DbUtils database into a
 * LinkedList that ChatTeamAdapter reads directly. Three photo structures (photoPath, photoIndex,
 * photoMsgPath) are kept in the same order as the image messages so the adapter can page through
 * pictures. Outgoing text, photo, product and share messages are built as MsgDict rows, saved, and
 * handed to ServiceUtils.startSendPrivateMsgService by data_key. MyReceiver then merges server
 * echoes and incoming messages back into the list by matching data_key. onCreate must resolve
 * dbGroupListData and create list before findViews, because the listeners and the adapter read
 * both.
 */
package com.ralnerix.office.health580.ui.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.entity.local.Product_Array;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.FileDict;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.entity.send.SendDataTimeEntity;
import com.ralnerix.office.health580.entity.send.chat.SendClearTeamChatEntity;
import com.ralnerix.office.health580.entity.local.DBAgoFaceEntity;
import com.ralnerix.office.health580.localentity.DBNotificationEntity;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.ui.bbs.ImageSelectActivty;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceGVAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceVPAdapter;
import com.ralnerix.office.health580.ui.message.adpter.ChatTeamAdapter;
import com.ralnerix.office.health580.ui.mine.MyCaseFileActivity;
import com.ralnerix.office.health580.ui.shopping.ShopActvity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.BadgeUtil;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.NotificationUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowDeleteReply;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Implements the XListView listener so that onRefresh can page in older messages on pull-down.
 * onLoadMore stays empty because pull-to-load at the bottom is switched off in findViews.
 */
public class ChatActivity extends Activity implements XListView.IXListViewListener {
    private ImageView more, face;
    private LinearLayout camera, gallery;
    // 图册地址
    private File file;
    /**
     * The face and more panels are mutually exclusive. Opening one through handlerView hides the
     * other, and touching the message list hides both.
     */
    private LinearLayout faceLayout, moreLayout;
    private TextView title;
    private EditText input, cc;
    private RelativeLayout back, set;
    private ViewPager mViewPager;
    private TextView textDelete, textCollect, textShare, textCancel, textTeamUnread;
    private ImageView imageCancel;
    private LinearLayout mDotsLayout, llSendChat, llFoot, llService, llUnknown;
    /**
     * Guards the receiver registration so that onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;
    private Context context;
    private ChatTeamAdapter adapter;
    /**
     * Displayed messages, oldest first, shared by reference with ChatTeamAdapter. updatehandle
     * rebuilds it, onRefresh prepends older pages, and sendData and MyReceiver append to it.
     */
    private LinkedList<MsgDict> list;
    private DbUtils db;
    private RelativeLayout inputSend;
    private TextView inputSendBG;
    /**
     * 免费表情
     **/
    private List<String> staticFacesList;
    /**
     * The conversation being shown. Its group_id can be an empty string for a new private chat
     * until MyReceiver adopts the id that comes back with the first sent message.
     */
    private DBGroupListData dbGroupListData;
    /**
     * Product passed in through the "product_json" extra. addItem appends it as a type "100" card
     * after each local reload.
     */
    private Product_Array dbcProduct;
    /**
     * Holds the result of the most recent database query. Both updatehandle and onRefresh reassign
     * it, and the pull-refresh switch is decided from its size.
     */
    private List<MsgDict> alllist = new ArrayList<>();
    /**
     * Set by getData so that the server sync request is issued only once, after the first local
     * load, and not on later reloads.
     */
    private boolean isGetData = false;//是否已请求服务器数据
    private String json = "";
    private LinearLayout showLL;
    private TextView showRefuse;
    private Animation show_scale;
    private RelativeLayout rlTop;
    // 默认滚动加载加载数据的条数/每页
    private int limit = 1, itemCount = 40;
    // 一次请求中最小更新时间
    private String create_time = "0";
    // 每页展示8列
    private int columns = 8;
    // 每页展示3行
    private int rows = 3;
    // 显示表情VIEW
    private List<View> views = new ArrayList<>();
    // 最近使用表情
    private GridView agoGridView;
    // 免费表情
    private TextView agoFaces, defultFaces;
    // 最近用过的表情
    private List<String> agoList = new ArrayList<>();
    private FaceGVAdapter agoFaceAdapter;
    private XListView chatListView;
    // 存放图片所有的地址
    private LinkedList<PhotoEntity> photoPath = new LinkedList<>();
    // 存放图片所有的地址对应其index索引
    private Map<String, Integer> photoIndex = new HashMap<>();
    // 相册MsgDict记录
    private LinkedList<MsgDict> photoMsgPath = new LinkedList<>();
    private String imageName = "";
    /**
     * Holds 40dp converted to pixels, computed once in onCreate.
     */
    private int fileHeight = 0;
    private ProgressDialog mProgressDialog;
    /**
     * When non-null, the next sendData copies its message_id, content and other_name into the new
     * message's from_ fields. sendData then clears it so a quote is used only once.
     */
    private MsgDict quoteMsgDict = null;
    /**
     * Mirrors whether the send button is enabled. The TextWatcher uses it to restyle and animate
     * only on a change between empty and non-empty text, not on every keystroke.
     */
    private boolean isCanClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the App singleton.
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_chat_team);
        context = this;
        db = App.getInstance().getDb();
        SharePerfenceUtils.getInstance(context).setIsChat("1");
        show_scale = AnimationUtils.loadAnimation(context, R.anim.show_scale);
        if (getIntent().hasExtra("json")) {
            json = getIntent().getStringExtra("json");
        }
        // With no "json" extra or an empty one, the activity finishes before any view or receiver
        // is set up, so nothing later has to handle a null record.
        if (json != null && json.length() > 0) {
            dbGroupListData = JSON.parseObject(json, DBGroupListData.class);
            // The group_id check matches only an empty string, not null. In that case the stored
            // record for the same other_uid and current user replaces the parsed one, so an
            // existing conversation is reused. If none is found, the parsed record is kept.
            if (dbGroupListData != null && dbGroupListData.getGroup_id() != null && dbGroupListData.getGroup_id().length() == 0) {
                DBGroupListData teamGroupListData = null;
                try {
                    teamGroupListData = db.findFirst(Selector.from(DBGroupListData.class).where("other_uid", "=", dbGroupListData.getOther_uid()).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (teamGroupListData != null) {
                    dbGroupListData = teamGroupListData;
                }
            }
            // JSON.parseObject can yield null. Finishing here keeps every later dereference of
            // dbGroupListData valid.
            if (dbGroupListData == null) {
                finish();
                return;
            }
            // Requests the member list for the group. This goes out even when group_id is empty.
            SockeSyncService.sendChatMemberList(dbGroupListData.getGroup_id());
        } else {
            finish();
            return;
        }
        if (getIntent().hasExtra("product_json")) {
            String product_json = getIntent().getStringExtra("product_json");
            if (product_json != null && product_json.length() > 0) {
                dbcProduct = JSON.parseObject(product_json, Product_Array.class);
            }
        }
        // The list must exist before findViews, because ChatTeamAdapter is constructed there with
        // this same instance.
        list = new LinkedList<>();
        fileHeight = (int) DrawUtil.dp2px(context, 40);
        // Listens for chat results, sync updates, kick-out, errors and share requests, which
        // MyReceiver dispatches by action string.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("health580_action_linkman_is_black");
            filter.addAction("health580_action_linkman_data_chat");
            filter.addAction("health580_action_linkman_chat_sava_chat");
            filter.addAction("health580_action_linkman_sync_update");
            filter.addAction("health580_action_linkman_update");
            filter.addAction("health580_action_group_kick_out");
            filter.addAction("health580_action_linkman_chat_error");
            filter.addAction("health580_action__chat_add_server");
            filter.addAction("health580_action__chat_add_archives");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
        // Views and the adapter must exist before getLocalData posts the reload that fills them.
        // readMsg("2") marks the conversation read only when a group id is known.
        findViews();
        getLocalData();
        setTextTeamUnread();
        if (dbGroupListData.getGroup_id() != null && dbGroupListData.getGroup_id().length() > 0) {
            readMsg("2");
        }
        // After a 500 ms delay, the worker resets unread_count to "0" and normalises is_at (null
        // or "1" becomes "0"; other values are kept). It writes only those two columns of the row
        // keyed by data_key, then signals clearChat on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String unread_count = dbGroupListData.getUnread_count();
                if (unread_count != null && unread_count.length() > 0) {
                    Integer.parseInt(unread_count);
                }
                if (dbGroupListData.getIs_at() == null) {
                    dbGroupListData.setIs_at("0");
                }
                if (dbGroupListData.getIs_at() != null && dbGroupListData.getIs_at().equals("1")) {
                    dbGroupListData.setIs_at("0");
                }
                dbGroupListData.setUnread_count("0");
                try {
                    db.update(dbGroupListData, WhereBuilder.b("data_key", "=", dbGroupListData.getData_key()), "unread_count", "is_at");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                clearChat.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Runs on the main looper and broadcasts the clear-chat action carrying the original intent
     * json string, not the record as updated by the worker thread.
     */
    Handler clearChat = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent("health580_action_linkman_clear_chat");
            intent.putExtra("data", json);
            sendBroadcast(intent);
            return false;
        }
    });

    /**
     * Sends a read receipt for the whole conversation with the given type: "2" when the screen
     * opens and "1" after each incoming message (through readMsgHandler). Without a group id it
     * does nothing.
     */
    private void readMsg(String type) {
        if (dbGroupListData.getGroup_id() != null && dbGroupListData.getGroup_id().length() > 0) {
            SendClearTeamChatEntity entity = new SendClearTeamChatEntity();
            entity.setGroup_id(dbGroupListData.getGroup_id());
            entity.setMessage_id(dbGroupListData.getMessage_list_id());
            entity.setOther_uid(dbGroupListData.getOther_uid());
            entity.setTeam_id("");
            entity.setIs_read("1");
            entity.setType(type);
            entity.setCurrent_teamid("");
            entity.setUnread_count("0");
            SockeService.sendClearTeamChatGroupList2(entity);
        }
    }

    /**
     * Written by the background thread in setTextTeamUnread and read by handlerTeamUnread. It is
     * added to on each call, and the only call shown is from onCreate.
     */
    int count = 0;

    /**
     * Sums unread_count over this user's other conversations (group_id differs from the current
     * one), skipping null, empty and "0". For example, counts "3", "0" and "120" add up to 123.
     * The label is then set through handlerTeamUnread, because views may only be touched on the
     * main thread.
     */
    private void setTextTeamUnread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 团队数据
                List<DBGroupListData> teamDataList = new ArrayList<>();
                try {
                    teamDataList = db.findAll(Selector.from(DBGroupListData.class).where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()).and("group_id", "!=", dbGroupListData.getGroup_id()));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (teamDataList != null && teamDataList.size() > 0) {
                    for (int i = 0; i < teamDataList.size(); i++) {
                        if (teamDataList.get(i).getUnread_count() != null && teamDataList.get(i).getUnread_count().length() > 0 && !teamDataList.get(i).getUnread_count().equals("0")) {
                            count += Integer.parseInt(teamDataList.get(i).getUnread_count());
                        }
                    }
                }
                handlerTeamUnread.sendEmptyMessage(123);
            }
        }).start();
    }


    Handler handlerTeamUnread = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Caps the label at 99. A total of 123 shows as 99, a total of 5 shows as 5, and 0
            // clears the text.
            if (count > 99) {
                textTeamUnread.setText("消息(99)");
            } else if (count <= 99 && count > 0) {
                textTeamUnread.setText("消息(" + count + ")");
            } else {
                textTeamUnread.setText("");
            }
            return false;
        }
    });

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Copies the group_id from the stored record for other_uid and the current user into
     * dbGroupListData. The field is left unchanged when no row matches.
     */
    private void getFriendListData(String other_uid) {
        DBGroupListData temp = null;
        try {
            temp = db.findFirst(Selector.from(DBGroupListData.class).where("other_uid", "=", other_uid).and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (temp != null) {
            dbGroupListData.setGroup_id(temp.getGroup_id());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the chat is in front, clears the launcher badge, cancels message notifications,
        // deletes every stored DBNotificationEntity row and broadcasts close_localnatify_activity.
        try {
            BadgeUtil.clearBadge(context);
            NotificationUtils.msgNotifyCancel(context);
            db.deleteAll(DBNotificationEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("close_localnatify_activity");
        sendBroadcast(intent);
    }

    private void findViews() {
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        showRefuse = (TextView) findViewById(R.id.showRefuse);
        showLL = (LinearLayout) findViewById(R.id.showLL);
        set = (RelativeLayout) findViewById(R.id.set);
        title = (TextView) findViewById(R.id.title);
        llService = (LinearLayout) findViewById(R.id.llService);
        llUnknown = (LinearLayout) findViewById(R.id.llUnknown);
        if (dbGroupListData != null) {
            title.setText(dbGroupListData.getTitle());
        }
        // The settings screen receives the group id and other_uid. When there is no group id yet,
        // chat_type is forced to "1" instead of the record's value.
        set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatInfoNewActivity.class);
                intent.putExtra("group_id", dbGroupListData.getGroup_id());
                if (dbGroupListData.getGroup_id() != null && dbGroupListData.getGroup_id().length() > 0) {
                    intent.putExtra("chat_type", dbGroupListData.getChat_type());
                } else {
                    intent.putExtra("chat_type", "1");
                }
                intent.putExtra("other_uid", dbGroupListData.getOther_uid());
                startActivity(intent);
            }
        });
        back = (RelativeLayout) findViewById(R.id.goBack);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        chatListView = (XListView) findViewById(R.id.chatListView);
        // The footer is removed and pull-to-load disabled; only pull-down refresh, handled by
        // onRefresh, is used for paging.
        chatListView.removeFooter();
        chatListView.setPullLoadEnable(false);
        chatListView.setPullRefreshEnable(true);
        chatListView.setXListViewListener(this);
        // Any touch on the list hides the keyboard and both panels and resets their icons.
        // Returning false lets the list still scroll and handle clicks.
        chatListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKey();
                more.setImageResource(R.drawable.doing_keyboard_more);
                moreLayout.setVisibility(View.GONE);
                face.setImageResource(R.drawable.keyboard_emoji);
                faceLayout.setVisibility(View.GONE);
                input.clearFocus();
                return false;
            }
        });
        input = (EditText) findViewById(R.id.input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button changes only while is_delete is "0". After a kick-out sets it to "1",
                // typing no longer enables the button.
                if (s.length() > 0 && dbGroupListData.getIs_delete().equals("0") && isCanClick == false) {
                    isCanClick = true;
                    inputSend.setClickable(true);
                    inputSendBG.setBackgroundResource(R.drawable.shape_send_have);
                    inputSendBG.setTextColor(context.getResources().getColor(R.color.white));
                    inputSendBG.startAnimation(show_scale);
                } else if (s.length() == 0 && dbGroupListData.getIs_delete().equals("0") && isCanClick == true) {
                    isCanClick = false;
                    inputSend.setClickable(false);
                    inputSendBG.setBackgroundResource(R.drawable.shape_send_null);
                    inputSendBG.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                    inputSendBG.startAnimation(show_scale);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputSend = (RelativeLayout) findViewById(R.id.inputSend);
        inputSendBG = (TextView) findViewById(R.id.inputSendBG);
        // sendData returns an empty key when the text is blank, and then nothing is handed to the
        // send service.
        inputSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data_key = sendData("1", null, null);
                if (data_key.length() == 0) {
                    return;
                }
                input.setHint("");
                ServiceUtils.startSendPrivateMsgService(data_key);
            }
        });
        if (input.getText().length() == 0) {
            inputSend.setClickable(false);
        }
        // Gaining focus posts what=5 to handlerView, which scrolls to the end and collapses both
        // panels.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Message msg = new Message();
                    msg.what = 5;
                    handlerView.sendMessageDelayed(msg, 0);
                }
            }
        });
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click re-posts the same collapse only when Utils.getEditkey(input) returns
                // false.
                if (!Utils.getEditkey(input)) {
                    Message msg = new Message();
                    msg.what = 5;
                    handlerView.sendMessageDelayed(msg, 0);
                }
            }
        });
        // The adapter gets the live list and photo structures, so any change to them is visible
        // after notifyList. Choice callbacks: RESEND re-queues the message by data_key and MORE
        // enters multi-select mode; FAVORITE and QUOTE do nothing here.
        adapter = new ChatTeamAdapter(context, list, dbGroupListData.getAvatar_url(), photoPath, photoIndex, photoMsgPath, new ChatTeamAdapter.ChoiceListener() {
            @Override
            public void onChoice(String isBoy, MsgDict msgDict) {
                if (isBoy.equals(ChatTeamAdapter.MASSAGE_RESEND)) {
                    ServiceUtils.startSendPrivateMsgService(msgDict.getData_key());
                } else if (isBoy.equals(ChatTeamAdapter.MASSAGE_MORE)) {
                    adapter.setIsType(true);
                    textCancel.setVisibility(View.VISIBLE);
                    imageCancel.setVisibility(View.GONE);
                    llSendChat.setVisibility(View.GONE);
                    llFoot.setVisibility(View.VISIBLE);
                } else if (isBoy.equals(ChatTeamAdapter.MASSAGE_FAVORITE)) {

                } else if (isBoy.equals(ChatTeamAdapter.MASSAGE_QUOTE)) {

                }
            }

            @Override
            public void onSendGoods(Product_Array product_array) {
                // Product messages are type "9". sendData clears the text content for them, so the
                // typed text stays in the input box.
                String data_day = sendData("9", null, product_array);
                ServiceUtils.startSendPrivateMsgService(data_day);
            }
        });
        chatListView.setAdapter(adapter);
        chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
        chatListView.setSelection(adapter.getCount() - 1);

        cc = (EditText) findViewById(R.id.cc);
        more = (ImageView) findViewById(R.id.more);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the more panel closes the keyboard and shows the panel 200 ms later via
                // what=1. Closing it reopens the keyboard and hides the panel at once via what=2.
                // The face icon is reset in both cases.
                if (moreLayout.getVisibility() == View.GONE) {
                    closeKey();
                    Message msg = new Message();
                    msg.what = 1;
                    handlerView.sendMessageDelayed(msg, 200);
                    more.setImageResource(R.drawable.keyboard_keyboard);
                } else if (moreLayout.getVisibility() == View.VISIBLE) {
                    openKey();
                    Message msg = new Message();
                    msg.what = 2;
                    handlerView.sendMessageDelayed(msg, 0);
                    more.setImageResource(R.drawable.doing_keyboard_more);
                }
                face.setImageResource(R.drawable.keyboard_emoji);
            }
        });
        camera = (LinearLayout) findViewById(R.id.camera);
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo name is timestamp_doing.jpg. It is also stored in preferences so that
                // the result for request 6, or the sava_chat broadcast, can find the file even if
                // the imageName field has been reset.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                imageName = System.currentTimeMillis() + "_doing.jpg";
                file = ImageUtils.getPath(imageName);
                SharePerfenceUtils.getInstance(context).setCameraName(imageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 6);
            }
        });
        gallery = (LinearLayout) findViewById(R.id.gallery);
        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with no preselected paths. Its result comes back under request
                // code 100 as JSON-encoded PhotoInfo strings.
                ArrayList<String> seleterStr = new ArrayList<>();
                Intent intent = new Intent(context, ImageSelectActivty.class);
                intent.putExtra("selectedPaths", seleterStr);
                startActivityForResult(intent, 100);
            }
        });
        face = (ImageView) findViewById(R.id.face);
        faceLayout = (LinearLayout) findViewById(R.id.faceLayout);
        face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the more button but for the face panel, using handlerView codes 3
                // and 4.
                if (faceLayout.getVisibility() == View.GONE) {
                    closeKey();
                    Message msg = new Message();
                    msg.what = 3;
                    handlerView.sendMessageDelayed(msg, 200);
                    face.setImageResource(R.drawable.keyboard_keyboard);
                } else if (faceLayout.getVisibility() == View.VISIBLE) {
                    openKey();
                    Message msg = new Message();
                    msg.what = 4;
                    handlerView.sendMessageDelayed(msg, 0);
                    face.setImageResource(R.drawable.keyboard_emoji);
                }
                more.setImageResource(R.drawable.doing_keyboard_more);
            }
        });
        // The pager must have its listener and dots container before InitViewPager, which adds one
        // dot per page and selects the first.
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        InitViewPager();
        agoGridView = (GridView) findViewById(R.id.ago_face);
        agoFaces = (TextView) findViewById(R.id.agoFace);
        agoFaces.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the recent-faces grid. It re-reads the list from the database first,
                // so faces used since the last switch appear.
                defultFaces.setBackgroundColor(getResources().getColor(R.color.bg_color));
                agoFaces.setBackgroundColor(getResources().getColor(R.color.down));
                mViewPager.setVisibility(View.GONE);
                mDotsLayout.setVisibility(View.GONE);
                agoGridView.setVisibility(View.VISIBLE);
                getAgoList();
                agoFaceAdapter.notifyDataSetChanged();
            }
        });
        defultFaces = (TextView) findViewById(R.id.defultFace);
        defultFaces.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                agoFaces.setBackgroundColor(getResources().getColor(R.color.bg_color));
                defultFaces.setBackgroundColor(getResources().getColor(R.color.down));
                agoGridView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mDotsLayout.setVisibility(View.VISIBLE);
            }
        });
        llSendChat = (LinearLayout) findViewById(R.id.llSendChat);
        llFoot = (LinearLayout) findViewById(R.id.ll_foot);
        textShare = (TextView) findViewById(R.id.text_share);
        textCollect = (TextView) findViewById(R.id.text_collect);
        textDelete = (TextView) findViewById(R.id.text_delete);
        imageCancel = (ImageView) findViewById(R.id.imageCancel);
        textTeamUnread = (TextView) findViewById(R.id.textTeamUnread);
        textTeamUnread.setVisibility(View.VISIBLE);
        textCancel = (TextView) findViewById(R.id.textCancel);
        textCancel.setVisibility(View.GONE);
        textCancel.setOnClickListener(clickListener);
        textShare.setOnClickListener(clickListener);
        textCollect.setOnClickListener(clickListener);
        textDelete.setOnClickListener(clickListener);
        // getAgoList fills agoList before the adapter is created. Later reloads clear and refill
        // the same list instance, so notifyDataSetChanged is enough to show them.
        getAgoList();
        agoFaceAdapter = new FaceGVAdapter(agoList, this);
        initGridView();

        llService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerfenceUtils.getInstance(context).setShopType("1");
                Intent intent = new Intent(context, ShopActvity.class);
                startActivity(intent);
            }
        });
        llUnknown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCaseFileActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the multi-select footer. Cancel leaves selection mode and clears message states.
     * Share refuses when any selected message has msg_type "7". Collect only leaves selection
     * mode. Delete asks for confirmation, removes each selected row by data_key and reloads.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textCancel:
                    SetCancel();
                    emptyClickState();
                    break;
                case R.id.text_share:
                    List<MsgDict> list1 = adapter.getListTemp();
                    boolean state = false;
                    if (list1 != null && list1.size() > 0) {
                        for (int i = 0; i < list1.size(); i++) {
                            // One type "7" message blocks sharing of the whole selection.
                            if (list1.get(i).getMsg_type().equals("7")) {
                                state = true;
                                break;
                            }
                        }
                        if (state) {
                            Utils.makeText(context, "任务相关消息不能转发");
                            return;
                        }
                    } else {
                        Utils.makeText(context, "请选择消息");
                    }
                    break;
                case R.id.text_collect:
                    List<MsgDict> list2 = adapter.getListTemp();
                    if (list2 != null && list2.size() > 0) {
                        SetCancel();
                        emptyClickState();
                    } else {
                        Utils.makeText(context, "请选择消息");
                    }
                    break;
                case R.id.text_delete:
                    List<MsgDict> list3 = adapter.getListTemp();
                    if (list3 != null && list3.size() > 0) {
                        final PopWindowDeleteReply popWindowDeleteReply = new PopWindowDeleteReply(context, v, "删除");
                        popWindowDeleteReply.setDeleteListener(new PopWindowDeleteReply.DeleteListener() {
                            @Override
                            public void onDelect(Boolean isDelete) {
                                if (isDelete) {
                                    // The selection is read again inside the callback, so it
                                    // reflects the adapter at the moment of confirmation, not when
                                    // the popup opened.
                                    List<MsgDict> list3 = adapter.getListTemp();
                                    for (int i = 0; i < list3.size(); i++) {
                                        try {
                                            db.delete(MsgDict.class, WhereBuilder.b("data_key", "=", list3.get(i).getData_key()));
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    getLocalData();
                                    SetCancel();
                                }
                            }
                        });
                        popWindowDeleteReply.show();
                    } else {
                        Utils.makeText(context, "请选择消息");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the dot row in step with the pager. Dot i is created for page i, so the selected page
     * index addresses its dot directly.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(arg0).setSelected(true);
        }
    }

    /**
     * Resets the selection marker on each message in the displayed list.
     */
    private void emptyClickState() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setState("");
        }
    }

    /**
     * Leaves multi-select mode. The adapter gets a fresh empty selection list, and the normal
     * input bar replaces the action footer.
     */
    private void SetCancel() {
        adapter.setIsType(false);
        List<MsgDict> tempList = new ArrayList<>();
        adapter.setListTemp(tempList);
        textCancel.setVisibility(View.GONE);
        imageCancel.setVisibility(View.VISIBLE);
        llSendChat.setVisibility(View.VISIBLE);
        llFoot.setVisibility(View.GONE);
    }

    /**
     * 发送
     * type : 1：文字   4：图片   9：商品
     */
    private String sendData(String type, PhotoInfo photoInfo, Product_Array product_array) {
        // Photo and product messages carry empty content. For text, runs of spaces collapse to one
        // ("hi   there" becomes "hi there"), and empty input returns "" before anything is
        // created.
        String txt = input.getText().toString();
        if (product_array == null) {
            if (type.equals("4")) {
                txt = "";
            } else {
                txt = txt.replaceAll(" +", " ");
                if (txt.length() == 0) {
                    return "";
                }
                // The input box is cleared only on the text path. Photo and product sends leave
                // any typed text in place.
                input.setText("");
            }
        } else {
            txt = "";
        }
        MsgDict localEntity = new MsgDict();
        if (product_array != null && product_array.getProduct_id() != null) {
            localEntity.setProduct_id(product_array.getProduct_id());
            localEntity.setProduct_dict(product_array);
            localEntity.setProduct_dict_string(JSON.toJSONString(product_array));
        }
        localEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
        localEntity.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
        // data_key is "<current millis>_<u_id>". It is the local primary identity that the send
        // service, the receiver echo and error broadcasts all match on.
        localEntity.setData_key(System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getU_id());
        localEntity.setOther_uid(dbGroupListData.getOther_uid());
        if (localEntity.getOther_uid() == null) {
            localEntity.setOther_uid("");
        }
        localEntity.setContent(txt);
        // create_time is in seconds, the unit the is_showtime gap check and onRefresh's
        // create_time comparison assume.
        localEntity.setCreate_time(System.currentTimeMillis() / 1000 + "");
        localEntity.setMsg_type(type);
        localEntity.setGroup_id(dbGroupListData.getGroup_id());
        localEntity.setTeam_id("");
        localEntity.setChat_type(dbGroupListData.getChat_type());
        localEntity.setFrom_message_id("");
        localEntity.setFrom_content("");
        localEntity.setFrom_nickname("");
        if (quoteMsgDict != null) {
            localEntity.setFrom_message_id(quoteMsgDict.getMessage_id());
            localEntity.setFrom_content(quoteMsgDict.getContent());
            localEntity.setFrom_nickname(quoteMsgDict.getOther_name());
        }
        quoteMsgDict = null;
        localEntity.setIs_delete("0");
        // A timestamp is shown for the first message, after a product card (type "100"), or when
        // more than 300 s have passed since the last message. For example, if the last message is
        // at 1000, sending at 1301 gives "1" and sending at 1300 gives "0".
        if (list.size() > 0) {
            if (list.getLast().getMsg_type().equals("100")) {
                localEntity.setIs_showtime("1");
            } else {
                if (Long.parseLong(localEntity.getCreate_time()) - Long.parseLong(list.getLast().getCreate_time()) > 5 * 60) {
                    localEntity.setIs_showtime("1");
                } else {
                    localEntity.setIs_showtime("0");
                }
            }
        } else {
            localEntity.setIs_showtime("1");
        }
        FileDict fileDict = new FileDict();
        // For an existing image file, size, upload dimensions and local path fill file_dict, and
        // the photo is appended to the photo lists. A missing file gets zero and empty fields and
        // is not added to photoPath, but it is still added to photoMsgPath further down.
        if (type.equals("4")) {
            File tempFile = new File(photoInfo.getPath_absolute());
            if (tempFile.exists()) {
                fileDict.setFile_size(FileOperationUtil.getFileSize(photoInfo.getPath_absolute()) + "");
                int[] photoSize = ImageUtils.getUploadPhotoSize(photoInfo.getPath_absolute());
                fileDict.setPhoto_width(photoSize[0] + "");
                fileDict.setPhoto_height(photoSize[1] + "");
                fileDict.setFile_name(tempFile.getName());
                fileDict.setFile_url(photoInfo.getPath_absolute() + "");
                fileDict.setFile_avatar_url("file://" + photoInfo.getPath_absolute());
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setBig_picture(fileDict.getFile_url());
                photoEntity.setPhoto_height(fileDict.getPhoto_height());
                photoEntity.setPhoto_width(fileDict.getPhoto_width());
                photoPath.add(photoEntity);
                // The new index is the map's current size, which equals the photo's position in
                // photoPath only while the map and photoPath have the same number of entries.
                photoIndex.put(fileDict.getFile_url(), photoIndex.size());
            } else {
                fileDict.setFile_size("0");
                fileDict.setPhoto_width("0");
                fileDict.setPhoto_height("0");
                fileDict.setFile_name("");
                fileDict.setFile_url("");
            }
            fileDict.setFile_type("1");
            fileDict.setFile_remark("");
        } else {
            fileDict.setFile_name("");
            fileDict.setFile_type("");
            fileDict.setFile_url("");
            fileDict.setFile_remark("");
            fileDict.setFile_size("");
            fileDict.setPhoto_width("");
            fileDict.setPhoto_height("");
        }
        localEntity.setFile_dict(fileDict);
        // file_dict is also stored as a string column, because updatehandle and onRefresh rebuild
        // the object from that string when reloading.
        localEntity.setFile_dict_string(JSON.toJSONString(fileDict));
        list.add(localEntity);
        if (type.equals("4")) {
            photoMsgPath.add(localEntity);
        }
        // The message appears and the list scrolls to it before the database save. A save failure
        // is only printed, and the key is still returned for sending.
        adapter.notifyDataSetInvalidated();
        chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
        chatListView.setSelection(adapter.getCount() - 1);
        try {
            db.save(localEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return localEntity.getData_key();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result is ignored for every request code.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 100:
                    int loseNum = 0;
                    // Each entry is a PhotoInfo in JSON. Entries whose file is gone are counted,
                    // and one toast reports them after the others are sent.
                    ArrayList<String> resultArray = data.getStringArrayListExtra("data");
                    Utils.LogE("resultArray=" + resultArray.size());
                    for (int i = 0; i < resultArray.size(); i++) {
                        Utils.LogE("resultArray=" + resultArray.get(i));
                        PhotoInfo photoInfo = JSON.parseObject(resultArray.get(i), PhotoInfo.class);
                        if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute())) {
                            String data_key = sendData("4", photoInfo, null);
                            ServiceUtils.startSendPrivateMsgService(data_key);
                        } else {
                            loseNum += 1;
                        }
                    }
                    if (loseNum > 0) {
                        Utils.makeText(context, "部分图片获取失败！");
                    }
                    break;
                case 6:
                    // The camera file name is read back from preferences. A missing name or file
                    // gives a failure toast and sends nothing.
                    imageName = SharePerfenceUtils.getInstance(context).getCameraName();
                    if (imageName != null && imageName.length() != 0) {
                        if (FileOperationUtil.isFileExist(ImageUtils.getPath(imageName).getAbsolutePath())) {
                            ImageUtils.saveImageToGallery(context, imageName);
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPath_file("file://" + ImageUtils.getPath(imageName).getAbsolutePath());
                            photoInfo.setPath_absolute(ImageUtils.getPath(imageName).getAbsolutePath());
                            photoInfo.setChoose(true);
                            String data_key = sendData("4", photoInfo, null);
                            ServiceUtils.startSendPrivateMsgService(data_key);
                        } else {
                            Utils.makeText(context, "获取拍照相片失败！");
                        }
                    } else {
                        Utils.makeText(context, "获取拍照相片失败！");
                    }
                    break;
                case 10000:
                    // When the settings screen returns with "clear" (true when the extra is
                    // absent), every message row for this other_uid and user is deleted. The
                    // in-memory lists are then emptied. A LIKE with no wildcard matches the whole
                    // value.
                    if (data.getBooleanExtra("clear", true)) {
                        try {
                            db.delete(MsgDict.class, WhereBuilder.b("other_uid", "like", dbGroupListData.getOther_uid()).and("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        list.clear();
                        alllist.clear();
                        adapter.notifyList();
                    }
                    break;
            }
        }
    }

    /**
     * 获取最近使用的表情
     */
    private void getAgoList() {
        // The list is emptied first, so a database error leaves it empty rather than stale.
        agoList.clear();
        try {
            List<DBAgoFaceEntity> ll = db.findAll(Selector.from(DBAgoFaceEntity.class).orderBy("id", true));
            if (ll != null) {
                // Trims the stored recent faces to 15 by deleting from the end of the ordered
                // result. For example, 18 rows lose their last 3.
                while (ll.size() > 15) {
                    db.delete(ll.get(ll.size() - 1));
                    ll.remove(ll.size() - 1);
                }
                for (int i = 0; i < ll.size(); i++) {
                    agoList.add(ll.get(i).getFaceStr());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化最近使用的表情
     */
    private void initGridView() {
        agoGridView.setAdapter(agoFaceAdapter);
        agoGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Child 1 of the grid item is the TextView holding the face name. The name is
                // recorded as recently used and inserted at the cursor as an image span.
                String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
                // 保存插入的表情
                insertInDB(png);
                insert(getFace(png));
            }
        });
    }

    /**
     * 最近使用表情插入一条数据
     */
    private void insertInDB(String png) {
        DBAgoFaceEntity entity = new DBAgoFaceEntity();
        entity.setFaceStr(png);
        try {
            // 判断当前的表情是否存在
            DBAgoFaceEntity dbAgoFaceEntity = db.findFirst(Selector.from(DBAgoFaceEntity.class).where("faceStr", "like", png));
            if (dbAgoFaceEntity != null) {
                // 如果存在则删除
                db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", png));
            } else {
                // 如果不存在则判断是否超过限制数量
                if (agoList.size() == 15)
                    db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", agoList.get(agoList.size() - 1)));
            }
            db.save(entity);// 存储表情
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ViewPager的一些点击监听等处理
     */
    private void InitViewPager() {
        // Builds one grid page and one dot per page; getPagerCount also loads staticFacesList,
        // which viewPagerItem slices.
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            new ViewGroup.LayoutParams(16, 16);
            mDotsLayout.addView(dotsItem(i));
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        // Selects the first dot to match the pager's initial page.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    /**
     * 获取ViewPager的个数
     */
    private int getPagerCount() {
        int count = 0;
        staticFacesList = App.getInstance().getFaceArray();
        count = staticFacesList.size();
        // Pages are the ceiling of faces divided by 23 (24 cells minus the delete key). For
        // example, 100 faces give 4 full pages plus 8 left over, so 5 pages; 92 faces give exactly
        // 4.
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    /**
     * ViewPager放置的表情View
     */
    @SuppressWarnings("deprecation")
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<>();
        // 获取当前页的表情
        subList.addAll(staticFacesList.subList(position * (columns * rows - 1), (columns * rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList.size() : (columns * rows - 1) * (position + 1)));
        /**
         * 每页全部状态获取一个新的FaceAdapter
         *  表情展示最后一位排列为删除键
         *  在表情集合中添加一个删除键
         */
        subList.add("emotion_del_normal.png");
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The delete key is recognised by its asset name. Any exception in inserting
                    // or deleting is caught here so a bad face does not crash the picker.
                    String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
                        // 保存插入的表情
                        insertInDB(png);
                        insert(getFace(png));
                    } else {
                        delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    /**
     * 向输入框里添加表情
     */
    private void insert(CharSequence text) {
        // A non-empty selection is removed first, so the face replaces selected text rather than
        // being inserted beside it.
        int iCursorStart = Selection.getSelectionStart(input.getText());// 起点
        int iCursorEnd = Selection.getSelectionEnd(input.getText());// 终点
        if (iCursorStart != iCursorEnd) {
            input.getText().replace(iCursorStart, iCursorEnd, "");// 不是同一个点(起点与终点不同)，替换
        }
        int iCursor = Selection.getSelectionEnd(input.getText());// 光标所在位置
        /**
         * 光标所在位置插入文字
         */
        input.getText().insert(iCursor, text);
    }

    /**
     * 删除图标执行事件
     * 使用Selection.getSelectionEnd()正好获取输入框光标的位置
     */
    private void delete() {
        // If the character before the cursor is ']', the code looks back for '['. When
        // App.getFaceSign recognises the enclosed name, the whole "[name]" token is deleted;
        // otherwise one character is removed. For example, with "ab[smile]" and the cursor at 9, a
        // recognised "smile" removes the 7 characters from 2 to 9.
        int cursor = Selection.getSelectionEnd(input.getText());
        String content = input.getText().toString();
        char c = 's';
        int index = input.getSelectionStart() - 1;
        // 光标前一个字符
        if (index > 0)
            c = content.charAt(index);
        else
            c = 's';
        if (c == ']') {
            int lastBefor = content.lastIndexOf("[", index);
            int lastAfter = index;
            boolean isFeca = false;
            String checkStr = "";
            if (lastAfter - lastBefor >= 1 && lastBefor >= 0) {
                // 抓取中间字段文字
                checkStr = content.substring(lastBefor + 1, lastAfter);
                if (App.getInstance().getFaceSign(checkStr) >= 0)
                    isFeca = true;
                else
                    isFeca = false;
            }
            // The token length is the name plus its two brackets, which is why the two bracket
            // characters are appended to checkStr before measuring.
            String delestr = checkStr + "[]";
            if (isFeca)
                input.getText().delete(cursor - delestr.length(), cursor);
            else
                input.getText().delete(cursor - 1, cursor);
        } else {
            input.getText().delete(cursor - 1, cursor);
        }
    }

    /**
     * 插入表情的具体实现
     */
    private SpannableStringBuilder getFace(String png) {
        // Returns "[png]" covered by an ImageSpan of the face bitmap, scaled to 1.2 times the
        // input text size, so the text keeps the token while showing the picture.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            String tempText = "[" + png + "]";
            String fileName = "";
            int i = App.getInstance().getFaceSign(png);
            // The asset name is the 1-based index padded to three digits: index 4 gives "005" and
            // index 9 gives "010". An unknown face (index below 0) leaves the name empty. The
            // asset open then fails, and the plain "[png]" text is returned without a span.
            if (i >= 9) {
                fileName = "0" + (i + 1);
            } else if (i >= 0) {
                fileName = "00" + (i + 1);
            }
            sb.append(tempText);
            InputStream faceStream = getAssets().open("face/" + fileName + ".png");
            try {
                sb.setSpan(new ImageSpan(this, ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(faceStream), (int) (input.getTextSize() * 1.2), (int) (input.getTextSize() * 1.2))), sb.length() - tempText.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } finally {
                faceStream.close();
            }
            return sb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 创建页眉点
     */
    private ImageView dotsItem(int position) {
        // A 3dp square dot with 4dp side margins. Its id equals the page index.
        ImageView iv = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 3), (int) DrawUtil.dp2px(context, 3));
        layoutParams.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);// 页眉点左右间隔
        iv.setLayoutParams(layoutParams);
        iv.setImageResource(R.drawable.dots);
        iv.setId(position);
        return iv;
    }

    /**
     * Requests messages from the server for this group. It reuses the stored sync record for this
     * user, type and group, or creates one starting at download_time "0" with a "<u_id>_<millis>"
     * session. isGetData is set even when there is no group id, so no request is made for such
     * chats.
     */
    private void getData() {
        isGetData = true;
        if (dbGroupListData.getGroup_id() != null && dbGroupListData.getGroup_id().length() > 0) {
            SendDataTimeEntity sendEntity = null;
            try {
                sendEntity = db.findFirst(Selector.from(SendDataTimeEntity.class).where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()).and("type", "=", "chat_chat_data_sync").and("group_id", "=", dbGroupListData.getGroup_id()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (sendEntity == null) {
                sendEntity = new SendDataTimeEntity();
                sendEntity.setDownload_time("0");
                sendEntity.setTeam_id("");
                sendEntity.setGroup_id(dbGroupListData.getGroup_id());
                sendEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                sendEntity.setType("chat_chat_data_sync");
                sendEntity.setSync_session(SharePerfenceUtils.getInstance(context).getU_id() + "_" + System.currentTimeMillis());
            }
            Utils.LogE("sendEntity=" + JSON.toJSONString(sendEntity));
            SockeSyncService.sendChatContentList(sendEntity);
        }
    }

    Handler updatehandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Rebuilds everything from the database: it clears the list and the three photo
            // structures, then loads the 40 newest rows by message_id. Walking the result
            // backwards stores them oldest first.
            if (msg.what == 1) {
                list.clear();
                alllist.clear();
                photoPath.clear();
                photoMsgPath.clear();
                photoIndex.clear();
                try {
                    if (!db.tableIsExist(MsgDict.class)) {
                        db.createTableIfNotExist(MsgDict.class);
                    }
                    alllist = db.findAll(Selector.from(MsgDict.class).where("group_id", "=", dbGroupListData.getGroup_id()).and("u_uid", "=", SharePerfenceUtils.getInstance(context).getU_id()).orderBy("message_id", true).limit(itemCount));
                    Utils.LogE("alllist=" + JSON.toJSONString(alllist));
                    if (alllist != null) {
                        int index = 0;
                        for (int i = alllist.size() - 1; i >= 0; i--) {
                            // Strings of 5 characters or fewer are not parsed, so short values
                            // such as "{}" or "null" leave the object fields as loaded.
                            if (alllist.get(i).getFile_dict_string() != null && alllist.get(i).getFile_dict_string().length() > 5) {
                                alllist.get(i).setFile_dict(JSON.parseObject(alllist.get(i).getFile_dict_string(), FileDict.class));
                            }
                            if (alllist.get(i).getProduct_dict_string() != null && alllist.get(i).getProduct_dict_string().length() > 5) {
                                alllist.get(i).setProduct_dict(JSON.parseObject(alllist.get(i).getProduct_dict_string(), Product_Array.class));
                            }
                            if (alllist.get(i).getShare_dict_string() != null && alllist.get(i).getShare_dict_string().length() > 5) {
                                alllist.get(i).setShare_dict(JSON.parseObject(alllist.get(i).getShare_dict_string(), ChatShareData.class));
                            }
                            // A null message_id becomes "-1".
                            if (alllist.get(i).getMessage_id() == null) {
                                alllist.get(i).setMessage_id("-1");
                            }
                            if (alllist.get(i).getMessage_id() == null) {
                                alllist.get(i).setMessage_id("-1");
                            }
                            MsgDict entity = alllist.get(i);
                            if (entity.getFile_dict() != null && entity.getFile_dict().getFile_type() != null) {
                                // Only file_type "1" rows are photos. They get consecutive indices
                                // in load order, which keeps photoIndex equal to each entry's
                                // position in photoPath.
                                if (entity.getFile_dict().getFile_type().equals("1")) {
                                    PhotoEntity photoEntity = new PhotoEntity();
                                    photoEntity.setBig_picture(entity.getFile_dict().getFile_url());
                                    photoEntity.setPhoto_height(entity.getFile_dict().getPhoto_height());
                                    photoEntity.setPhoto_width(entity.getFile_dict().getPhoto_width());
                                    photoPath.add(photoEntity);
                                    photoMsgPath.add(entity);
                                    photoIndex.put(entity.getFile_dict().getFile_url(), index);
                                    index += 1;
                                }
                            }
                            list.add(alllist.get(i));
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Pull-refresh stays on only when a full page of 40 came back. An empty result
                // leaves the current setting unchanged.
                if (alllist != null && alllist.size() > 0) {
                    if (alllist.size() >= itemCount) {
                        chatListView.setPullRefreshEnable(true);
                    } else {
                        chatListView.setPullRefreshEnable(false);
                    }
                }
                // The product card is appended after stored messages. The first reload also
                // triggers the server sync, and later reloads skip it because isGetData is already
                // set.
                addItem();
                if (!isGetData) {
                    getData();
                }
                adapter.notifyList();
                chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                chatListView.setSelection(adapter.getCount() - 1);
            }
            return false;
        }
    });

    /**
     * 获取本地数据
     */
    private void getLocalData() {
        // The thread only posts to updatehandle. All database work in the handler then runs on the
        // main thread, where the views can also be updated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                updatehandle.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 拉到刷新
     */
    @Override
    public void onRefresh() {
        // With nothing displayed, 99999999 is used as the upper bound, so the older-page query
        // starts from the newest stored rows.
        if (list != null && list.size() > 0) {
            create_time = list.get(0).getCreate_time();
        } else {
            create_time = 99999999 + "";
        }
        try {
            if (dbGroupListData.getChat_type().equals("1")) {
                // Rows older than create_time come back newest first, 40 at most, and are
                // prepended one by one. The displayed list therefore stays oldest first.
                alllist = db.findAll(Selector.from(MsgDict.class).where("group_id", "like", dbGroupListData.getGroup_id()).and("u_uid", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("create_time", "<", create_time).orderBy("create_time", true).limit(itemCount));
            } else {
                alllist = db.findAll(Selector.from(MsgDict.class).where("group_id", "like", dbGroupListData.getGroup_id()).and("u_uid", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("create_time", "<", create_time).orderBy("create_time", true).limit(itemCount));
            }
            if (alllist != null) {
                int index = 0;
                for (int i = 0; i < alllist.size(); i++) {
                    if (alllist.get(i).getFile_dict_string() != null && alllist.get(i).getFile_dict_string().length() > 5) {
                        alllist.get(i).setFile_dict(JSON.parseObject(alllist.get(i).getFile_dict_string(), FileDict.class));
                    }
                    if (alllist.get(i).getProduct_dict_string() != null && alllist.get(i).getProduct_dict_string().length() > 5) {
                        alllist.get(i).setProduct_dict(JSON.parseObject(alllist.get(i).getProduct_dict_string(), Product_Array.class));
                    }
                    if (alllist.get(i).getShare_dict_string() != null && alllist.get(i).getShare_dict_string().length() > 5) {
                        alllist.get(i).setShare_dict(JSON.parseObject(alllist.get(i).getShare_dict_string(), ChatShareData.class));
                    }
                    if (alllist.get(i).getMessage_id() == null) {
                        alllist.get(i).setMessage_id("-1");
                    }
                    MsgDict entity = alllist.get(i);
                    if (entity.getFile_dict() != null && entity.getFile_dict().getFile_type() != null) {
                        if (entity.getFile_dict().getFile_type().equals("1")) {
                            PhotoEntity photoEntity = new PhotoEntity();
                            photoEntity.setBig_picture(entity.getFile_dict().getFile_url());
                            photoEntity.setPhoto_height(entity.getFile_dict().getPhoto_height());
                            photoEntity.setPhoto_width(entity.getFile_dict().getPhoto_width());
                            // Each older photo goes to the front, so every existing index is
                            // shifted up by one before the new url is stored at 0. For example,
                            // {a:0, b:1} becomes {a:1, b:2, c:0}.
                            photoPath.addFirst(photoEntity);
                            photoMsgPath.addFirst(entity);
                            for (Map.Entry<String, Integer> indexEntry : photoIndex.entrySet()) {
                                indexEntry.setValue(indexEntry.getValue() + 1);
                            }
                            photoIndex.put(entity.getFile_dict().getFile_url(), 0);
                            index += 1;
                        }
                    }
                    list.addFirst(alllist.get(i));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Pull-refresh stays enabled only after a full page. For example, a page of 12 rows, or
        // none, disables it because nothing older remains.
        if (alllist != null && alllist.size() > 0) {
            if (alllist.size() >= itemCount) {
                chatListView.setPullRefreshEnable(true);
            } else {
                chatListView.setPullRefreshEnable(false);
            }
        } else {
            chatListView.setPullRefreshEnable(false);
        }
        loadEnd();
        adapter.notifyList();
    }

    /**
     * 加载到底部部
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * 停止刷新
     */
    private void loadEnd() {
        // Ends the list's refresh animation. onRefresh calls it after loading, whether or not rows
        // were found.
        chatListView.stopRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate got far enough to register, so early finishes skip it.
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    /**
     * 关闭软键盘
     */
    private void closeKey() {
        // Focus is moved to the cc field before closing the keyboard, so the message input loses
        // focus and its focus listener is not fired again.
        cc.requestFocus(0);
        Utils.closeEditText(input);
    }

    private void openKey() {
        // Shows the keyboard for the input and scrolls to the newest message.
        input.requestFocus();
        Utils.openEditText(input);
        chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
        chatListView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /********************************** handler处理程序 **********************************/

    /**
     * handler消息，实现对画面绘制
     */
    Handler handlerView = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AnimationUtils.loadAnimation(context, R.anim.folder_close);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    faceLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                    chatListView.setSelection(adapter.getCount() - 1);
                    break;
                case 2:
                    moreLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    moreLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.VISIBLE);
                    chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                    chatListView.setSelection(adapter.getCount() - 1);
                    break;
                case 4:
                    faceLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                    chatListView.setSelection(chatListView.getAdapter().getCount() - 1);
                    moreLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                    more.setImageResource(R.drawable.doing_keyboard_more);
                    face.setImageResource(R.drawable.keyboard_emoji);
                    break;
            }
        }
    };

    /**
     * Handles chat broadcasts on the main thread, with each action compared in order and at most
     * one branch taken.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            if (intent.getAction().equals("health580_push")) {
            } else if (intent.getAction().equals("health580_action_linkman_is_black")) {
                // Shows the result_message field of the JSON payload as a toast.
                String jStr = intent.getStringExtra("data");
                JSONObject object = JSON.parseObject(jStr);
                String toastStr = object.getString("result_message");
                Utils.makeText(context, toastStr);
            } else if (intent.getAction().equals("health580_action_linkman_data_chat")) {
                String jStr = intent.getStringExtra("data");
                String state = intent.getStringExtra("state");
                Utils.LogE("jStr=" + jStr);
                MsgDict data = JSON.parseObject(jStr, MsgDict.class);
                if (data != null) {
                    // A message for another group is accepted only when its data_key equals the
                    // newest local message. That is the first send of a new chat coming back with
                    // its group id, which is then adopted. Otherwise the broadcast is ignored,
                    // including the unread reset below.
                    if (!data.getGroup_id().equals(dbGroupListData.getGroup_id())) {
                        if (list != null && list.size() > 0) {
                            // 首条消息发送后回传的群id
                            if (list.get(list.size() - 1).getData_key().equals(data.getData_key())) {
                                dbGroupListData.setGroup_id(data.getGroup_id());
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    if (data.getGroup_id().equals(dbGroupListData.getGroup_id())) {
                        // A state other than "1" means the server echo of a local message. It
                        // replaces the entry with the same data_key, searched from the end because
                        // recent sends sit there. State "1" is a new incoming message, which is
                        // appended and answered with a read receipt.
                        if (!state.equals("1")) {
                            boolean forState = false;
                            int i = 0;
                            for (i = list.size() - 1; i >= 0; i--) {
                                if (list.get(i).getData_key().equals(data.getData_key())) {
                                    forState = true;
                                    list.set(i, data);
                                    break;
                                }
                            }
                            // For an echoed photo, the entry keeps its position in photoPath. The
                            // old url key is removed from photoIndex and the new url put at the
                            // same index, so existing positions are unchanged.
                            if (forState && data.getFile_dict().getFile_type() != null && data.getFile_dict().getFile_type().equals("1")) {
                                PhotoEntity photoEntity = new PhotoEntity();
                                photoEntity.setBig_picture(data.getFile_dict().getFile_url());
                                photoEntity.setPhoto_height(data.getFile_dict().getPhoto_height());
                                photoEntity.setPhoto_width(data.getFile_dict().getPhoto_width());

                                boolean photoState = false;
                                if (photoPath.size() > 0) {
                                    if (photoMsgPath.size() > 0) {
                                        for (i = photoMsgPath.size() - 1; i >= 0; i--) {
                                            if (photoMsgPath.get(i).getData_key().equals(data.getData_key())) {
                                                Integer photoPos = photoIndex.remove(photoMsgPath.get(i).getFile_dict().getFile_url());
                                                if (photoPos != null) {
                                                    photoPath.set(photoPos, photoEntity);
                                                    photoMsgPath.set(i, data);
                                                    photoIndex.put(data.getFile_dict().getFile_url(), photoPos);
                                                    photoState = true;
                                                } else {
                                                    // A photo message with no index entry is dropped
                                                    // from photoMsgPath and then appended below as a new
                                                    // photo.
                                                    photoMsgPath.remove(i);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (!photoState) {
                                    photoPath.add(photoEntity);
                                    photoMsgPath.add(data);
                                    photoIndex.put(data.getFile_dict().getFile_url(), photoPath.size() - 1);
                                }
                            }
                            // An echo whose data_key is not in the list is appended as if new,
                            // with its photo, if any, added to the end of the photo structures.
                            if (!forState) {
                                if (data.getFile_dict().getFile_type() != null && data.getFile_dict().getFile_type().equals("1")) {
                                    PhotoEntity photoEntity = new PhotoEntity();
                                    photoEntity.setBig_picture(data.getFile_dict().getFile_url());
                                    photoEntity.setPhoto_height(data.getFile_dict().getPhoto_height());
                                    photoEntity.setPhoto_width(data.getFile_dict().getPhoto_width());
                                    photoPath.add(photoEntity);
                                    photoMsgPath.add(data);
                                    photoIndex.put(data.getFile_dict().getFile_url(), photoPath.size() - 1);
                                }
                                list.add(data);
                            }
                            adapter.notifyList();
                            chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                            chatListView.setSelection(adapter.getCount() - 1);
                        } else {
                            if (data.getFile_dict() != null && data.getFile_dict().getFile_type() != null && data.getFile_dict().getFile_type() != null && data.getFile_dict().getFile_type().equals("1")) {
                                PhotoEntity photoEntity = new PhotoEntity();
                                photoEntity.setBig_picture(data.getFile_dict().getFile_url());
                                photoEntity.setPhoto_height(data.getFile_dict().getPhoto_height());
                                photoEntity.setPhoto_width(data.getFile_dict().getPhoto_width());
                                photoPath.add(photoEntity);
                                photoMsgPath.add(data);
                                photoIndex.put(data.getFile_dict().getFile_url(), photoPath.size() - 1);
                            }
                            list.add(data);
                            adapter.notifyList();
                            chatListView.smoothScrollToPositionFromTop(adapter.getCount() - 1, 0);
                            chatListView.setSelection(adapter.getCount() - 1);
                            readMsgHandler.sendEmptyMessage(10);
                        }
                    }
                }
                // After any accepted chat message, the conversation's unread count is reset to "0"
                // in the database. The updated record is then broadcast so other screens clear
                // their counters.
                dbGroupListData.setUnread_count("0");
                Utils.LogE("unread_count=" + dbGroupListData.getUnread_count());
                try {
                    db.update(dbGroupListData, WhereBuilder.b("data_key", "=", dbGroupListData.getData_key()), "unread_count");
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Intent intent1 = new Intent();
                intent1.setAction("health580_action_linkman_clear_chat");
                intent1.putExtra("data", JSON.toJSONString(dbGroupListData));
                sendBroadcast(intent1);
            } else if (intent.getAction().equals("health580_action_linkman_chat_sava_chat")) {
                String type = intent.getStringExtra("type");
                // Broadcast variant of the photo results: type "6" sends the camera photo named in
                // preferences and type "100" sends gallery picks, exactly as in onActivityResult.
                if (type != null && type.equals("6")) {
                    imageName = SharePerfenceUtils.getInstance(context).getCameraName();
                    if (imageName != null && imageName.length() != 0) {
                        if (FileOperationUtil.isFileExist(ImageUtils.getPath(imageName).getAbsolutePath())) {
                            ImageUtils.saveImageToGallery(context, imageName);
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPath_file("file://" + ImageUtils.getPath(imageName).getAbsolutePath());
                            photoInfo.setPath_absolute(ImageUtils.getPath(imageName).getAbsolutePath());
                            photoInfo.setChoose(true);
                            String data_day = sendData("4", photoInfo, null);
                            ServiceUtils.startSendPrivateMsgService(data_day);
                        } else {
                            Utils.makeText(context, "获取拍照相片失败！");
                        }
                    } else {
                        Utils.makeText(context, "获取拍照相片失败！");
                    }
                } else if (type != null && type.equals("100")) {
                    int loseNum = 0;
                    ArrayList<String> resultArray = intent.getStringArrayListExtra("data");
                    Utils.LogE("resultArray=" + resultArray.size());
                    for (int i = 0; i < resultArray.size(); i++) {
                        Utils.LogE("resultArray=" + resultArray.get(i));
                        PhotoInfo photoInfo = JSON.parseObject(resultArray.get(i), PhotoInfo.class);
                        if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute())) {
                            String data_key = sendData("4", photoInfo, null);
                            ServiceUtils.startSendPrivateMsgService(data_key);
                        } else {
                            loseNum += 1;
                        }
                    }
                    if (loseNum > 0) {
                        Utils.makeText(context, "部分图片获取失败！");
                    }
                }
            } else if (intent.getAction().equals("health580_action_linkman_sync_update")) {
                // A background sync finished, so the displayed messages are reloaded from the
                // database.
                getLocalData();
            } else if (intent.getAction().equals("health580_action_linkman_update")) {
                String type = intent.getStringExtra("type");
                String value = intent.getStringExtra("value");
                // Only type "1" is handled; its value is a title encoded for
                // StringUtils.decode64String.
                if (type.equals("1")) {
                    title.setText(StringUtils.decode64String(value));
                }
            } else if (intent.getAction().equals("health580_action_group_kick_out")) {
                // Marks the conversation as deleted in memory and in the database. It hides the
                // settings button and removes its listener, so the group screen cannot be opened
                // after a kick-out.
                if (dbGroupListData != null) {
                    dbGroupListData.setIs_delete("1");
                    try {
                        db.update(dbGroupListData, WhereBuilder.b("data_key", "=", dbGroupListData.getData_key()), "is_delete");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    set.setVisibility(View.INVISIBLE);
                    set.setOnClickListener(null);
                }
            } else if (intent.getAction().equals("health580_action_linkman_chat_error")) {
                String type = intent.getStringExtra("type");
                String result_message = intent.getStringExtra("result_message");
                String data_key = intent.getStringExtra("data_key");
                // Finds the failed message by data_key from the end. Its message_id is set to the
                // error type and stored, which the adapter reads on the next refresh. Only type
                // "-7" also shows the server's message.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getData_key().equals(data_key)) {
                        list.get(i).setMessage_id(type);
                        try {
                            db.update(list.get(i), WhereBuilder.b("data_key", "=", list.get(i).getData_key()), "message_id");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyList();
                        if (type.equals("-7")) {
                            Utils.makeText(context, result_message, true);
                        }
                        return;
                    }
                }
            } else if (intent.getAction().equals("health580_action__chat_add_server")) {
                // Both share actions parse a ChatShareData and send it as a share message in this
                // conversation.
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    ChatShareData entity = JSON.parseObject(json, ChatShareData.class);
                    if (entity != null) {
                        sendData(dbGroupListData, entity);
                    }
                }
            } else if (intent.getAction().equals("health580_action__chat_add_archives")) {
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    ChatShareData entity = JSON.parseObject(json, ChatShareData.class);
                    if (entity != null) {
                        sendData(dbGroupListData, entity);
                    }
                }
            }
        }
    }

    Handler readMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Lets the receiver send the read receipt for an incoming message through the
            // main-thread queue.
            switch (msg.what) {
                case 10:
                    readMsg("1");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void setRead() {
        // Posts a notification-read request for the other user as author_id. Success and failure
        // responses are both ignored.
        ResultNotifysEntity sendEntity = new ResultNotifysEntity();
        sendEntity.setAuthor_id(dbGroupListData.getOther_uid());
        NetOperacationUtils.httpPostObject(context, "http://shop.example/message/privatemsgOpt", "Privatemsg-8-1", "Privatemsg-8-1", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 返回
     */
    private void back() {
        // The read request is sent before finishing; its response arrives, if at all, after the
        // activity is gone.
        setRead();
        finish();
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key runs back() and still passes the event to the default handling.
                back();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送分享消息
     */
    private void sendData(DBGroupListData dbTeamGroupListData, ChatShareData entity) {
        // Builds a type "10" share message. Unlike the other sendData, it is not added to the
        // displayed list; it is only saved and handed to the send service.
        MsgDict localEntity = new MsgDict();
        localEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
        localEntity.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
        localEntity.setData_key(System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getU_id());
        localEntity.setOther_uid(dbTeamGroupListData.getOther_uid());
        localEntity.setContent("");
        localEntity.setCreate_time(System.currentTimeMillis() / 1000 + "");
        localEntity.setMsg_type("10");
        localEntity.setGroup_id(dbTeamGroupListData.getGroup_id());
        localEntity.setTeam_id(dbTeamGroupListData.getTeam_id());
        localEntity.setChat_type(dbTeamGroupListData.getChat_type());
        localEntity.setFrom_message_id("");
        localEntity.setFrom_content("");
        localEntity.setIs_delete("0");
        localEntity.setMessage_id("");
        localEntity.setTeam_id("");
        MsgDict msgDict = null;
        try {
            // The timestamp gap is measured against the newest stored message of the group in the
            // database, not against the displayed list, using the same 300 s rule.
            msgDict = db.findFirst(Selector.from(MsgDict.class).where("group_id", "=", dbTeamGroupListData.getGroup_id()).orderBy("create_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (msgDict != null && msgDict.getCreate_time() != null) {
            if (System.currentTimeMillis() / 1000 - Long.parseLong(msgDict.getCreate_time()) > 5 * 60) {
                localEntity.setIs_showtime("1");
            } else {
                localEntity.setIs_showtime("0");
            }
        } else {
            localEntity.setIs_showtime("1");
        }
        // For a record with is_locality "1", the message carries the group's own data_key as
        // gdata_key, plus avatar, member and at lists, and the title encoded with
        // StringUtils.encode64String.
        if (dbTeamGroupListData.getIs_locality() != null && dbTeamGroupListData.getIs_locality().equals("1")) {
            localEntity.setGdata_key(localEntity.getData_key());
            localEntity.setIs_private("");
            localEntity.setGdata_key(dbTeamGroupListData.getData_key());
            localEntity.setAvatar_url(dbTeamGroupListData.getQiniu_url());
            localEntity.setAt_array_String(dbTeamGroupListData.getAt_array_string());
            localEntity.setMember_array_String(dbTeamGroupListData.getMember_array_string());
            localEntity.setTitle(StringUtils.encode64String(dbTeamGroupListData.getTitle()));
            localEntity.setMember_array_String(dbTeamGroupListData.getMember_array_string());
        }
        localEntity.setShare_dict(entity);
        localEntity.setShare_dict_string(JSON.toJSONString(entity));
        try {
            db.save(localEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        ServiceUtils.startSendPrivateMsgService(localEntity.getData_key());
    }

    public void showProgress(String message) {
        // theme is fixed at -1, so the dialog is always built with the default theme. It is
        // created once and reused with a new message on each call.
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

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen closes the keyboard so the chat reopens without it
        // showing.
        closeKey();
    }

    private void addItem(){
        // Appends the product passed in as a type "100" card to the displayed list only; it is
        // never saved. sendData treats it as a break, so the next message after it always shows
        // its time. It also clears any pending quote.
        if (dbcProduct != null){
            MsgDict localEntity = new MsgDict();
            localEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
            localEntity.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
            localEntity.setData_key(System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getU_id());
            localEntity.setOther_uid(dbGroupListData.getOther_uid());
            if (localEntity.getOther_uid() == null) {
                localEntity.setOther_uid("");
            }
            localEntity.setContent("");
            localEntity.setCreate_time(System.currentTimeMillis() / 1000 + "");
            localEntity.setMsg_type("100");
            localEntity.setGroup_id(dbGroupListData.getGroup_id());
            localEntity.setTeam_id("");
            localEntity.setChat_type(dbGroupListData.getChat_type());
            localEntity.setFrom_message_id("");
            localEntity.setFrom_content("");
            localEntity.setFrom_nickname("");
            quoteMsgDict = null;
            localEntity.setIs_delete("0");
            if (list.size() > 0) {
                // The card's own timestamp uses the same 300 s gap rule against the last displayed
                // message.
                if (Long.parseLong(localEntity.getCreate_time()) - Long.parseLong(list.getLast().getCreate_time()) > 5 * 60) {
                    localEntity.setIs_showtime("1");
                } else {
                    localEntity.setIs_showtime("0");
                }
            } else {
                localEntity.setIs_showtime("1");
            }
            FileDict fileDict = new FileDict();
            fileDict.setFile_name("");
            fileDict.setFile_type("");
            fileDict.setFile_url("");
            fileDict.setFile_remark("");
            fileDict.setFile_size("");
            fileDict.setPhoto_width("");
            fileDict.setPhoto_height("");
            localEntity.setFile_dict(fileDict);
            localEntity.setFile_dict_string(JSON.toJSONString(fileDict));
            localEntity.setProduct_dict(dbcProduct);
            list.add(localEntity);
        }
    }

    private void notifyList(){
        // Delegates to the adapter's full list refresh.
        adapter.notifyList();
    }
}
