/*
 * Shows the images of one medical record, identified by a share object passed in as JSON in the
 * "json" extra. onCreate parses that object and closes the screen if it is missing. Otherwise it
 * builds the list, shows the images cached for that record id, fetches the record from the server
 * and writes the title and text into the header. A successful reply replaces listData, refreshes
 * the cache and sets the record type label, while the inner adapter sizes each image row from its
 * stored width and height. Refresh and load-more both fetch the whole record again.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBCaseFileData;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.base_activity.BaseListActivity;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的病历(图片详情页)
 */
public class CaseFileDetailsActivity extends BaseListActivity implements XListView.IXListViewListener {
    private Context context;
    private RelativeLayout llTOP;
    private XListView listview = null;
    private MyListAdapter bbsAdapter = null;
    private List<CaseFileImageEntity> listData = null;
    private TextView toptextType;
    private TextView topTextView;
    private ImageView rightIcon;
    private LinearLayout goBack;
    private LinearLayout llRight;
    private TextView textSelect;
    private View topView;
    private TextView textTitle;
    /**
     * Parsed from the intent; its share_object_id is the record id for both the cache lookup and
     * the request, so every loader assumes it is non-null.
     */
    private ChatShareData shareData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        if (getIntent().hasExtra("json")) {
            String json = getIntent().getStringExtra("json");
            shareData = JSON.parseObject(json, ChatShareData.class);
        }
        // On this path findViews never runs, so no view field is set; only the toast and finish
        // run.
        if (shareData == null) {
            Utils.makeText(context, "数据为空", true);
            finish();
        } else {
            findViews();
            listData = new ArrayList<CaseFileImageEntity>();
            bbsAdapter = new MyListAdapter();
            listview.setAdapter(bbsAdapter);
            getLocData();
            getData();
            setView();
        }
    }

    private void setView() {
        if (shareData != null) {
            // Title and header text come from the share object, passed through
            // StringUtils.decode64String; the server reply later sets only the type label.
            textTitle.setText(StringUtils.decode64String(shareData.getShare_title()));
            topTextView.setText(StringUtils.decode64String(shareData.getShare_content()));

        }
    }

    private void findViews() {
        goBack = (LinearLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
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
        topView = LayoutInflater.from(context).inflate(R.layout.top_case_file, null);
        topTextView = (TextView) topView.findViewById(R.id.text);
        toptextType = (TextView) topView.findViewById(R.id.textType);
        listview.addHeaderView(topView);
        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText("");
        // A record has no pages, so load-more is disabled and pull-to-refresh reloads it.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 2) {//跟listview存在偏差
                    // Only the tapped image is passed, so the viewer opens at index 0 of a
                    // one-item list; position 2 is listData index 0.
                    List<CaseFileImageEntity> temp = new ArrayList<>();
                    temp.add(listData.get(position - 2));
                    Utils.showBigImg2(CaseFileDetailsActivity.this.context, temp, 0);
                }
            }
        });
    }


    private void getLocData() {
        // Cache entries are keyed by both the details config and the record id, so each record
        // keeps its own copy.
        String circles = CacheUtils.getJSONCaseFileString(context, DBCacheConfig.CIRCLE_MAIN_MY_ARCHIVES_DETAILS, shareData.getShare_object_id());
        if (circles != null && circles.length() > 0) {
           DBCaseFileData dbCaseFileData = JSON.parseObject(circles,DBCaseFileData.class);
            // The list and adapter stay untouched when nothing usable is cached.
            if(dbCaseFileData!=null&&dbCaseFileData.getFile_array()!=null){
                List<CaseFileImageEntity> tempList = dbCaseFileData.getFile_array();
                if (tempList != null) {
                    listData.addAll(tempList);
                }
                bbsAdapter.notifyDataSetChanged();
            }

        }
    }

    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setRecord_id(shareData.getShare_object_id());
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/archives/archivesOpt", "ArchivesDetail", "ArchivesDetail", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String jsonStr = new String(body);
                Utils.LogE("json=" + jsonStr);
                int result = Utils.getPostResCode(context, jsonStr);
                switch (result) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        // data is read as a raw string so the same text can be parsed now and
                        // stored as the cache below.
                        String array = object.getString("data");
                        DBCaseFileData dbCaseFileData = JSON.parseObject(array, DBCaseFileData.class);
                        // Clearing before the null check means an empty reply also empties the
                        // list, including any cached rows.
                        listData.clear();
                        if (dbCaseFileData == null) {
                            bbsAdapter.notifyDataSetChanged();
                            break;
                        }
                            // Stored under the current user id and the record id taken from the
                            // reply.
                            CacheUtils.savaNewStr(new DBCacheEntity(array, DBCacheConfig.CIRCLE_MAIN_MY_ARCHIVES_DETAILS, SharePerfenceUtils.getInstance(context).getU_id(), dbCaseFileData.getRecord_id(), 0));

                        if(dbCaseFileData!=null&&dbCaseFileData.getFile_array()!=null&&dbCaseFileData.getFile_array().size()>0){
                            listData.addAll(dbCaseFileData.getFile_array());
                        }
                        String[] dataList = Utils.getMyCaseFileTypeList(context);
                        String record_type = dbCaseFileData.getType();
                        // Type defaults to 1 when absent. The 1-based value picks from the type
                        // names, so "3" shows dataList[2], and 0, negatives or values past the
                        // array leave the label unchanged.
                        int record_type_int = 1;
                        if (record_type != null && record_type.length() > 0) {
                            record_type_int = Integer.parseInt(record_type);
                        }
                        if (record_type_int <= dataList.length && record_type_int > 0) {
                            toptextType.setText(dataList[record_type_int - 1]);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        break;
                    case -1:
                        // close the page after a short delay
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(context);
                        break;
                }
            }
            // A failed request changes nothing, so any cached images stay on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }
        });
    }

    /**
     * Holds the image view of one row; it is set as that row's tag.
     */
    static class ViewHolder {
        ImageView headImg;
    }

    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.headImg = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
            float width = DrawUtil.getScreenSize(context)[0];
            // without a stored size the image is shown square, at screen width
            String vew_width =  "" + (int) width;
            String vew_height = "" + (int) width;
            if(listData.get(position).getWidth()!=null){
                vew_width = listData.get(position).getWidth();
            }
            if(listData.get(position).getHeight()!=null){
                vew_height = listData.get(position).getHeight();
            }
            // width is a float, so the ratio keeps its fraction: a 1080 screen with a stored 540
            // by 720 image gives 1080/540*720 = 1440 px tall. With no stored size both values
            // equal the screen width, so h equals it. Stored sizes go through Integer.parseInt, so
            // they must be whole-number strings.
            float h =  width/Integer.parseInt(vew_width)*Integer.parseInt(vew_height);
            // Width matches the parent while the height is fixed in pixels, which keeps the stored
            // aspect ratio.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)h);
            holder.headImg.setLayoutParams(layoutParams);
            Utils.setCanReplyImage(listData.get(position).getFile_url(), holder.headImg);
            return view;
        }
    }

    @Override
    public void onRefresh() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // No page is tracked here; refresh refetches the whole record and replaces listData.
        getData();
    }

    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // Load-more does the same full refetch, though findViews disables it and nothing here
        // enables it.
        getData();
    }
}
