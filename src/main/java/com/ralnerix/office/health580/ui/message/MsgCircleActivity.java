/*
 * Shows the user's circle messages in a pull-to-refresh list, first filled from the locally cached
 * last response and then refreshed by a server request. getData posts the direction and message_id
 * fields: onRefresh resets them to fetch the newest page, which replaces the list and is written
 * back to the cache, while onLoadMore sends the last item's id so the next page is appended. A tap
 * routes an item by its msg_type to a circle apply page, a circle home page or a notice. A long
 * press removes the item from the screen at once and asks the server to delete it as well.
 * listData is the one list shared by the adapter, the click handlers and the response handlers.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.Context;
import android.content.Intent;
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
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultCircleMsgEntity;
import com.ralnerix.office.health580.entity.result.ResultCircleSearchEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.entity.send.SendMessageEntity;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.circle.ApplyCirclePicActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.ui.message.adpter.MsgCircleAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * 圈子消息
 */
public class MsgCircleActivity extends BaseListActivity implements XListView.IXListViewListener{

    private LinearLayout llRight;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    private LinearLayout goBack;
    private TextView textSelect;
    private TextView textTitle;
    private MsgCircleAdapter bbsAdapter;
    private XListView listview;
    private Context context;
    private View topView;
    /**
     * Backs the adapter directly, so every add, remove or clear is followed by
     * notifyDataSetChanged; item i of this list appears at list position i + 2.
     */
    private LinkedList<ResultCircleMsgEntity> listData;
    private int page = 0;//页码
    /**
     * Paging mode sent to the server: "0" asks for the newest page and the response replaces the
     * list, "1" asks for the page that continues from message_id and the response is appended.
     * Only onRefresh and onLoadMore change it.
     */
    private String direction = "0";
    /**
     * Id of the last loaded item when direction is "1"; empty for a fresh load.
     */
    private String message_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        findViews();

        // The list and the adapter must exist before getLocData runs, because it fills the list
        // and notifies the adapter.
        listData = new LinkedList<>();

        bbsAdapter = new MsgCircleAdapter(context,listData);
        listview.setAdapter(bbsAdapter);

