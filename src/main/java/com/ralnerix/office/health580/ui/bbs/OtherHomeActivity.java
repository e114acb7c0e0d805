/*
 * Shows another user's home page: a profile header with two tabbed lists (their records and their
 * circles), plus follow, block and chat actions. Data comes first from the local database row and
 * the JSON cache, then from HTTP requests whose result-code-0 replies replace the lists and
 * rewrite the cache. The records list pages by the last record's id and a direction flag; the
 * circles list pages by a page number. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, removes or replaces records changed on other screens. One inflated
 * header view is added to both lists, and its tabs switch which list is visible.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.DBOtherInfoData;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.ui.bbs.adapter.BBSAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleListAdapter;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.message.ChatActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowOtherSet;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Fields are filled in onCreate and findViews; the lists and adapters are created before any cache
 * or network data arrives, so callbacks can add to them directly.
 */
public class OtherHomeActivity extends Activity {
	private myReceiver receiver;
    /**
     * Pairs registration in onCreate with unregistration in onDestroy so the receiver is
     * unregistered only if it was registered.
     */
    private boolean isReg=false;
    private Context context;
    private RelativeLayout goBack;
    private TextView textTitle;
    private RelativeLayout titleLL;
    private TextView tvFiltrate;
    private LinearLayout goRight;
    private XListView listview,listview2;
    private LinearLayout llRecord;//个人记录按钮
    private LinearLayout llOtherCircle;//个人圈子按钮
    private LinearLayout llAll;
    private View viewGap;//竖线
    private TextView textChat;//聊天 底部按钮
    private TextView textRecord;//关注 底部按钮
    private View topView;//listview 头部View
    private LinearLayout topllAll;
    private LinearLayout topllRecord;
    private TextView toptextRecord;
    private View topviewRecord;
    private LinearLayout topllOtherCircle;
    private TextView toptextOtherCircle;
    private View topViewOtherCircle;
    int scrollY = 0;
    //头部白色View的高度
    private int picOldHeight = 0;
    //标题高度
    private int floatHeight = 0;
    //顶部头部View views
    private LinearLayout topllImage;
    private TextView toptextName;
    private ImageView topimageSex;
    private TextView toptextAddress;
    private TextView toptextAttention;
    private TextView toptextFans;
    private LinearLayout topllAbout;
    private TextView toptextAbout;
    private ImageView topimagePhoto;
    private DbUtils dbUtils;
    /**
     * Stays null until the database lookup or the profile request fills it; the chat, menu and
     * follow actions show a "please wait" toast while it is null.
     */
    private DBOtherInfoData dbOtherInfoData=null;
    /**
     * Taken from the launching intent's "id" extra; null or "0" means there is no user to show and
     * no request is sent.
     */
    private String u_id;//当前ID
    /**
     * Backs topAdapter; it is changed in place and then notified, never replaced, so the adapter
     * keeps its reference.
     */
    private List<DBCircleListEntiy> topDataList;//圈内数据源
    /**
     * Backs bbsAdapter; it is changed in place by the cache load, the records responses and the
     * broadcast receiver.
     */
    private List<CircleRecordsListData> dataList;//数据源
    private CircleListAdapter topAdapter;
    private BBSAdapter bbsAdapter;
    private LinearLayout llAddAttention;//关注按钮
    /**
     * A value of 0 makes the circles reply clear the list and overwrite the cache; each load-more
     * adds one before the request.
     */
    private int pageCircle=0;//获取TA的圈页码
    /**
     * Read when getOtherRecords builds its request; 0 sends an empty record_id and clears the list
     * on reply, 1 appends after the last loaded record.
     */
    private int direction=0;//0：刷新，1：加载更多
    /**
     * Keeps the records list in step with other screens; a broadcast's "json" extra is parsed into
     * a record and matched to the list by data_key.
     */
    public class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A block-removal broadcast deletes the matching record; a missing or empty "json"
            // extra, or one that parses to null, leaves the list unchanged.
            if (intent.getAction().equals("health580_action_circle_home_shield_delete")){//删除某个屏蔽
                CircleRecordsListData data_value = null;
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0){
                    data_value = JSON.parseObject(json, CircleRecordsListData.class);
                }else {
                    return;
                }
                if (data_value == null)return;
                // Only the first entry with the same data_key is removed, because the loop returns
                // at once; if nothing matches, the list is not touched.
                for (int i = 0 ; i < dataList.size() ; i ++){
                    if (data_value.getData_key().equals(dataList.get(i).getData_key())){
                        dataList.remove(i);
                        bbsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }else if (intent.getAction().equals("health580_action_circle_home_updete_item")){
                CircleRecordsListData data_value = null;
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0){
                    data_value = JSON.parseObject(json,CircleRecordsListData.class);
                }else {
                    return;
                }
                if (data_value == null) return;
                for (int i = 0 ; i < dataList.size() ; i ++){
                    if (data_value.getData_key().equals(dataList.get(i).getData_key())){
                        dataList.set(i,data_value);
                        bbsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_home);
        // isReg is false on a new instance, so the receiver is registered every time onCreate
        // runs.
        if (!isReg) {
            receiver = new myReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("health580_action_circle_home_updete_item");
            intentFilter.addAction("health580_action_circle_home_shield_delete");
            // From Android 13, dynamically registered receivers must declare whether they are
            // exported; RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
            isReg = true;
        }
        // Must be set before findViews, which passes context to LayoutInflater.from when it
        // inflates the header.
        context = this;
        dbUtils = App.getInstance().getDb();
        findViews();
        // Turns 184 dp into pixels and truncates to an int; for example, at a density of 2.0 this
        // gives 368.
        picOldHeight =(int)DrawUtil.dp2px(context, 184.0f);
        floatHeight = (int) getResources().getDimension(R.dimen.title_height);
        // Both adapters are built on empty lists here so that getLocCirclesAndRecords can fill
        // those same lists later.
        topDataList = new ArrayList<>();
        topAdapter = new CircleListAdapter(context, topDataList);
        listview2.setAdapter(topAdapter);
        dataList = new ArrayList<>();
        bbsAdapter = new BBSAdapter(context, dataList);
        listview.setAdapter(bbsAdapter);

        listview.setHeaderColor(R.color.main_color);
        listview2.setHeaderColor(R.color.main_color);

        u_id = getIntent().getStringExtra("id");
        // With no usable id, only a toast is shown; the header and both lists stay empty.
        if (u_id==null || u_id.equals("0")){
            Utils.makeText(context, context.getString(R.string.data_empty), true);
        }else {
            // When viewing your own page, the follow/block menu button is hidden.
            if (u_id.equals(SharePerfenceUtils.getInstance(context).getU_id())){
                goRight.setVisibility(View.GONE);
            }
            // The order matters. The local profile row and the cached lists are shown at once. The
            // network replies come back later; page 0 and direction 0 clear the lists, so the
            // cached entries are replaced rather than duplicated.
            getData(u_id);
            gethttpData(u_id);
            getLocCirclesAndRecords();
            getOtherCircles();
            getOtherRecords();
        }
    }

    /**
     * Binds the activity views and the inflated header, and attaches every click and pull
     * listener. It depends on context already being set.
     */
    private void findViews(){
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLL= (RelativeLayout) findViewById(R.id.titleLL);
        tvFiltrate= (TextView) findViewById(R.id.tvFiltrate);
        goRight= (LinearLayout) findViewById(R.id.goRight);
        listview= (XListView) findViewById(R.id.listview);
        listview2= (XListView) findViewById(R.id.listview2);
        llRecord= (LinearLayout) findViewById(R.id.llRecord);
        llOtherCircle= (LinearLayout) findViewById(R.id.llOtherCircle);
        llAll= (LinearLayout) findViewById(R.id.llAll);
        viewGap= findViewById(R.id.viewGap);
        textChat= (TextView) findViewById(R.id.textChat);
        textRecord= (TextView) findViewById(R.id.textRecord);

        // Inflated with no parent, because it is attached through addHeaderView.
        topView = LayoutInflater.from(context).inflate(R.layout.activity_other_top, null);
        topllImage= (LinearLayout) topView.findViewById(R.id.llImage);
        toptextName= (TextView) topView.findViewById(R.id.textName);
        topimageSex= (ImageView) topView.findViewById(R.id.imageSex);
        toptextAddress= (TextView) topView.findViewById(R.id.textAddress);
        toptextAttention= (TextView) topView.findViewById(R.id.textAttention);
        toptextFans= (TextView) topView.findViewById(R.id.textFans);
        topllAbout= (LinearLayout) topView.findViewById(R.id.llAbout);
        toptextAbout= (TextView) topView.findViewById(R.id.textAbout);
        topimagePhoto= (ImageView) topView.findViewById(R.id.imagePhoto);

        topllAll= (LinearLayout) topView.findViewById(R.id.llAll);
        topllRecord= (LinearLayout) topView.findViewById(R.id.llRecord);
        toptextRecord= (TextView) topView.findViewById(R.id.textRecord);
        topviewRecord= topView.findViewById(R.id.viewRecord);
        topllOtherCircle= (LinearLayout) topView.findViewById(R.id.llOtherCircle);
        toptextOtherCircle= (TextView) topView.findViewById(R.id.textOtherCircle);
        topViewOtherCircle= topView.findViewById(R.id.ViewOtherCircle);

        llAddAttention= (LinearLayout) findViewById(R.id.llAddAttention);

        // The same header instance goes into both lists, so the profile and tab row look the same
        // whichever list is visible.
        listview.addHeaderView(topView);
        listview2.addHeaderView(topView);

        // Pulling is off at the start; load-more is turned on only when a records reply reports
        // can_loadmore as "1".
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The pull indicators are stopped right away, not when the reply arrives.
                listview.stopRefresh();
                listview.stopLoadMore();
                // A refresh asks for the newest records; the reply clears dataList and rewrites
                // the records cache.
                direction=0;
                getOtherRecords();
            }

            @Override
            public void onLoadMore() {
                listview.stopRefresh();
                listview.stopLoadMore();
                // Load-more sends the last loaded record's id, so the reply is appended after it.
                direction=1;
                getOtherRecords();
            }
        });
        listview2.setPullLoadEnable(false);
        listview2.setPullRefreshEnable(false);
        listview2.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listview2.stopRefresh();
                listview2.stopLoadMore();
                // A circles refresh goes back to page 0, which clears topDataList when the reply
                // arrives.
                pageCircle=0;
                getOtherCircles();
            }

            @Override
            public void onLoadMore() {
                listview2.stopRefresh();
                listview2.stopLoadMore();
                // The page number goes up before the request. If the request fails, the next
                // load-more skips a page, because nothing lowers the number again.
                pageCircle++;
                getOtherCircles();
            }
        });
        // The two header tabs are exclusive: each colours its own label, shows its own underline,
        // greys the other and swaps which list is visible.
        topllRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toptextRecord.setTextColor(getResources().getColor(R.color.main_color));
                topviewRecord.setVisibility(View.VISIBLE);
                toptextOtherCircle.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
                topViewOtherCircle.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                listview2.setVisibility(View.GONE);
            }
        });
        topllOtherCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toptextOtherCircle.setTextColor(getResources().getColor(R.color.main_color));
                topViewOtherCircle.setVisibility(View.VISIBLE);
                toptextRecord.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
                topviewRecord.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                listview2.setVisibility(View.VISIBLE);
            }
        });
        // The records list is shown first; the circles list stays hidden until its tab is tapped.
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //前两项为列表头部
                if(position < 2) return;
                Intent intent=new Intent(context, BBSDeailsActivity.class);
                // The list position is shifted by the two header rows, so position 2 opens
                // dataList.get(0), position 3 opens dataList.get(1), and so on.
                intent.putExtra("circle_id", dataList.get(position-2).getCircle_id());
                intent.putExtra("json", JSON.toJSONString(dataList.get(position-2)));
                intent.putExtra("name",dataList.get(position-2).getCircle_name());
                startActivity(intent);
            }
        });

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //前两项为列表头部
                if(position < 2) return;
                Intent intent = new Intent(context, CircleHomeActivity.class);
                // The same offset of two applies here: position 2 opens the first entry of
                // topDataList in CircleHomeActivity.
                intent.putExtra("json", JSON.toJSONString(topDataList.get(position-2)));
                intent.putExtra("circle_id", topDataList.get(position-2).getCircle_id());
                startActivity(intent);
            }
        });
        // Opens the big avatar as a one-item photo list starting at index 0; nothing happens until
        // profile data exists.
        topimagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dbOtherInfoData!=null){
                    List<PhotoEntity> temp = new ArrayList<>();
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.setBig_picture(dbOtherInfoData.getAvatar_url_big());
                    photoEntity.setPhoto_height(dbOtherInfoData.getAvatar_url_big());
                    temp.add(photoEntity);
                    Utils.showBigImgSava(context,temp,0);
                }
            }
        });
        // The bottom "follow" button always sends a follow (type "1"); the button is hidden once
        // the user is already followed.
        textRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFollow(u_id,"1");
            }
        });
        goRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dbOtherInfoData==null){
                    Utils.makeText(context,"用户数据还未请求，请稍后",true);
                    return;
                }
                // The popup reports "0" for the follow entry, which sends an unfollow, and "1" for
                // the block entry, which toggles blocking based on the current is_black value.
                PopWindowOtherSet popWindowOtherSet=new PopWindowOtherSet(context, v, new PopWindowOtherSet.ChoiceListener() {
                    @Override
                    public void onChoice(String isBoy) {
                        if(isBoy.equals("0")){
                            getFollow(u_id,"0");
                        }else if(isBoy.equals("1")){
                            // Only is_black equal to "0" leads to a block request ("1"); any other
                            // value, null included, sends an unblock ("0").
                            if(dbOtherInfoData.getIs_black()!=null && dbOtherInfoData.getIs_black().equals("0")){
                                getBlacklist(u_id,"1");
                            }else{
                                getBlacklist(u_id,"0");
                            }
                        }
                    }
                });
                // The popup gets the current block and follow flags so its entries match the
                // stored state.
                popWindowOtherSet.setBlacklist(dbOtherInfoData.getIs_black());
                popWindowOtherSet.setFollow(dbOtherInfoData.getIs_follow());
                popWindowOtherSet.show();
            }
        });
        textChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dbOtherInfoData==null){
                    Utils.makeText(context,"用户数据还未请求，请稍后",true);
                }else{
                    // Builds a one-to-one chat entry (chat_type "1", empty group id, zero unread)
                    // owned by the logged-in user. The nickname is decoded with
                    // StringUtils.decode64String, the same way as in the header.
                    DBGroupListData dbFriendListData=new DBGroupListData();
                    dbFriendListData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                    dbFriendListData.setAvatar_url(dbOtherInfoData.getAvatar_url());
                    dbFriendListData.setOther_uid(dbOtherInfoData.getU_id());
                    dbFriendListData.setTitle(StringUtils.decode64String(dbOtherInfoData.getNickname()));
                    dbFriendListData.setChat_type("1");
                    dbFriendListData.setIs_delete("0");
                    dbFriendListData.setUnread_count("0");
                    dbFriendListData.setGroup_id("");
                    Intent intent_chat=new Intent(context, ChatActivity.class);
                    intent_chat.putExtra("json", JSON.toJSONString(dbFriendListData));
                    startActivity(intent_chat);
                }
            }
        });

    }

    /**
     * 设置顶部VIew
     */
    private void setTopView(){
        // Does nothing while no profile is loaded. It is called after the database lookup and
        // again after each successful profile reply.
        if (dbOtherInfoData!=null) {
            Utils.setOvalSquareImage(dbOtherInfoData.getAvatar_url_big(),topimagePhoto);
            toptextName.setText(StringUtils.decode64String(dbOtherInfoData.getNickname()));
            // Province and city are joined with two spaces; a missing value is printed as "null"
            // by string concatenation.
            toptextAddress.setText(dbOtherInfoData.getProvince()+"  "+dbOtherInfoData.getCity());
            // Each label is the localized prefix, then the count, then the number_2 suffix; for
            // example, a follow_count of 12 is shown between the attention text and number_2.
            toptextAttention.setText(context.getString(R.string.attention)+dbOtherInfoData.getFollow_count()+context.getResources().getString(R.string.number_2));
            toptextFans.setText(context.getString(R.string.fans)+dbOtherInfoData.getFollower_count()+context.getResources().getString(R.string.number_2));
            // An empty or missing introduction falls back to the default About text instead of an
            // empty line.
            if(dbOtherInfoData.getIntroduce()!=null && dbOtherInfoData.getIntroduce().length()>0){
                toptextAbout.setText(StringUtils.decode64String(dbOtherInfoData.getIntroduce()));
            }else{
                toptextAbout.setText(context.getString(R.string.About));
            }
            // Both the literal "男" and the localized male string count as male; every other value
            // shows the female icon and the "her channel" tab title.
            if(dbOtherInfoData.getSex().equals("男") || dbOtherInfoData.getSex().equals(context.getString(R.string.male))){//男
                topimageSex.setImageResource(R.drawable.yz_sex_male);
                toptextOtherCircle.setText(context.getString(R.string.his_channel));
            }else{//女
                topimageSex.setImageResource(R.drawable.yz_sex_female);
                toptextOtherCircle.setText(context.getString(R.string.her_channel));
            }
            setFollowView();//关注状态设置
        }
    }

    /**
     * 设置关注状态选项
     */
    private void setFollowView(){
        // The bottom follow button and its separator appear only when is_follow is "0" and the
        // profile is not the logged-in user's own.
        if(dbOtherInfoData.getIs_follow().equals("0") && !u_id.equals(SharePerfenceUtils.getInstance(context).getU_id())){//未关注
            textRecord.setVisibility(View.VISIBLE);
            viewGap.setVisibility(View.VISIBLE);
        }else{
            textRecord.setVisibility(View.GONE);
            viewGap.setVisibility(View.GONE);
        }
    }

    /**
     * 从本地读取数据
     */
    private void getData(String id) {
        try {
            // Looks up the first cached profile row for this id; if there is none, dbOtherInfoData
            // stays null. A database error is only logged, and the header is left as it was.
            dbOtherInfoData=dbUtils.findFirst(Selector.from(DBOtherInfoData.class).where("u_id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        setTopView();
    }

    /**
     * 获取本地缓存数据
     */
    private void getLocCirclesAndRecords(){
        // Reads the two cached JSON lists for this user under keys 206 (circles) and 205
        // (records). These are the keys the page-0 and direction-0 replies write with
        // savaOtherHome.
        String circles = CacheUtils.getOtherJSONString(context, 206, u_id);//TA的圈缓存
        String records = CacheUtils.getOtherJSONString(context,205,u_id);//TA的记录缓存
        // An empty or missing cache adds nothing; otherwise the cached items are added before any
        // network reply, and that reply later clears them.
        if (circles != null && circles.length() > 0){
            List<DBCircleListEntiy> tempList = JSON.parseArray(circles,DBCircleListEntiy.class);
            if (tempList != null){
                topDataList.addAll(tempList);
            }
            topAdapter.notifyDataSetChanged();
        }
        if (records != null && records.length() > 0){
            List<CircleRecordsListData> tempList = JSON.parseArray(records, CircleRecordsListData.class);
            if (tempList != null){
                dataList.addAll(tempList);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求用户信息
     */
    private void gethttpData(String id){
        SendRegisterEntity sendRegisterEntity=new SendRegisterEntity();
        sendRegisterEntity.setOther_uid(id);
        // Requests the profile for this user id; the reply decides what the header shows.
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "Homepage", "Homepage", sendRegisterEntity, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The reply bytes are decoded with the platform default charset.
                String jsonStr=new String(bytes);
                // Only result code 0 is handled; any other code leaves the current profile and
                // header unchanged.
                switch (Utils.getPostResCode(context, jsonStr)){
                    case 0:
                        JSONObject json = JSONObject.parseObject(jsonStr);
                        JSONObject data = json.getJSONObject("data");
                        // This replaces the shared profile object, so later follow and block
                        // changes apply to the fresh data.
                        dbOtherInfoData=JSONObject.parseObject(data.toJSONString(), DBOtherInfoData.class);
                        try {
                            // Delete-then-save keeps at most one row per u_id; if the save fails,
                            // the in-memory profile is still used.
                            dbUtils.delete(DBOtherInfoData.class, WhereBuilder.b("u_id", "=", dbOtherInfoData.getU_id()));
                            dbUtils.save(dbOtherInfoData);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        setTopView();
                        break;
                }
            }

            // A failed request is ignored, so the locally cached profile keeps showing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
    /**
     * 获取TA的圈
     */
    private void getOtherCircles(){
        SendRegisterEntity sendRegisterEntity=new SendRegisterEntity();
        sendRegisterEntity.setOther_uid(u_id);
        // The page number is sent as a decimal string; for example, the third load after a refresh
        // sends "2".
        sendRegisterEntity.setPage("" + pageCircle);//页码
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "OtherCircles", "OtherCircles", sendRegisterEntity, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr=new String(bytes);
                switch (Utils.getPostResCode(context, jsonStr)){
                    case 0:
                        JSONObject json = JSONObject.parseObject(jsonStr);
                        JSONArray data = json.getJSONArray("data");
                        String can_loadmore=json.getString("can_loadmore");
                        List<DBCircleListEntiy> tempList = JSON.parseArray(data.toJSONString(), DBCircleListEntiy.class);
                        // Only page 0 clears the list and writes the cache, so the cache holds
                        // just the first page of circles.
                        if (pageCircle == 0){
                            topDataList.clear();
                            CacheUtils.savaOtherHome(new DBCacheEntity(data.toJSONString(),206, SharePerfenceUtils.getInstance(context).getU_id(),null,u_id));
                        }
                        if (tempList != null){
                            topDataList.addAll(tempList);
                        }
                        // Load-more is turned on only for can_loadmore "1"; a missing field or any
                        // other value turns it off.
                        if(can_loadmore!=null && can_loadmore.equals("1")){
                            listview2.setPullLoadEnable(true);
                        }else{
                            listview2.setPullLoadEnable(false);
                        }
                        topAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * 获取TA的记录
     */
    private void getOtherRecords(){
        SendRegisterEntity sendRegisterEntity=new SendRegisterEntity();
        sendRegisterEntity.setOther_uid(u_id);
        sendRegisterEntity.setDirection("" + direction);//方向
        // This copies the direction at request time so the reply is applied the way it was
        // requested, even if another pull changes direction before it arrives.
        final int requestDirection = direction;
        if (direction == 0){
            sendRegisterEntity.setRecord_id("");//记录ID
        }else {
            // A load-more with an empty list sends an empty record_id, but because direction is 1
            // the reply is appended rather than clearing the list.
            if (dataList != null && dataList.size() > 0){
                sendRegisterEntity.setRecord_id(dataList.get(dataList.size()-1).getRecord_id());
            }else{
                sendRegisterEntity.setRecord_id("");
            }
        }
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", "OtherRecords", "OtherRecords", sendRegisterEntity, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr=new String(bytes);
                switch (Utils.getPostResCode(context, jsonStr)){
                    case 0:
                        JSONObject json = JSONObject.parseObject(jsonStr);
                        JSONArray data = json.getJSONArray("data");
                        String can_loadmore=json.getString("can_loadmore");
                        List<CircleRecordsListData> tempList = JSON.parseArray(data.toJSONString(), CircleRecordsListData.class);
                        // A refresh reply clears the list and caches only this first batch of
                        // records under key 205.
                        if (requestDirection == 0){
                            dataList.clear();
                            CacheUtils.savaOtherHome(new DBCacheEntity(data.toJSONString(),205, SharePerfenceUtils.getInstance(context).getU_id(),null,u_id));
                        }
                        if (tempList != null){
                            dataList.addAll(tempList);
                        }
                        // Load-more is enabled or disabled from this reply's can_loadmore flag:
                        // "1" enables it, anything else disables it.
                        if(can_loadmore!=null && can_loadmore.equals("1")){
                            listview.setPullLoadEnable(true);
                        }else{
                            listview.setPullLoadEnable(false);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * 关注、取关
     */
    private void getFollow(String his_id,final String type){
        // The type "1" sends Follow and "0" sends UnFollow; the same string becomes the new
        // is_follow value on success.
        SendRegisterEntity sendRegisterEntity=new SendRegisterEntity();
        sendRegisterEntity.setOther_uid(his_id);
        String operation="Follow";
        if(type.equals("0")){//取关
            operation="UnFollow";
        }
        // This checks for a profile before sending, because the success path writes the new follow
        // flag into dbOtherInfoData.
        if(dbOtherInfoData==null){
            Utils.makeText(context,"用户数据还未请求，请稍后",true);
        }else{
            NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", operation, operation, sendRegisterEntity, new AsyncHttpResponseHandler() {


                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String jsonStr = new String(bytes);
                    switch (Utils.getPostResCode(context, jsonStr)) {
                        case 0:
                            // The follow flag is stored only after the server confirms. The
                            // database row is then replaced, and the bottom button is shown or
                            // hidden again.
                            dbOtherInfoData.setIs_follow(type);
                            try {
                                dbUtils.delete(DBOtherInfoData.class, WhereBuilder.b("u_id", "=", dbOtherInfoData.getU_id()));
                                dbUtils.save(dbOtherInfoData);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            setFollowView();
                            if (type.equals("1")) {
                                Utils.makeText(context, "已关注", true);
                            } else {
                                Utils.makeText(context, "取消关注", true);
                            }
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }

    /**
     * 拉黑、取消拉黑
     */
    private void getBlacklist(String his_id,final String type){
        // The type "1" sends InBlacklist and "0" sends OutBlacklist. The only caller is the menu,
        // which returns early when no profile is loaded.
        SendRegisterEntity sendRegisterEntity=new SendRegisterEntity();
        sendRegisterEntity.setOther_uid(his_id);
        String operation="InBlacklist";
        if(type.equals("0")){//取消拉黑
            operation="OutBlacklist";
        }
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/homepage/homepageOpt", operation, operation, sendRegisterEntity, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr=new String(bytes);
                switch (Utils.getPostResCode(context, jsonStr)){
                    case 0:
                        // The header does not show the block state, so only the stored flag
                        // changes; the popup reads it the next time it opens.
                        dbOtherInfoData.setIs_black(type);
                        try {
                            dbUtils.delete(DBOtherInfoData.class, WhereBuilder.b("u_id", "=", dbOtherInfoData.getU_id()));
                            dbUtils.save(dbOtherInfoData);
                        }catch (DbException e){
                            e.printStackTrace();
                        }
                        if(type.equals("1")){
                            Utils.makeText(context,"已拉黑",true);
                        }else{
                            Utils.makeText(context,"取消拉黑",true);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if onCreate registered it, and isReg is reset so it
        // cannot be unregistered twice.
        if (isReg){
            unregisterReceiver(receiver);
            isReg = false;
        }
        super.onDestroy();
    }
}
