/*
 * Notification list screen built on DataBaseFragment. On first view creation it registers a
 * broadcast receiver and fills the shared list from a per-user local cache. It then attaches an
 * adapter whose delete and click callbacks act on that same list, and asks the server for data
 * when fewer than 8 items are cached. Pull-to-refresh and load-more set the direction and
 * message_id fields that getData sends. httpResponseHandler either replaces the list or appends to
 * it, and then rewrites the cache with at most the first 20 items. Push broadcasts can replace one
 * entry and move the new message to the top.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.entity.send.SendInformEntity;
import com.ralnerix.office.health580.entity.send.SendMessageEntity;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.bbs.circle.ReplyDetailsActivity;
import com.ralnerix.office.health580.ui.message.adpter.InformAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.RecodeJson2EntityUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class InformFragment extends DataBaseFragment implements XListView.IXListViewListener {
    private InformAdapter adapter;
    private XListView infrmListView;
    private Context context;
    private DbUtils db;
    /**
     * Single instance handed to the adapter, so any change made by the handlers, the receiver or
     * the click callback shows up after notifyDataSetChanged.
     */
    private LinkedList<ResultNotifysEntity> list = new LinkedList<>();
    /**
     * Guards against registering the receiver twice when the view is recreated; onDestroy clears
     * it after unregistering.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;
    /**
     * "0" asks for the newest page and replaces the list, while "1" asks for the page after
     * message_id and appends; onRefresh and onLoadMore set them and getData reads them.
     */
    private String direction = "0";
    private String message_id = "";
    /**
     * Shared by every list request; it checks direction when the response arrives, not when the
     * request was sent.
     */
    AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Called before the result code is checked, so the list indicators stop even on an
            // error code.
            loadEnd();
            // The response can arrive after the fragment has left its activity, so the activity is
            // checked before the unread mark is hidden.
            if (getActivity() != null) {
                ((MainMessageActivity) getActivity()).setUnreadGone(0);
            }
            String str = new String(bytes);
            Utils.LogE(str);
            // Code 0 is handled as data, codes 3 and 4 send the user to login, and any other code
            // marks a network error in the host activity.
            switch (Utils.getPostResCode(context, str)) {
                case 0:
                    JSONObject dataObj = JSONObject.parseObject(str);
                    ((MainMessageActivity) context).setNetError(false);
                    JSONArray troopsArray = dataObj.getJSONArray("data");
                    // A refresh discards the old items, scrolls back to the top and rewrites the
                    // cache.
                    if (direction.equals("0")) {
                        list.clear();
                        for (int m = 0; m < troopsArray.size(); m++) {
                            ResultNotifysEntity entity = RecodeJson2EntityUtils.getNotificationEntity(troopsArray.getJSONObject(m));
                            list.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                        infrmListView.setSelection(0);
                                        /*************数据保存本地缓存*******/
                        LinkedList<ResultNotifysEntity> cacheList = new LinkedList<>();
                        // Caps the cache at 20 entries; a 35-item list stores items 0 to 19 under
                        // type code 11 for the current user id.
                        for (int i1 = 0; i1 < list.size() && i1 < 20; i1++) {
                            cacheList.add(list.get(i1));
                        }
                        String jsonStr1 = JSON.toJSONString(cacheList);
                        CacheUtils.savaNewStr(new DBCacheEntity(jsonStr1, 11,
                                SharePerfenceUtils.getInstance(context).getU_id()));
                    } else {
                        // Load-more appends the new page after the existing items and writes
                        // nothing to the cache.
                        List<ResultNotifysEntity> list1 = new ArrayList<>();
                        for (int m = 0; m < troopsArray.size(); m++) {
                            ResultNotifysEntity entity = RecodeJson2EntityUtils.getNotificationEntity(troopsArray.getJSONObject(m));
                            list1.add(entity);
                        }
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                    }
                    // Only the string "0" turns pull-up loading off; any other value turns it on.
                    if (dataObj.getString("can_loadmore").equals("0")) {
                        infrmListView.setPullLoadEnable(false);
                    } else {
                        infrmListView.setPullLoadEnable(true);
                    }
                    break;
                case 3:
                    ((MainMessageActivity) context).setNetError(false);
                    Utils.goLogin(context);
                    break;
                case 4:
                    ((MainMessageActivity) context).setNetError(false);
                    Utils.goLogin(context);
                    break;
                default:
                    ((MainMessageActivity) context).setNetError(true);
                    break;
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            loadEnd();
            ((MainMessageActivity) context).setNetError(true);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();
        // The cache table is read from the database held by App.
        db = App.getInstance().getDb();

        if (!isReg) {
            myReceiver = new MyReceiver();
            // One receiver instance handles both actions, and onReceive tells them apart.
            IntentFilter intentFilter = new IntentFilter("health580_action_trends_frends");
            intentFilter.addAction("health580_push");
            // From API 33 the receiver is not exported, so only this app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(myReceiver, intentFilter);
            }
            isReg = true;
            try {
                // Looks up the cache row for type 11 and the logged-in user id; findFirst yields
                // null when there is none, and the list then stays empty.
                if (db.tableIsExist(DBCacheEntity.class)) {
                    DBCacheEntity cacheEntity = db.findFirst(Selector.from(DBCacheEntity.class).
                            where("typeCode", "=", 11).
                            and("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));

                    if (cacheEntity != null) {
                        String cacheStrs = cacheEntity.getJsonStr();
                        // The cache can hold two shapes: an object with a "data" array, parsed
                        // like a server response, or a bare JSON array such as "[{…}]" as written
                        // by this class, parsed straight into entities.
                        if (!cacheStrs.startsWith("[")) {
                            JSONObject dataObj = JSONObject.parseObject(cacheStrs);
                            JSONArray troopsArray = dataObj.getJSONArray("data");
                            for (int m = 0; m < troopsArray.size(); m++) {
                                ResultNotifysEntity entity = RecodeJson2EntityUtils.getNotificationEntity(troopsArray.getJSONObject(m));
                                list.add(entity);
                            }
                        } else {
                            JSONArray array = JSON.parseArray(cacheStrs);
                            for (int m = 0; m < array.size(); m++) {
                                String temp = array.get(m).toString();
                                ResultNotifysEntity entity = JSON.parseObject(temp, ResultNotifysEntity.class);
                                list.add(entity);
                            }
                        }
                    }
                }
            } catch (DbException e) {
                // A database error is only printed, and the screen continues with whatever was
                // read so far.
                e.printStackTrace();
            }

        }

        // getSwipe returns the list bound in onCreateView, which has always run before
        // onViewCreated.
        infrmListView = getSwipe();

        adapter = new InformAdapter(getActivity(), list);
        // Sends the row's message id to the server through clear; the cache is rewritten in
        // deleteHandler once the server replies with code 0.
        adapter.setDeleteListener(new InformAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                ResultNotifysEntity entity = list.get(position);
                clear(list.get(position).getMessage_id());
            }
        });
        adapter.setClickListener(new InformAdapter.ClickListener() {
            // The type string picks the target screen: "1" is a post, "2" a reply, "3" praise, "4"
            // new friends and "6" circle changes. Types "0" and "5" set no target class.
            @Override
            public void onClick(int position) {
                ResultNotifysEntity entity = list.get(position);
                Intent intent = new Intent();
                if (entity.getType().equals("0")) {//默认
                } else if (entity.getType().equals("1")) { //帖子
                    intent.setClass(context, BBSDeailsActivity.class);
                    // The extras are added only when the record and its circle id are present.
                    if (entity.getRecord_dict() != null && entity.getRecord_dict().getCircle_id() != null) {
                        intent.putExtra("circle_id", entity.getRecord_dict().getCircle_id());
                        intent.putExtra("json", JSON.toJSONString(entity.getRecord_dict()));
                        intent.putExtra("name",entity.getRecord_dict().getNickname());
                    }
                } else if (entity.getType().equals("2")) {//评论
                    intent.setClass(context, ReplyDetailsActivity.class);
                    if (entity.getComment_dict() != null && entity.getComment_dict().getComment_id() != null)
                        intent.putExtra("json", JSON.toJSONString(entity.getComment_dict()));
                } else if (entity.getType().equals("3")) {//好友赞
                    intent.setClass(context, PraiseMeActivity.class);
                } else if (entity.getType().equals("4")) {//新朋友
                    intent.setClass(context, NewFriendsActivity.class);
                } else if (entity.getType().equals("5")) {//赞
                } else if (entity.getType().equals("6")) {//圈成员变更
                    intent.setClass(context, MsgCircleActivity.class);
                }

                // Here "1" marks an unread item: it is switched to "0" locally and the next screen
                // receives an "unread" extra.
                if (entity.getIs_read().equals("1")) {
                    entity.setIs_read("0");
                    adapter.notifyDataSetChanged();
                    intent.putExtra("unread", "unread");
                }
                startActivity(intent);
                // Runs after the local flag changes, so the badge check and the cache both see the
                // item as read.
                setUnread();
            }
        });

        // The list is shown at once, even when it is empty, while the server request runs.
        setState(LoadState.LOADSSUCCESS);
        infrmListView.setXListViewListener(this);
        infrmListView.setAdapter(adapter);
        // With fewer than 8 items, for example 5 cached entries, pull-up loading is turned off and
        // a fresh page is requested.
        if (adapter.getCount() < 8) {
            infrmListView.setPullLoadEnable(false);
        } else {
            infrmListView.setPullLoadEnable(true);
        }
        if (list.size() < 8) {
            getData();
        }

    }

    @Override
    public void onRefresh() {
        // Resets paging so the next response replaces the list from the top.
        direction = "0";
        message_id = "";
        if (infrmListView.getAdapter().getCount() > 0) {
            infrmListView.setSelection(0);
        }
        getData();
    }

    @Override
    public void onLoadMore() {
        direction = "1";
        // The last item's id is the paging cursor; with an empty list there is nothing to continue
        // from, so the call falls back to a refresh.
        if (list != null && list.size() != 0) {
            message_id = list.get(list.size() - 1).getMessage_id();
        } else {
            message_id = "";
            direction = "0";
        }
        getData();
    }

    /**
     * Sends the current direction and message_id; the reply always goes to httpResponseHandler.
     */
    private void getData() {
        /***************** 传递信息****************/
        SendInformEntity entity = new SendInformEntity();
        entity.setDirection(direction);
        entity.setMessage_id(message_id);
        /****** 网络访问 *********************/
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/message/messageOpt", "NotyListAll",
                "NotyListAll", entity, httpResponseHandler);
    }

    /***
     * 设置未读
     */
    private void setUnread() {
        // The badge is hidden only when no item of type 3 or above is still "1". Types that are
        // null or empty count as 0. For example, an unread type "2" does not keep the badge, but
        // an unread type "4" does.
        boolean isAllRead = true;
        for (int i = 0; i < list.size(); i++) {
            int type = 0;
            if (list.get(i).getType() != null && list.get(i).getType().length() > 0)
                type = Integer.parseInt(list.get(i).getType());
            if (list.get(i).getIs_read().equals("1") && type >= 3) {
                isAllRead = false;
            }
        }
        if (isAllRead) {
            ((MainMessageActivity) getActivity()).setUnreadGone(0);
        }
        //本地缓存
        LinkedList<ResultNotifysEntity> cacheList = new LinkedList<>();
        // Saves the changed read flags under the same 20-item cap used after a refresh.
        for (int i = 0; i < list.size() && i < 20; i++) {
            cacheList.add(list.get(i));
        }
        String jsonStr = JSON.toJSONString(cacheList);

        CacheUtils.savaNewStr(new DBCacheEntity(jsonStr, 11,
                SharePerfenceUtils.getInstance(context).getU_id()));
        SendInformEntity entity = new SendInformEntity();
        entity.setDirection(direction);
        entity.setMessage_id(message_id);
    }


    public void onScreen() {
        // Refreshes only when the host activity reports tab 2 as showing and the list has already
        // been bound.
        if (getActivity() != null && ((MainMessageActivity) getActivity()).getShowState(2) && infrmListView != null) {
            infrmListView.startRefresh();
        }
    }

    public void goneScreen() {
    }

    public void clear(String message_id) {
        // The response is handled by deleteHandler; the shared list is not changed in this method.
        SendMessageEntity sendMessageEntity = new SendMessageEntity();
        sendMessageEntity.setMessage_id(message_id);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/message/messageOpt", "DelMessage", "DelMessage",
                sendMessageEntity, deleteHandler);
    }

    AsyncHttpResponseHandler deleteHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String str = new String(bytes);
            Utils.LogE(str);
            switch (Utils.getPostResCode(context, str)) {
                case 0:
                    //本地缓存
                    LinkedList<ResultNotifysEntity> cacheList = new LinkedList<>();
                    for (int i1 = 0; i1 < list.size() && i1 < 20; i1++) {
                        cacheList.add(list.get(i1));
                    }
                    String jsonStr = JSON.toJSONString(cacheList);
                    CacheUtils.savaNewStr(new DBCacheEntity(jsonStr, 11,
                            SharePerfenceUtils.getInstance(context).getU_id()));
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

        // A failed delete only flags a network error; it does not touch the list or the cache.
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ((MainMessageActivity) context).setNetError(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only what onViewCreated registered, which keeps calls to unregisterReceiver
        // paired with registration.
        if (isReg) {
            context.unregisterReceiver(myReceiver);
            isReg = false;
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_action_trends_frends")) {
                String itemAction = intent.getStringExtra("itemAction");
                if (itemAction.equals("health580_action_server_delete")) {
                    int pos = intent.getIntExtra("pos", -1);
                    String messageId = intent.getStringExtra("key");
                }
            } else if (intent.getAction().equals("health580_push")) {
                Bundle bundle = intent.getExtras();
                // For a "health580_push_replace_msg" push, the message whose id equals function_id
                // is dropped and the entity parsed from "data" is put at the top of the list.
                if (bundle.getString("type").equals("health580_push_replace_msg")) {
                    String dataStr = bundle.getString("data");
                    ResultNotifysEntity entity = JSON.parseObject(dataStr,ResultNotifysEntity.class);
                    String function_id = bundle.getString("function_id");
                    // 移除被替换的旧消息，新消息置顶
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMessage_id().equals(function_id)) {
                            list.remove(i);
                        }
                    }
                    list.addFirst(entity);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