        // Cached items are shown first so the screen is not empty while getData waits; a
        // successful fresh response then clears and replaces them.
        getLocData();
        getData();
    }

    private void findViews() {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llTOP = (RelativeLayout) findViewById(R.id.llTOP);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        textSelect = (TextView) findViewById(R.id.text_select);
        textTitle = (TextView) findViewById(R.id.text_title);
        listview = (XListView) findViewById(R.id.listview);
        topView = LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
        listview.addHeaderView(topView);
        listview.setBackgroundResource(R.color.bg_color);

        textTitle.setText(getString(R.string.system_notification));

        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not data rows (topView is one of the headers), so item i
                // of listData sits at position i + 2; e.g. a tap at position 5 opens
                // listData.get(3).
                if (position >= 2) {
                    ResultCircleMsgEntity entity = listData.get(position - 2);
                    // Message types 4, 8 and 9 carry a circle_dict; if it names a circle of type
                    // "1" that the user is not a member of (is_member "0"), the user goes to the
                    // apply page, otherwise straight to the circle home.
                    if(entity.getMsg_type().equals("4") || entity.getMsg_type().equals("8") || entity.getMsg_type().equals("9")) {
                        if(entity.getCircle_dict() != null && entity.getCircle_dict().getName() != null && entity.getCircle_dict().getIs_member().equals("0") && entity.getCircle_dict().getType().equals("1")){
                            ResultCircleSearchEntity resultCircleSearchEntity = new ResultCircleSearchEntity();
                            resultCircleSearchEntity.setCircle_id(entity.getCircle_dict().getCircle_id());
                            resultCircleSearchEntity.setAvatar_url(entity.getCircle_dict().getAvatar_url());
                            resultCircleSearchEntity.setType(entity.getCircle_dict().getType());
                            // The circle name arrives encoded and is decoded with decode64String
                            // before it is passed on, while the id, avatar and type are copied as
                            // they are.
                            resultCircleSearchEntity.setName(StringUtils.decode64String(entity.getCircle_dict().getName()));

                            Intent intent = new Intent(context,ApplyCirclePicActivity.class);
                            // ApplyCirclePicActivity receives the circle as a JSON string under
                            // the "json" extra.
                            String json = JSON.toJSONString(resultCircleSearchEntity);
                            intent.putExtra("json",json);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,CircleHomeActivity.class);
                            // CircleHomeActivity receives the whole message as JSON and its
                            // circle_id as a separate extra.
                            intent.putExtra("json", JSON.toJSONString(entity));
                            intent.putExtra("circle_id", entity.getCircle_id());
                            startActivity(intent);
                        }

                    } else if(entity.getMsg_type().equals("10")) {
                        // Type 10 only shows the channel-dissolved notice and opens nothing.
                        Utils.makeText(context, context.getResources().getString(R.string.channel_dissolved), true);
                    } else {
                        // Every other type opens the circle home the same way as the member branch
                        // above.
                        Intent intent = new Intent(context,CircleHomeActivity.class);
                        intent.putExtra("json", JSON.toJSONString(entity));
                        intent.putExtra("circle_id", entity.getCircle_id());
                        startActivity(intent);
                    }

                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The popup gets the pressed list position and hands it back to onDelete, so the
                // same header offset of 2 applies there.
                PopWindowNotifyDelete notifyDelete = new PopWindowNotifyDelete(context, listview, position);
                notifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
                    @Override
                    public void onDelete(int position) {
                        if (position >= 2) {
                            int i = position - 2;
                            // clear is called before remove so the message id is read while the
                            // item is still in the list; the row disappears at once without
                            // waiting for the server.
                            clear(listData.get(i).getMessage_id());
                            listData.remove(i);
                            bbsAdapter.notifyDataSetChanged();
                        }
                    }
                });
                notifyDelete.show();
                return true;
            }
        });
    }

    /**
     * 删除消息
     * @param message_id
     */
    public void clear(String message_id){
        // Sends DelCircleMessage for the given id after the caller has already removed the row.
        // Result code 0 shows a toast, 3 or 4 sends the user to login, and any other code is
        // ignored without restoring the row.
        SendMessageEntity sendMessageEntity = new SendMessageEntity();
        sendMessageEntity.setMessage_id(message_id);

        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/message/messageOpt", "DelCircleMessage",
                "DelCircleMessage", sendMessageEntity, new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String jsonStr = new String(bytes);
                        switch (Utils.getPostResCode(context,jsonStr)) {
                            case 0:
                                Utils.makeText(context,context.getResources().getString(R.string.delete_successfully),true);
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
                        // On a network failure the list is reloaded from the server, so an item
                        // whose delete never reached the server shows up again.
                        MsgCircleActivity.this.onRefresh();
                    }
                });
    }

    /**
     * 获取本地缓存的数据
     */
    private void getLocData(){
        // The cache holds a whole earlier NotyListTopic response as saved by getData, so the items
        // are read from its "data" array.
        String jsonStr  = CacheUtils.getJSONString(context, DBCacheConfig.MSG_CIRCLE);
        if(jsonStr != null && jsonStr.length()>0){
            JSONArray array = JSONObject.parseObject(jsonStr).getJSONArray("data");
            List<ResultCircleMsgEntity> temp = JSON.parseArray(array.toJSONString(), ResultCircleMsgEntity.class);
            // An empty array leaves both the list and the adapter untouched.
            if(temp != null && temp.size()>0){
                listData.addAll(temp);
                bbsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取频道消息
     */
    private void getData(){
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setDirection(direction);
        sendEntity.setMessage_id(message_id);
        // Captured at send time so the response is merged by the direction it was requested with,
        // even if onRefresh or onLoadMore changes the field before it arrives.
        final String requestDirection = direction;
        //传递对象进行网络请求
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/message/messageOpt", "NotyListTopic",
                "NotyListTopic", sendEntity, new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String jsonStr = new String(bytes);
                        Utils.LogE(jsonStr);
                        // getPostResCode yields the server result code: 0 is success, 3 and 4 send
                        // the user to the login screen, and other codes are ignored.
                        switch (Utils.getPostResCode(context,jsonStr)) {
                            case 0:
                                JSONObject object = JSONObject.parseObject(jsonStr);
                                //获取数据列表
                                JSONArray array = object.getJSONArray("data");

                                String can_loadmore = object.getString("can_loadmore");
                                // Pull-to-load-more is enabled only when can_loadmore is exactly
                                // "1"; a missing or different value turns it off.
                                if(can_loadmore != null && can_loadmore.equals("1")){
                                    listview.setPullLoadEnable(true);
                                }else {
                                    listview.setPullLoadEnable(false);
                                }
                                // A fresh page replaces the list while a continued page is
                                // appended; e.g. a refresh that returns 10 items leaves exactly
                                // those 10, while a load-more page of 10 on top of 20 leaves 30.
                                if (requestDirection.equals("0")) {
                                    listData.clear();
                                    List<ResultCircleMsgEntity> temp = JSON.parseArray(array.toJSONString(), ResultCircleMsgEntity.class);
                                    if(temp != null && temp.size()>0){
                                        listData.addAll(temp);
                                    }
                                    bbsAdapter.notifyDataSetChanged();
                                    //保存到本地
                                    CacheUtils.savaNewStr(new DBCacheEntity(jsonStr, DBCacheConfig.MSG_CIRCLE, SharePerfenceUtils.getInstance(context).getU_id()));
                                } else {
                                    List<ResultCircleMsgEntity> temp = JSON.parseArray(array.toJSONString(), ResultCircleMsgEntity.class);
                                    if(temp != null && temp.size()>0){
                                        listData.addAll(temp);
                                    }
                                    bbsAdapter.notifyDataSetChanged();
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

                    // Network failures are ignored and the list keeps whatever it already shows.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    @Override
    public void onRefresh() {
        // The pull indicators are stopped right away rather than when the response arrives.
        listview.stopRefresh();
        listview.stopLoadMore();
        // Resets paging so the next response replaces the list with the newest page.
        direction =  "0";
        message_id = "";
        getData();
    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        direction = "1";
        if(listData != null && listData.size()>0){
            // The last loaded item's id marks where the next page continues; e.g. with 20 items,
            // the id of listData.get(19) is sent with direction "1".
            message_id = listData.get(listData.size()-1).getMessage_id();
        }else {
            // With no items loaded there is nothing to continue from, so load-more falls back to a
            // fresh load.
            message_id = "";
            direction = "0";
        }
        getData();
    }
}
