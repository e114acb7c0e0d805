/*
 * Shows the list returned by the MyPublisher request, and tapping a person opens a one-to-one chat
 * with them. Rows cached under key 302 appear first, and the page-0 reply then replaces them and
 * rewrites that cache. The shared page counter drives paging: onRefresh resets it to 0, onLoadMore
 * increments it, and the reply compares it with sum_page to switch load-more on or off.
 * getDeleteMember sends an UnFollow request for a given user id.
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
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleMemberAdapter;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 关注的人
 */
public class SponsorChatActivity extends BaseListActivity   implements XListView.IXListViewListener {
    /**
     * Zero-based page index sent with every MyPublisher request. On page 0 the list is cleared and
     * the cache is rewritten.
     */
    private int page = 0;
    private LinearLayout goBack, llRight;
    private RelativeLayout llTOP;
    private TextView textTitle, textSelect;
    private Context context;
    private CircleMemberAdapter bbsAdapter;
    private XListView listview;
    private View topView;
    private ImageView rightIcon;
    private List<ResultInteractionEntity> listData;
    /**
     * Screen title taken from the optional "name" extra. When it is missing or empty, the fixed
     * title is shown instead.
     */
    private String name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context=this;
        // The title must be read before findViews, which puts it on the title view.
        if(getIntent().hasExtra("name")) {
             name=getIntent().getStringExtra("name");
        }
        findViews();
        listData = new ArrayList<ResultInteractionEntity>();
        bbsAdapter=new CircleMemberAdapter(context,listData);
        listview.setAdapter(bbsAdapter);
        getLocData();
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
        // Adds the inflated view as a header row. The click handler below treats positions 0 and 1
        // as rows that are not data.
        topView=LayoutInflater.from(context).inflate(R.layout.include_top_height, null);
        listview.addHeaderView(topView);
        listview.setBackgroundResource(R.color.bg_color);
        if(name!=null&&name.length()>0){
            textTitle.setText(name);
        }else{
            textTitle.setText("关注的人");
        }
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
                // Example: tapping position 2 opens the chat for listData index 0, while positions
                // 0 and 1 do nothing.
                if(position>=2) {
                    // The chat screen receives this record as JSON. It has chat type "1", is not
                    // deleted, has zero unread messages and no group id, and its title is the name
                    // passed through StringUtils.decode64String.
                    DBGroupListData dbListData = new DBGroupListData();
                    dbListData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
                    dbListData.setAvatar_url(listData.get(position - 2).getAvatar_url());
                    dbListData.setOther_uid(listData.get(position - 2).getU_id());
                    dbListData.setTitle(StringUtils.decode64String(listData.get(position - 2).getName()));
                    dbListData.setChat_type("1");
                    dbListData.setIs_delete("0");
                    dbListData.setUnread_count("0");
                    dbListData.setGroup_id("");

                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("json", JSON.toJSONString(dbListData));
                    startActivity(intent);
                }
            }
        });

    }

    //删除
    private void getDeleteMember(String u_id){
        // Sends UnFollow for the given user id and shows a toast on result code 0. Codes 3 and 4
        // go to login. The local list and adapter are not changed here.
        SendCircleData sc=new SendCircleData();
        sc.setOther_uid(""+u_id);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/homepage/homepageOpt", "UnFollow", "UnFollow", sc, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jstr = new String(responseBody);
                switch (Utils.getPostResCode(context, jstr)) {
                    case 0: //返回成功
                        Utils.makeText(context,"删除成功",true);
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

    private void getLocData() { //获取缓存
        // Key 302 holds only the data array that getData writes on page 0, so it parses straight
        // into a list. A null parse result is skipped.
        String locdata = CacheUtils.getJSONString(context, 302);
        if (locdata != null && locdata.length() > 0) {
            List<ResultInteractionEntity> list= JSON.parseArray(locdata,ResultInteractionEntity.class);
            if(list!=null){
                listData.addAll(list);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }



    private void getData() {
        SendCircleData sc=new SendCircleData();
        sc.setPage(""+page);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/homepage/homepageOpt", "MyPublisher", "MyPublisher", sc, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String jstr = new String(responseBody);
                Utils.LogE("json="+jstr);
                switch (Utils.getPostResCode(context, jstr)) {
                    case 0: //返回成功
                        JSONObject json=JSONObject.parseObject(jstr);
                        JSONArray jsoncir=json.getJSONArray("data");
                        // Only page 0 clears the list and rewrites the cache. Later pages are
                        // appended, so the cache holds just the first page.
                        if(page==0){
                             listData.clear();
                            CacheUtils.savaNewStr(new DBCacheEntity( jsoncir.toJSONString(), 302, SharePerfenceUtils.getInstance(context).getU_id()));
                        }
                        List<ResultInteractionEntity> listDatap=JSON.parseArray(jsoncir.toJSONString(),ResultInteractionEntity.class);
                        if(listDatap!=null){
                            listData.addAll(listDatap);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        // sum_page is the total page count. Since page starts at 0, more pages
                        // exist while page < sum_page - 1. Example: with sum_page "3", load-more
                        // stays on for pages 0 and 1 and turns off on page 2. A missing value
                        // turns it off.
                        String sum_page=json.getString("sum_page");
                        if(sum_page!=null) {
                            int int_sum=Integer.parseInt(sum_page);
                            if (page < int_sum - 1) {
                                listview.setPullLoadEnable(true);
                            } else {
                                listview.setPullLoadEnable(false);
                            }
                        }else{
                            listview.setPullLoadEnable(false);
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
        // Both pull indicators stop at once, before the reply arrives.
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        getData();
    }
    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The counter advances before the request is sent, so the reply handler sees a page above
        // 0 and appends instead of replacing.
        page += 1;
        getData();

    }

}
