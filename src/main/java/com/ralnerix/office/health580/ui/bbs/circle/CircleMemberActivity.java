/*
 * Shows the members of one circle, seeded from a locally cached first page and then refreshed from
 * the server with paged "CircleMember" requests. A search mode swaps the list for paged
 * "SearchMember" results keyed by the typed text, and cancelling restores the last full list from
 * a snapshot. Item clicks either open a member's page or, when a "type" extra was passed, return
 * the picked member to the caller. Long clicks let a user whose id is in the passed admin list
 * delete a member. listData is the list the adapter shows, and friendsDatasCopy holds the full
 * member list so search can be undone without a new request.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleMemberAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;
import com.ralnerix.office.health580.view.ZanyEditText;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 圈子成员列表
 */
public class CircleMemberActivity extends Activity implements XListView.IXListViewListener {
    private Context context;
    private CircleMemberAdapter bbsAdapter;
    private LinearLayout goBack;
    private LinearLayout llRight;
    private RelativeLayout llTOP;
    private ImageView rightIcon;
    private TextView textSelect;
    private TextView textTitle;
    private XListView listview;
    private ZanyEditText editTopSelect;
    private TextView textCancel;
    private LinearLayout llEdit;

    private View top;
    private LinearLayout llTop2;
    private LinearLayout ll_top_select;
    private LinearLayout llSearch;
    private View topView;
    /**
     * Pixel height of the title bar, read once in onCreate; the cancel handler passes it to
     * Utils.setAnimation for llTOP, while opening search passes 0.
     */
    private int fileHeight = 0;
    private String circle_id;
    private String type;
    /**
     * Backing list owned by bbsAdapter; every change to it is followed by notifyDataSetChanged so
     * the list view stays in step.
     */
    private List<ResultInteractionEntity> listData;
    /**
     * Snapshot of the full member list, refilled after the cache load and after each CircleMember
     * success, and pruned on delete; showHandler copies it back into listData when search is
     * cancelled.
     */
    private List<ResultInteractionEntity> friendsDatasCopy;
    /**
     * Page for the member request; onLoadMore increments it before the request and onFailure
     * decrements it, so a failed load leaves the counter where it was.
     */
    private int page = 0;
    /**
     * Page for the search request, kept apart from page so paging through search results does not
     * disturb paging of the full list.
     */
    private int select_page = 0;
    /**
     * "1" while search mode is open and "0" otherwise; onLoadMore reads it to choose which request
     * to page.
     */
    private String data_type = "0";
    /**
     * Last non-empty search text, reused by onLoadMore to fetch further result pages for the same
     * query.
     */
    private String keyword = "";
    /**
     * Ids passed in by the caller; used to block picking an existing admin and to decide whether
     * long click may delete.
     */
    private List<String> listAdminId;
    /**
     * Created in a field initializer, so it runs its callback on the thread that built the
     * activity; the cancel button's worker thread posts here after a one-second pause to rebuild
     * the full list on that thread.
     */
    Handler showHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            llEdit.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            llTop2.setVisibility(View.VISIBLE);
            bbsAdapter.setKeyWord("");
            listData.clear();
            listData.addAll(friendsDatasCopy);
            bbsAdapter.notifyDataSetChanged();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        context = this;
        // The extras are all optional; with no "type" extra, item clicks open user pages instead
        // of returning a selection.
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getStringExtra("circle_id");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("list")) {
            listAdminId = getIntent().getStringArrayListExtra("list");
        }
        fileHeight = (int) getResources().getDimension(R.dimen.title_height);
        findViews();
        listData = new ArrayList<ResultInteractionEntity>();
        friendsDatasCopy = new ArrayList<>();
        bbsAdapter = new CircleMemberAdapter(context, listData);
        listview.setAdapter(bbsAdapter);
        // The cached page is shown first so the list is not empty while the network request for
        // page 0 is in flight.
        getLocData();
        getData();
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
        editTopSelect = (ZanyEditText) findViewById(R.id.edit_top_select);
        textCancel = (TextView) findViewById(R.id.text_cancel);
        llEdit = (LinearLayout) findViewById(R.id.llEdit);
        // The search bar is inflated separately and added as a list header, so it scrolls with the
        // members rather than staying fixed.
        top = LinearLayout.inflate(context, R.layout.item_select_favorite, null);
        llTop2 = (LinearLayout) top.findViewById(R.id.llTop2);
        llSearch = (LinearLayout) top.findViewById(R.id.ll_search);
        ll_top_select = (LinearLayout) top.findViewById(R.id.ll_top_select);
        listview.addHeaderView(top);
        listview.setBackgroundResource(R.color.bg_color);
        textTitle.setText(getString(R.string.channel_members));
        // Load-more starts off and is turned on only when a response carries can_loadmore equal to
        // "1".
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setVisibility(View.VISIBLE);
        goBack.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted by 2 to index listData, treating the first two rows as
                // headers; the search bar added above is one of them.
                if (type == null) {
                    AdapterUtils.startUsreMain4Id(context, listData.get(position - 2).getU_id());
                } else {
                    // In selection mode with no admin list, a click does nothing.
                    if (listAdminId != null) {
                        if (listAdminId.contains(listData.get(position - 2).getU_id())) {
                            Utils.makeText(context, getString(R.string.already_manager), true);
                        } else {
                            Intent intent = new Intent(context, CircleAdminListActivity.class);
                            intent.putExtra("json", JSON.toJSONString(listData.get(position - 2)));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long-click menu appears only when the logged-in user's id is among the admin
                // ids passed in.
                if (listAdminId != null && listAdminId.contains(SharePerfenceUtils.getInstance(context).getU_id())) {
                    PopWindowNotifyDelete popWindowNotifyDelete = new PopWindowNotifyDelete(context, view, position);
                    popWindowNotifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
                        @Override
                        public void onDelete(int pos) {
                            // The member is looked up by the position captured at long-click time,
                            // not by the pos passed back from the popup.
                            getDeleteMember(circle_id, listData.get(position - 2).getU_id());
                        }
                    });
                    popWindowNotifyDelete.show();
                }

                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                return true;
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.closeEditText(editTopSelect);
                // Returning false lets the list keep handling the touch for scrolling and clicks
                // after the keyboard is closed.
                return false;
            }
        });
        llSearch.setVisibility(View.VISIBLE);
        ll_top_select.setVisibility(View.GONE);
        editTopSelect.addTextChangedListener(new EditChangedListener());
        // Opening search empties the visible list but leaves friendsDatasCopy intact, and disables
        // pull-to-refresh so only search pages load.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTop2.setVisibility(View.GONE);
                llEdit.setVisibility(View.VISIBLE);
                Utils.openEditText(editTopSelect);//打开键盘
                listData.clear();
                bbsAdapter.notifyDataSetChanged();
                Utils.setAnimation(llTOP, 0);
                listview.setPullRefreshEnable(false);//关闭下拉
                select_page = 0;//搜索请求page为0
                data_type = "1";
            }
        });
        // Clearing the text triggers afterTextChanged with an empty string, which empties
        // listData; the delayed message then refills it from the snapshot.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTopSelect.setText("");
                data_type = "0";
                Utils.setAnimation(llTOP, fileHeight);
                Utils.closeEditText(editTopSelect);
                listview.setPullRefreshEnable(true);
                listview.setPullLoadEnable(true);
                // The one-second sleep runs off the UI thread so the closing animation and
                // keyboard can finish before the header and full list reappear.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        showHandler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });
    }

    /**
     * Runs a member search in this circle for the given keyword at select_page; page 0 replaces
     * listData and later pages append, without touching friendsDatasCopy.
     */
    private void getFirendLoaalData(String keyword) {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setPage("" + select_page);
        // The keyword is passed through StringUtils.encode64String before it is put in the
        // request.
        sendEntity.setKeyword(StringUtils.encode64String(keyword));
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "SearchMember", "SearchMember", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                Utils.LogE("json=" + jsonStr);
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        // A first-page result replaces whatever was shown, so a new keyword does
                        // not mix with earlier results.
                        if (select_page == 0) {
                            listData.clear();
                        }
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");
                        List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                        if (listDataTemp != null) {
                            listData.addAll(listDataTemp);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        String can_loadmore = object.getString("can_loadmore");

                        if (can_loadmore != null && can_loadmore.equals("1")) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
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
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Undoes the increment made in onLoadMore so the next load retries the same page;
                // it never goes below 0.
                if (select_page > 0) {
                    select_page--;
                }

            }
        });
    }


    /**
     * Asks the server to remove other_uid from the circle, then drops every row with that id from
     * both the shown list and the snapshot so cancelling a search does not bring it back.
     */
    private void getDeleteMember(String circle_id, final String other_uid) {

        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setOther_uid("" + other_uid);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "DeleteMember", "DeleteMember", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);

                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        Utils.makeText(context, context.getResources().getString(R.string.success), true);
                        // Iterating from the end lets rows be removed by index without skipping
                        // the one that slides into the removed slot; all matching rows go, not
                        // just the first.
                        for (int k = listData.size() - 1; k >= 0; k--) {
                            if (listData.get(k).getU_id() != null && listData.get(k).getU_id().equals(other_uid)) {
                                listData.remove(k);
                            }
                        }
                        for (int k = friendsDatasCopy.size() - 1; k >= 0; k--) {
                            if (friendsDatasCopy.get(k).getU_id() != null && friendsDatasCopy.get(k).getU_id().equals(other_uid)) {
                                friendsDatasCopy.remove(k);
                            }
                        }
                        bbsAdapter.notifyDataSetChanged();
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
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Fills the list from the raw JSON array cached by getData for this circle, stored under type
     * 207 and the circle id; nothing is shown if the cache is empty.
     */
    private void getLocData() {
        String circles = CacheUtils.getJSONString(context, 207, circle_id);
        if (circles != null && circles.length() > 0) {
            List<ResultInteractionEntity> tempList = JSON.parseArray(circles, ResultInteractionEntity.class);
            if (tempList != null) {
                listData.addAll(tempList);
                friendsDatasCopy.clear();
                friendsDatasCopy.addAll(listData);
            }
            bbsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads one page of circle members; response code 0 updates the list, 3 or 4 sends the user to
     * login, and other codes change nothing.
     */
    private void getData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setPage("" + page);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "CircleMember", "CircleMember", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonStr = new String(bytes);
                Utils.LogE("json=" + jsonStr);
                switch (Utils.getPostResCode(context, jsonStr)) {
                    case 0:
                        JSONObject object = JSONObject.parseObject(jsonStr);
                        JSONArray array = object.getJSONArray("data");
                        // Only page 0 replaces the list and rewrites the cache, so the cache
                        // always holds the first page, keyed by the current user id and circle id.
                        if (page == 0) {
                            listData.clear();
                            //缓存第一页成员数据
                            CacheUtils.savaNewCircleIdStr(new DBCacheEntity(array.toJSONString(), 207,
                                    SharePerfenceUtils.getInstance(context).getU_id(), circle_id));
                        }
                        List<ResultInteractionEntity> listDataTemp = JSON.parseArray(array.toJSONString(), ResultInteractionEntity.class);
                        if (listDataTemp != null) {
                            listData.addAll(listDataTemp);
                        }
                        bbsAdapter.notifyDataSetChanged();
                        String can_loadmore = object.getString("can_loadmore");

                        if (can_loadmore != null && can_loadmore.equals("1")) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                        // The snapshot is rebuilt from listData after every successful page, so it
                        // covers all pages loaded so far.
                        friendsDatasCopy.clear();
                        friendsDatasCopy.addAll(listData);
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
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Mirrors the search failure path: the page counter steps back so load-more
                // retries the same page.
                if (page > 0) {
                    page--;
                }

            }
        });
    }

    /**
     * The refresh spinner is stopped at once rather than when the request returns; both page
     * counters are reset and only the member list is reloaded.
     */
    @Override
    public void onRefresh() {
        listview.stopRefresh();
        listview.stopLoadMore();
        page = 0;
        select_page = 0;
        getData();
    }

    /**
     * Paging follows the current mode: search pages reuse the stored keyword, and member pages
     * append to the full list.
     */
    @Override
    public void onLoadMore() {
        listview.stopRefresh();
        listview.stopLoadMore();
        if (data_type.equals("1")) {
            select_page++;
            getFirendLoaalData(keyword);
        } else {
            page++;
            getData();
        }
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Every edit fires a new page-0 search, so typing one letter at a time sends one request
         * per change.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Hiding the header removes the search-bar row while results show; showHandler makes
            // it visible again on cancel.
            if (s.toString().length() > 0) {
                top.setVisibility(View.GONE);//搜索后去除全部好友Item
                select_page = 0;
                getFirendLoaalData(s.toString());
                // keyword is stored only after the request goes out; the request itself uses the
                // edited text passed in directly.
                keyword = s.toString();
                bbsAdapter.setKeyWord(keyword);
            } else {
                // Empty text leaves an empty list rather than the full one; the full list comes
                // back only through the cancel button.
                listData.clear();
                bbsAdapter.setKeyWord("");
                bbsAdapter.notifyDataSetChanged();
            }
        }
    }
}
