/*
 * Shows the notifications from the NotyListLike request, and each row can open its circle post or
 * be deleted. Rows cached under key 12 appear first, and the first reply then replaces them. The
 * shared fields direction and message_id choose the request mode: a full reload ("0" with an empty
 * id) or the next page after a given message ("1" with the last row's id). onRefresh and
 * onLoadMore set these fields before calling getData. listData is the adapter's backing list, so
 * every change to it is followed by notifyDataSetChanged. Tapping a row opens BBSDeailsActivity,
 * and a long press offers deletion through DelLikeMessage.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.entity.send.SendMessageEntity;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.message.adpter.PraiseMeAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.RecodeJson2EntityUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * 谁赞了我
 *
 */
public class PraiseMeActivity extends BaseListActivity   implements XListView.IXListViewListener {
    private int page = 0;
    private LinearLayout goBack, llRight;
    private RelativeLayout llTOP;
    private TextView textTitle, textSelect;
    private Context context;
    private PraiseMeAdapter bbsAdapter;
    private XListView listview;
    private View topView;
    private ImageView rightIcon;
    /**
     * Backing list handed to bbsAdapter. It is filled by getLocData and getData and shrunk by
     * clear, and each change must be followed by notifyDataSetChanged.
     */
    private LinkedList<ResultNotifysEntity> listData;
    /**
     * Request state read by getData. Direction "0" with an empty message_id asks for the first
     * page and replaces the list. Direction "1" sends the id of the last shown row and appends the
     * reply.
     */
    private String direction="0",message_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context=this;
        findViews();
        // The list and adapter must exist before getLocData and getData run, because both fill
        // listData and notify bbsAdapter.
        listData = new LinkedList<ResultNotifysEntity>();
        bbsAdapter=new PraiseMeAdapter(context,listData);
        listview.setAdapter(bbsAdapter);
        // Cached rows are shown at once. Because direction starts at "0", the reply from getData
        // later clears them and puts the fresh rows in their place.
        getLocData();//获取缓存
        getData();
    }
    private void findViews() {
        goBack=(LinearLayout)findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRight=(LinearLayout)findViewById(R.id.ll_right);
        llTOP=(RelativeLayout)findViewById(R.id.llTOP);
        rightIcon=(ImageView)findViewById(R.id.right_icon);
        textSelect=(TextView)findViewById(R.id.text_select);
        textTitle=(TextView)findViewById(R.id.text_title);
        listview = (XListView)findViewById(R.id.listview);
        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText(getString(R.string.fabulous)); //获赞
        // Load-more stays off until a reply carries can_loadmore equal to "1".
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        // 设置点击 详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent=new Intent();
                intent.setClass(context, BBSDeailsActivity.class);
                // Click positions are read one ahead of listData, so position p maps to index p -
                // 1. A row whose record dict is null does nothing.
                if(listData.get(position-1).getRecord_dict()==null){
                    return;
                }
                // Only records that carry a circle id open the detail screen. The whole record
                // goes along as JSON, together with its circle id and nickname.
                if(listData.get(position-1).getRecord_dict().getCircle_id()!=null){ //进圈子
                    intent.putExtra("circle_id",listData.get(position-1).getRecord_dict().getCircle_id());
                    intent.putExtra("json", JSON.toJSONString(listData.get(position-1).getRecord_dict()));
                    intent.putExtra("name",listData.get(position-1).getRecord_dict().getNickname());
                    startActivity(intent);
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The popup gets the list position of the pressed row and returns it to onDelete.
                PopWindowNotifyDelete notifyDelete = new PopWindowNotifyDelete(context, listview, position);
                notifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
                    @Override
                    public void onDelete(int position) {
                        // This uses the same one-ahead mapping as clicks, so position 3 deletes
                        // index 2. Positions below 1 are not data rows and are ignored.
                        if( position >=1){
                            position-=1;
                            clear(listData.get(position).getMessage_id());
                        }
                    }
                });
                notifyDelete.show();
                return true;
            }
        });
    }

    /**
     * Asks the server to delete one notification by message id. On result code 0 it removes the
     * first row with that id and notifies the adapter. Rows are removed only after the server
     * confirms, so a failed or rejected request leaves the row in place.
     */
    public void clear(final String message_id){
        SendMessageEntity sme = new SendMessageEntity();
        sme.setMessage_id(message_id);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/message/messageOpt", "DelLikeMessage", "DelLikeMessage", sme, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jstr = new String(responseBody);
                switch (Utils.getPostResCode(context, jstr)) {
                    case 0: //返回成功
                        for (int i = 0; i < listData.size(); i++) {
                            String id = listData.get(i).getMessage_id();
                            // Null-aware comparison: a null id matches only a row whose id is also
                            // null, and equals is never called on null.
                            if (message_id == null ? id == null : message_id.equals(id)) {
                                listData.remove(i);
                                bbsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        Utils.makeText(context,context.getResources().getString(R.string.delete_successfully),true);
                        break;
                    // Result codes 3 and 4 both send the user to login, and any other code is
                    // ignored.
                    case 3:
                        Utils.goLogin(context);
                        break;
                    case 4:
                        Utils.goLogin(context);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Reads the raw reply that getData stored under key 12 and appends each entry of its data
     * array. A null or empty cache string leaves the list untouched.
     */
    private void getLocData() { //获取缓存
        String locdata = CacheUtils.getJSONString(context, 12);
        if (locdata != null && locdata.length() > 0) {
            JSONObject json=JSONObject.parseObject(locdata);
            JSONArray jsoncir = json.getJSONArray("data");
            for (int i = 0; i < jsoncir.size(); i++) {
                ResultNotifysEntity resultNoting = RecodeJson2EntityUtils.getNotificationEntity(jsoncir.getJSONObject(i));
                listData.add(resultNoting);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }


    private void getData() {
        SendCircleData nd= new SendCircleData();
        // The direction is captured when the request is built. The reply is therefore handled in
        // the mode it was sent with, even if onRefresh or onLoadMore changes the field before it
        // arrives.
        final String reqDirection = direction;
        nd.setDirection(reqDirection);
        nd.setMessage_id(message_id);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/message/messageOpt", "NotyListLike", "NotyListLike", nd, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jstr = new String(responseBody);
                Utils.LogE(jstr);
                switch (Utils.getPostResCode(context, jstr)) {
                    case 0: //返回成功
                        JSONObject json=JSONObject.parseObject(jstr);
                        JSONArray jsoncir = json.getJSONArray("data");
                        // Load-more is enabled only for the exact string "1". A missing or
                        // different value turns it off.
                        String can_loadmore=json.getString("can_loadmore");
                        if(can_loadmore!=null&&can_loadmore.equals("1")){
                            listview.setPullLoadEnable(true);
                        }else{
                            listview.setPullLoadEnable(false);
                        }
                        // A reload replaces every row and stores the raw reply under key 12 for
                        // the current user id, so getLocData can show it on the next start.
                        if(reqDirection.equals("0")){ ///重新加载
                            listData.clear();
                            for (int i = 0; i < jsoncir.size(); i++) {
                                ResultNotifysEntity resultNoting = RecodeJson2EntityUtils.getNotificationEntity(jsoncir.getJSONObject(i));
                                listData.add(resultNoting);
                            }
                            bbsAdapter.notifyDataSetChanged();
                            CacheUtils.savaNewStr(new DBCacheEntity(jstr, 12, SharePerfenceUtils.getInstance(context).getU_id()));
                        }else{
                            // Later pages are added after the existing rows and are not cached, so
                            // the cache only ever holds the first page.
                            List<ResultNotifysEntity> listDatatep = new ArrayList<ResultNotifysEntity>();
                            for (int i = 0; i < jsoncir.size(); i++) {
                                ResultNotifysEntity resultNoting = RecodeJson2EntityUtils.getNotificationEntity(jsoncir.getJSONObject(i));
                                listDatatep.add(resultNoting);
                            }
                            listData.addAll(listDatatep);
                            bbsAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        Utils.goLogin(context);
                        break;
                    case 4:
                        Utils.goLogin(context);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Both pull indicators are stopped before the request is sent, so the list does not wait
        // for the reply.
        listview.stopRefresh();
        listview.stopLoadMore();
        direction="0";
        message_id="";
        getData();
    }
    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        direction="1";
        // Example: with 20 rows, the request uses direction "1" and the message id of row 20. With
        // no rows it falls back to a full reload with an empty id.
        if(listData!=null&&listData.size()>0){
            message_id=listData.get(listData.size()-1).getMessage_id();
        }else{
            message_id="";
            direction="0";
        }
        getData();

    }

}
