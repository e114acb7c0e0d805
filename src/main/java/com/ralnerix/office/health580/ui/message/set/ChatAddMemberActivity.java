/*
 * Lets the user pick members of one discussion group and, in delete mode, remove them on the
 * server and in the local database. onCreate reads the mode and group id from the intent, builds
 * the views and the member adapter, then loads the group's members (without the current user) from
 * the local database, sorted by pinyin. Picks arrive through the adapter's choice callback in
 * topDatas, which feeds the horizontal strip of chosen avatars; setShow resizes the search box
 * after each change and updateProgressPartly redraws a visible row's check mark. Typing filters
 * the list into tempFriendsDatas, and the confirm button posts a removal request that, on success,
 * deletes the local rows, broadcasts an update and closes the screen. A registered receiver
 * reloads the list or closes the screen on two broadcast actions.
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
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.entity.send.SenUpdateChatMenberEntity;
import com.ralnerix.office.health580.ui.message.adpter.ChatAddMemberTopAdapter;
import com.ralnerix.office.health580.ui.message.adpter.ChatMemberAdapter;
import com.ralnerix.office.health580.ui.message.adpter.GroupingAddMemberAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.PinyinChatMember;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.SideBarView;
import com.ralnerix.office.health580.view.listview.heightListView.widget.HListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 讨论组成员选择（邀请/删除）
 */
public class ChatAddMemberActivity extends Activity implements View.OnClickListener,SectionIndexer {
    private List<String> group;

    private ChatMemberAdapter friendAdpter;

    /**
     * Full member list of the group as loaded from the local database, kept sorted by
     * pinyinComparator; it is cleared and refilled on every reload.
     */
    private List<DBChatMemberEntity> friendsDatas;

    /**
     * 右侧字母条
     */
    private SideBarView sideBar;

    /**
     * 显示字母的文本框
     */
    private TextView dialog;

    /**
     * 未选中 无数据显示
     */
    private LinearLayout llNoSelete;

    // 搜索结果
    private List<DBChatMemberEntity> tempFriendsDatas;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinChatMember pinyinComparator;

    private Context context;

    private DbUtils db;

    /**
     * 返回部分
     */
    private LinearLayout llBack;

    private TextView textAdd;
    private ImageView imageAdd;

    private LinearLayout llRight;
    /**
     * 动态注册初始化标志
     */
    private boolean isReg = false;
    private HomepageReceiver receiver;
    /**
     * Only read, never assigned in this class, so it stays 0 and the side bar lookup and
     * visibility logic always run.
     */
    private int type_onclick = 0;

    /**
     * "0" selects the invite titles, anything else the delete titles; the confirm button only
     * sends a request when it is "1".
     */
    private String type = "";
    /**
     * Width in pixels of one avatar in the top strip (40dp), also passed to the top adapter.
     */
    private double topWidth = 0;
    private double viewWidth = 0;
    /**
     * Capped width taken by the avatar strip, computed once when the strip first nears the screen
     * edge and reused on later calls so the search box stops shrinking.
     */
    private double showSum = 0;

    /**
     * 组id
     */
    private String group_id = "";

    private ListView xList;
    private TextView textTemaName;
    private ImageView TopImageSelect;
    private EditText TopEditSelect;
    private HListView TopList;
    private LinearLayout TopLlSelect;
    private ImageView imageBack;

    /**
     * Members currently chosen, in the order they were picked; backs the horizontal strip and is
     * the list sent for removal.
     */
    private List<DBChatMemberEntity> topDatas;
    private ChatAddMemberTopAdapter topAdapter;

    private ProgressDialog mProgressDialog;


    private SenUpdateChatMenberEntity senUpdateTeamMenberEntity = new SenUpdateChatMenberEntity();
    public final static String TYPE_TALK = "talk_new";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_grouping_member_select);
        context = this;
        // The extras must be read before findViews, because findViews picks the title and button
        // text from type.
        if(getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        if(getIntent().hasExtra("group_id"))
            group_id = getIntent().getStringExtra("group_id");
        findViews();
        group = new ArrayList<String>();
        friendsDatas = new ArrayList<>();
        // 搜索结果
        tempFriendsDatas = new ArrayList<>();
        pinyinComparator = new PinyinChatMember();
        db = App.getInstance().getDb();

        // 根据a-z进行排序源数据
        Collections.sort(friendsDatas, pinyinComparator);
        friendAdpter = new ChatMemberAdapter(this, friendsDatas, new ChatMemberAdapter.TalkChoiceListener() {
            @Override
            public void onChoice(DBChatMemberEntity bean, boolean type) {
                if (topDatas != null) {
                    if (type) {
                        topDatas.add(bean);
                        topAdapter.notifyDataSetChanged();
                        TopList.setSelection(TopList.getBottom() );
                    } else {
                        topDatas.remove(bean);
                        topAdapter.notifyDataSetChanged();
                        setShow();
                    }
                    setShow();
                }
                Utils.closeEditText(TopEditSelect);
            }

            @Override
            public void onBitmap(String groupPic, Bitmap mBitmap, boolean type) {

            }
        });
        // With no picks yet this takes the empty branch, showing the search icon and giving the
        // search box full width.
        setShow();
        xList.setAdapter(friendAdpter);
        // 获取列表数据
        getFirendLoaalData();

    }

    private void findViews() {

        textTemaName = (TextView) findViewById(R.id.text_tema_name);
        imageAdd = (ImageView)findViewById(R.id.image_add);
        textAdd = (TextView) findViewById(R.id.text_add);
        llRight = (LinearLayout) findViewById(R.id.ll_right);

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        xList = (ListView) findViewById(R.id.x_list);
        sideBar = (SideBarView) findViewById(R.id.sidebar);
        dialog = (TextView) findViewById(R.id.dialog);
        imageBack = (ImageView)findViewById(R.id.image_back);
        sideBar.setTextView(dialog);

        imageBack.setVisibility(View.VISIBLE);
        // 未选中 点击隐藏
        llNoSelete = (LinearLayout) findViewById(R.id.ll_no_selete);
        llNoSelete.setVisibility(View.GONE);
        // Index 0 of the screen size is used as the available width for the search box calculation
        // in setShow.
        viewWidth = DrawUtil.getScreenSize(context)[0];
        topWidth = DrawUtil.dp2px(context, 40);
        TopImageSelect = (ImageView) findViewById(R.id.image_select);
        TopList = (HListView) findViewById(R.id.listview);
        TopEditSelect = (EditText) findViewById(R.id.edit_select);
        TopLlSelect = (LinearLayout) findViewById(R.id.ll_top_select);
        topDatas = new ArrayList<DBChatMemberEntity>();
        topAdapter = new ChatAddMemberTopAdapter(topDatas,context,topWidth);
        TopList.setAdapter(topAdapter);

        if(type.equals("0")){
            textTemaName.setText("邀请讨论组成员");
            textAdd.setText("添加");
        }else{
            textTemaName.setText("删除讨论组成员");
            textAdd.setText("删除");
        }
        imageAdd.setVisibility(View.GONE);
        textAdd.setVisibility(View.VISIBLE);

        llRight.setOnClickListener(this);
        llBack.setOnClickListener(this);

        // Listens for a data-refresh action and a finish action; both are handled in
        // HomepageReceiver.
        if (!isReg) {
            // /IntentFilter 过滤器，在IntentFilter 中
            // intentFilter.addAction(msg);对制定广播进行监听 当监听到了 执行广播接收器中的内容
            receiver = new HomepageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("health580_action_update_friend_data");
            intentFilter.addAction("health580_action_update_friend_FIN");
            registerReceiver(receiver, intentFilter);
            isReg = true;
        }

        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = 0;
                if (type_onclick == 0) {
                    // The adapter returns the first row whose spelling starts with the touched
                    // letter, or -1, in which case the list is not moved.
                    position = friendAdpter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    xList.setSelection(position);
                }
            }
        });

        TopList.setOnItemClickListener(new com.ralnerix.office.health580.view.listview.heightListView.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.ralnerix.office.health580.view.listview.heightListView.widget.AdapterView<?> parent, View view, int position, long id) {
                // Clearing the state first makes updateProgressPartly draw the unchecked image for
                // this member's row before it leaves the strip.
                topDatas.get(position).setState("");
                updateProgressPartly(topDatas.get(position));
                topDatas.remove(position);
                topAdapter.notifyDataSetChanged();
                friendAdpter.notifyDataSetChanged();
                setShow();
            }
        });
        // Single-element array so the anonymous key listener can change the counter.
        final int[] isdel = {0};
        // onKey is called for each key event, and a press can deliver both a down and an up event;
        // counting them and acting only on odd counts removes one member per press. When the box
        // still has text the count is set to 1, so the up event of the press that empties the box
        // makes it 2 and removes nothing, and the next press (3) removes one.
        TopEditSelect.setOnKeyListener(new android.view.View.OnKeyListener() { // 删除键：输入框为空时移除最后一个已选成员
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL ) {
                    String content = TopEditSelect.getText().toString();
                    int length = content.length();
                    if (length == 0) {
                        if( topDatas!=null  && topDatas.size()>0){
                            isdel[0]++;
                            if (isdel[0] % 2 == 1){
                                topDatas.get(topDatas.size()-1).setState("");
                                updateProgressPartly(topDatas.get(topDatas.size()-1));
                                topDatas.remove(topDatas.size()-1);
                                topAdapter.notifyDataSetChanged();
                                setShow();
                            }

                        }
                    }else{
                        isdel[0] = 1 ;
                    }
                }
                // Returning false lets the EditText still handle the delete key normally.
                return  false;
            }
        });
        TopEditSelect.addTextChangedListener(new EditChangedListener());
        // Any touch on the member list calls Utils.closeEditText on the search box and does not
        // consume the event, so scrolling and clicks still work.
        xList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.closeEditText(TopEditSelect);
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // 点击完成
                if(topDatas!=null && topDatas.size()>0){
                    if(type.equals("0")){

                    }else{
                        if(type.equals("1")){
                            deleteMembers();
                        }
                    }
                }else{
                    Utils.makeText(context,"请选择成员",true);
                }
                break;
            case R.id.ll_back:
                finish();
            default:
                break;
        }

    }

    /**
     * 删除成员
     */
    private void deleteMembers(){
        // A fresh request object is built per call, carrying the group id and the u_id of every
        // member in topDatas in pick order.
        senUpdateTeamMenberEntity = new SenUpdateChatMenberEntity();
        senUpdateTeamMenberEntity.setGroup_id(group_id);
        List<String> list = new ArrayList<String>();
        for(int i = 0;i< topDatas.size();i++){
            list.add(topDatas.get(i).getU_id());
        }
        senUpdateTeamMenberEntity.setMember_array(list);
        NetOperacationUtils.httpPostObject(context, "http://im-api.example/group/groupOpt","RemoveMember","RemoveMember", senUpdateTeamMenberEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // hideProgress does nothing when no dialog was ever created.
                hideProgress();
                String jsonStr = new String(responseBody);
                // Result code 0 means success; codes 3 and 4 send the user to login through
                // Utils.goLogin.
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        Utils.makeText(context,"删除成员成功!",true);
                        JSONObject jsonStrFromServer = JSON.parseObject(jsonStr);
                        JSONObject expJsonFromServer = JSONObject.parseObject(jsonStrFromServer.getString("data"));
                        List<DBChatMemberEntity> touchesList = new ArrayList<>();
                        for(int i = 0;i <topDatas.size();i++){
                            DBChatMemberEntity dbGroupMemberData = new DBChatMemberEntity();
                            dbGroupMemberData.setU_uid(SharePerfenceUtils.getInstance(context).getU_id());
                            dbGroupMemberData.setGroup_id(group_id);
                            dbGroupMemberData.setIs_delete("0");
                            dbGroupMemberData.setU_id(topDatas.get(i).getU_id());
                            touchesList.add(dbGroupMemberData);

                            try {
                                // Each local row is matched on group, removed member and the
                                // current user's u_uid, so only this user's copy of the membership
                                // is deleted; a failed delete is logged and the loop goes on.
                                db.delete(DBChatMemberEntity.class, WhereBuilder.b("group_id", "=", group_id).and("u_id", "=", topDatas.get(i).getU_id()).and("u_uid", "=", SharePerfenceUtils.getInstance(context).getU_id()));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // 通知讨论组更新
                        Intent intent = new Intent();
                        // Other screens listening for this action refresh the group before this
                        // screen closes.
                        intent.setAction("health580_action_team_talk_update");
                        sendBroadcast(intent);
                        finish();
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                    default: break;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The message is passed with textAdd, which Utils.makeToast takes as a view.
                Utils.makeToast(ChatAddMemberActivity.this.context, "网络错误，请检查网络配置", textAdd);
            }
        });
    }

    /**
     * 改变选择器的状态
     * @param bean
     */
    private void updateProgressPartly(DBChatMemberEntity bean) {
        // 获取需要的位置、

        int position = -1;
        // Row indices must come from whichever list the adapter currently shows: search results
        // when a search is active, otherwise the full list.
        List<DBChatMemberEntity> temp = new ArrayList<DBChatMemberEntity>();
        if(tempFriendsDatas!=null && tempFriendsDatas.size()>0){
            temp.addAll(tempFriendsDatas);
        }else{
            temp.addAll(friendsDatas);
        }
        // 得到需要改变的位置
        for (int i = 0; i < temp.size(); i++) {
            // Members are matched by u_id rather than object identity, so a bean from the strip
            // finds its row even if it is a different instance.
            if (temp.get(i).getU_id().equals(bean.getU_id())) {
                position = i;
                break;
            }
        }
        if(position>=0){
            int firstVisiblePosition = xList.getFirstVisiblePosition();
            int lastVisiblePosition = xList.getLastVisiblePosition();
            // Only visible rows have child views; for example with rows 5 to 12 on screen,
            // position 7 maps to child 2. Rows off screen are left to the adapter's next redraw.
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                View view = xList.getChildAt(position- firstVisiblePosition);
                Object tag = view.getTag();
                // The tag is checked against GroupingAddMemberAdapter.ViewHolder; rows with any
                // other tag are left unchanged.
                if (tag instanceof GroupingAddMemberAdapter.ViewHolder) {
                    GroupingAddMemberAdapter.ViewHolder vh = (GroupingAddMemberAdapter.ViewHolder) view.getTag();
                    // A non-empty state means selected and shows the check image; an empty or null
                    // state shows the unselected image.
                    if(bean.getState()!=null && bean.getState().length()>0) {
                        vh.selectImage.setImageResource(R.drawable.photo_seleter_hoke);
                    }else {
                        vh.selectImage.setImageResource(R.drawable.topic_none);
                    }
                }
            }
        }
    }


    /**
     * 按名称筛选成员
     */
    private void selectData(String temp) {
        // Results are rebuilt from scratch on each keystroke; if friendsDatas is empty the adapter
        // is not updated.
        tempFriendsDatas.clear();
        if (friendsDatas != null && friendsDatas.size() > 0) {
            for (int i = 0; i < friendsDatas.size(); i++) {
                // The match is a case-sensitive substring test.
                if(friendsDatas.get(i).getName().toString().indexOf(temp) !=-1 ){
                    tempFriendsDatas.add(friendsDatas.get(i));
                }
            }

            Collections.sort(tempFriendsDatas, pinyinComparator);

            // The query string is handed to the adapter together with the filtered, re-sorted
            // list.
            friendAdpter.updateListView(tempFriendsDatas,temp);
        }
    }

    private void setShow() {
        if (topDatas != null && topDatas.size() > 0) {
            TopList.setVisibility(View.VISIBLE);

            TopImageSelect.setVisibility(View.GONE);
            // Starts from the search box's current measured size, then only the width is replaced
            // below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(TopEditSelect.getMeasuredWidth(), TopEditSelect.getMeasuredHeight());
            // 根据已选成员数量调整输入框宽度
            int x = ((int) topWidth + (int) DrawUtil.dp2px(context, 8)) * topDatas.size() + (int) DrawUtil.dp2px(context, 8);
            // When less than 1.5 avatars of space would remain the width is frozen: with 7 picks,
            // 720 - 688 = 32 < 120, so showSum becomes 96 * 7 - 1 + 16 = 687 and the box keeps
            // 33px for 8 or more picks too.
            if (viewWidth - x < topWidth * 1.5) {
                if (showSum==0) {
                    showSum = ((int) topWidth + (int) DrawUtil.dp2px(context, 8)) * topDatas.size() - 1 + (int) DrawUtil.dp2px(context, 8);
                    x = (int) showSum;
                } else {
                    x = (int) showSum;
                }
            }
            layoutParams.width = (int) viewWidth - x;
            TopEditSelect.setLayoutParams(layoutParams);
        } else {
            // With no picks the avatar strip is hidden and the search icon shown, and the box
            // fills the row again.
            TopList.setVisibility(View.GONE);
            TopImageSelect.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TopEditSelect.setLayoutParams(layoutParams);
        }
    }

    /**
     * 从数据库加载当前讨论组的成员（不含自己）
     */
    private void getFirendLoaalData() {
        // 为获取更新 先将其清空
        friendsDatas.clear();
        List<DBChatMemberEntity> touchesList = new ArrayList<DBChatMemberEntity>();
        String userId = SharePerfenceUtils.getInstance(context).getU_id();
        List<String> stringList = new ArrayList<String>();
        try {
            // Selects the rows stored for the current user (u_uid) in this group, excluding the
            // row whose u_id is the user themself; on a database error the list stays empty.
            touchesList = db.findAll(Selector.from(DBChatMemberEntity.class).where("u_uid", "=", SharePerfenceUtils.getInstance(context).getU_id()).and("group_id", "=", group_id).and("u_id","!=",SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (touchesList != null && touchesList.size() > 0) {
            friendsDatas.addAll(touchesList);

        }

        if (friendsDatas != null && friendsDatas.size() > 0) {
            Collections.sort(friendsDatas, pinyinComparator);
            // The adapter only gets a new list when there is data; the notify call below still
            // runs for an empty reload.
            friendAdpter.updateListView(friendsDatas,"");
        }
        friendAdpter.notifyDataSetChanged();
        if (type_onclick == 0) {
            if (friendsDatas != null) {
                if (friendsDatas.size() > 0) {
                    // The letter bar is shown only when there is at least one member to jump to.
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    sideBar.setVisibility(View.GONE);
                }
            } else {
                sideBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first character of the spelling of the member at that index, as an int.
        return friendsDatas.get(sectionIndex).getSpell().charAt(0);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Treats position as a character code and returns the index of the first member whose
        // upper-cased spelling starts with it, or -1 when none does.
        int i = 0;
        for (i = 0; i < friendsDatas.size(); i++) {
            String sortStr = friendsDatas.get(i).getSpell();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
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
         * Runs after each edit; non-empty text filters the list, empty text restores the full
         * list.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 获取搜索栏内容
            if (s.toString().length() > 0) {
                selectData(s.toString());
            } else {
                // 搜索框为空 清空搜索结果并显示全部数据
                tempFriendsDatas.clear();
                friendAdpter.updateListView(friendsDatas,"");
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters only if registration happened, so the receiver is never unregistered twice.
        if (isReg) {
            // 注销广播
            unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }

    /**
     * 广播监听类
     */
    public class HomepageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onRefresh,", "onRefresh");
            // The update action reloads the group's members from the database; the finish action
            // closes this screen.
            if (intent.getAction().equals("health580_action_update_friend_data")) {
                // 加载数据库中的数据
                getFirendLoaalData();
            } else if (intent.getAction().equals(
                    "health580_action_update_friend_FIN")) {
                finish();
            }
        }
    }
    /**
     * 展示ProgressDialog
     */
    public void showProgress(String message) {
        // theme is fixed at -1, so the dialog is always built with the plain constructor.
        int theme = -1;
        // The dialog is created on first use and reused afterwards, with only its message changed
        // per call.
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
     * 隐藏ProgressDialog
     */
    public void hideProgress() {
        // Safe to call before showProgress, since a missing dialog is skipped.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
