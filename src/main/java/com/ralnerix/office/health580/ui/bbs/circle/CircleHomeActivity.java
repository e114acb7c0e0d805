/*
 * Runs the home screen of one circle: a header with the circle's details, a second header holding
 * a tab row and the pinned-post list, and a pull-to-refresh list of posts below. onCreate first
 * shows cached posts, cached pinned posts and the cached circle row, then asks the server for
 * fresh details, pinned posts and the first page of posts. Successful replies refill dataList and
 * dataTopList and save fresh caches. The paging cursor lives in record_id and direction, which
 * onRefresh, onLoadMore and the receiver set before each posts request. A registered receiver and
 * onActivityResult keep the two lists in step with actions taken on other screens.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.download.utils.TextUtils;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBCircleDetailData;
import com.ralnerix.office.health580.localentity.LocalTrendsEntity;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleHomeAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.CircleTopAdapter;
import com.ralnerix.office.health580.ui.bbs.edit.EditCircleActivity;
import com.ralnerix.office.health580.ui.message.set.ChatSelectActivity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.util.task.Task;
import com.ralnerix.office.health580.util.task.TaskScheduler;
import com.ralnerix.office.health580.view.PopWindowCircleMore;
import com.ralnerix.office.health580.view.PopWindowCustody;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.floatingactionbutton.AddFloatingActionTextButton;
import com.ralnerix.office.health580.view.floatingactionbutton.FloatingActionsMenu;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * 论坛主界面
 */

public class CircleHomeActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener {
    private RelativeLayout goBack;
    private TextView title;
    private RelativeLayout titleLL;
    /**
     * Opens CircleInfoActivity with the circle's JSON once details are loaded.
     */
    private LinearLayout goRight;//...图标

    /**
     * Sticky copy of the tab row; the scroll listener shows it once the in-list tab header reaches
     * the title bar.
     */
    private LinearLayout llAll;
    private LinearLayout llHot;
    private LinearLayout llInteract;
    private LinearLayout llMember;

    /**
     * Holds two added header views ahead of the post rows, so its item positions are offset from
     * dataList indexes; the click handler subtracts 3.
     */
    private XListView listView;

    private TextView joinTopic;//话题加入框

    /**
     * Inflated header with owner name, member count, circle number, join/sign button and
     * background image; setUiView fills it.
     */
    private View topImageView;
    private ImageView ImageAddV;//加V
    private TextView toptextCircleAdminName;//内容内频道主
    private TextView toptextMember;//内容内成员数
    private TextView toptextNumber;//内容内频道号
    private TextView topuserHint;//关注提示
    private TextView topuserIntroduce;//简介
    private ImageView imageBackground;
    /**
     * Second list header: the tab row (ids llHot, llInteract, llMember, llChat) and the
     * pinned-post ListView.
     */
    private View topImageView2;
    private LinearLayout topllHot;
    private LinearLayout topllInteract;
    private LinearLayout topllMember;
    private LinearLayout llList;
    private LinearLayout llChat;
    /**
     * Pinned posts, shown inside a header rather than as rows of the main list; each refill is
     * remeasured through Utils.setListViewHeightBasedOnChildren.
     */
    private ListView topListview;

    /**
     * Both adapters are built on the very list objects held here, so the code mutates dataList and
     * dataTopList in place and then calls notifyDataSetChanged; replacing the list objects would
     * detach them.
     */
    private CircleHomeAdapter bbsAdapter;
    private CircleTopAdapter circleTopAdapter;
    /**
     * Floating post menu; hidden for non-members and collapsed at once for blacklisted users.
     */
    private FloatingActionsMenu Llmultiple;
    private AddFloatingActionTextButton btImageText;
    private AddFloatingActionTextButton btArticle;
    private Context mContext;

    /**
     * 视图影藏距离
     */
    private int floatHeight = 0, floatHeight_gap = 0, floatHeight2 = 0;
    /**
     * 是否显示更多操作
     */
    private PopWindowCircleMore popWindowCircleMore = null;

    /**
     * 全部数据
     */
    private List<CircleRecordsListData> dataTopList = new ArrayList<>();
    /**
     * A LinkedList so onActivityResult can put a freshly posted item at the head with addFirst.
     */
    private LinkedList<CircleRecordsListData> dataList = new LinkedList<>();
    /**
     * 圈子id
     */
    private String circle_id = "";
    /**
     * 帖子id
     */
    private String record_id = "";
    /**
     * 请求方向，下拉刷新为0,上拉加载为1
     */
    private int direction = 0;

    /**
     * Circle details for the current user; null until the local DB read or the server reply fills
     * it, which is why most click paths check it and show a "data_get" toast otherwise.
     */
    private DBCircleDetailData dbCircleDetailData;

    /**
     * 处理当有广播发出时要处理的事件
     */
    private MyReceiver myReceiver;

    /**
     * Local database handle; set in onCreate before getCircleLocalDetail reads from it.
     */
    private DbUtils db;
    /**
     * Top of the second visible child, recorded on each qualifying scroll event.
     */
    private int scrollY = 0;

    /**
     * 是否为管理员
     */
    private String is_admin = "0";

    /**
     * Guards receiver registration so onDestroy unregisters only when a registration really
     * happened.
     */
    private boolean isReg = false;

    /**
     * The order matters: views must exist before initList and setListener use them, circle_id must
     * be read from the intent before any load because every cache key, DB query and request uses
     * it, and db must be set before getCircleLocalDetail runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_circle_home);
        findViews();
        initList();
        setListener();
        // Registers one receiver for six actions; MyReceiver branches on the action string.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("health580_action_trends_square");
            intentFilter.addAction("health580_action_circle_home_shield_delete");
            intentFilter.addAction("health580_action_circle_home_top");
            intentFilter.addAction("health580_action_circle_home_updete_item");
            intentFilter.addAction("health580_action_circle_home_updete_detail");
            intentFilter.addAction("health580_action_circle_delete");
            // On Android 13 and later a runtime receiver must state its export flag;
            // RECEIVER_NOT_EXPORTED keeps it from receiving other apps' broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, intentFilter);
            }
            isReg = true;
        }
        // Without the extra, circle_id stays the empty string and every request and lookup uses
        // that.
        if (getIntent().hasExtra("circle_id")) {
            circle_id = getIntent().getStringExtra("circle_id");
        }
        db = App.getInstance().getDb();
        // floatHeight starts from the pinned list's measured height plus a 12 dp gap; floatHeight2
        // is the title bar height, the threshold the scroll listener compares against.
        floatHeight = Utils.setListViewHeightBasedOnChildren(topListview);
        floatHeight_gap += DrawUtil.dp2px(mContext, 12);
        floatHeight += floatHeight_gap;
        floatHeight2 = (int) getResources().getDimension(R.dimen.title_height);

        //本地的数据显示
        getLocality();
        //先展示本地的缓存数据
        getCircleLocalDetail();
        //刷新圈子信息
        getCircleDetailData();
        //获取置顶帖子
        getCircleTopData();
        //获取帖子列表
        getCircleRecordsData();
    }

    /**
     * 数据初始化及适配
     */
    private void initList() {
        // Wires both adapters, click handling for the two lists, the two list headers, the scroll
        // listener and the per-post "more" menu.
        circleTopAdapter = new CircleTopAdapter(mContext, dataTopList);
        topListview.setAdapter(circleTopAdapter);

        bbsAdapter = new CircleHomeAdapter(mContext, dataList, getParent());
        listView.setAdapter(bbsAdapter);
        // Pull-to-load stays off until a cached or server response carries can_loadmore equal to
        // "1".
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //前三项为列表头部
                if (position < 3) return;
                // While the more-popup is open a tap only closes it; otherwise, e.g. position 5
                // maps to dataList index 2.
                if (popWindowCircleMore == null) {
                    // Posts still marked local (just composed, not yet replaced by the server
                    // copy) do not open detail, and detail also needs the circle name and id from
                    // dbCircleDetailData.
                    if (!dataList.get(position - 3).isLocal() && dbCircleDetailData != null) {
                        Utils.showBBSDetails(mContext, JSONObject.toJSONString(dataList.get(position - 3)),
                                dbCircleDetailData.getName(), dbCircleDetailData.getCircle_id());
                    }
                } else {
                    closeReplyWindow();
                }
            }
        });
        // Pinned rows are a plain ListView with no headers, so position is the dataTopList index
        // directly.
        topListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (dbCircleDetailData == null) return;
                Utils.showBBSDetails(mContext, JSONObject.toJSONString(dataTopList.get(position)),
                        dbCircleDetailData.getName(), dbCircleDetailData.getCircle_id());
            }
        });
        // Header order is relied on by the scroll listener, which reads child index 1 when the
        // first visible item is 1.
        listView.addHeaderView(topImageView);
        listView.addHeaderView(topImageView2);
        listView.setOnScrollListener(scrollListener);
        // The adapter reports postion as a dataList index, not a list position, so every branch
        // below indexes dataList directly.
        bbsAdapter.setByWhatListener(new CircleHomeAdapter.ByWhatListener() {
            @Override
            public void onByWhat(final int postion, final View view) {
                // Closing first means any open popup is dismissed and its field cleared before the
                // check below builds a fresh one for this post.
                closeReplyWindow();
                String is_owner = "";
                if (dbCircleDetailData != null) {
                    is_owner = dbCircleDetailData.getOwner_uid();
                }
                if (popWindowCircleMore == null) {
                    // The popup receives is_admin, the post author's uid and the circle owner's
                    // uid; the option codes it reports back are 1 shield, 2 pin, 3 blacklist, 4
                    // delete.
                    popWindowCircleMore = new PopWindowCircleMore(mContext, view, is_admin,
                            dataList.get(postion).getRecord_uid(), is_owner);
                    popWindowCircleMore.setOnDoListener(new PopWindowCircleMore.OnDoListener() {
                        @Override
                        public void onMore(int pos) {
                            if (pos == 1) {//屏蔽
                                shieldingRecord(postion);
                            } else if (pos == 2) {//置顶
                                topRecord(postion);
                            } else if (pos == 3) {//黑名单
                                // Blacklisting first asks for a black_type in a second popup, then
                                // sends it with the post author's uid.
                                final PopWindowCustody popWindowCustody = new PopWindowCustody(mContext, view);
                                popWindowCustody.setUpdateListener(new PopWindowCustody.UpdateListener() {
                                    @Override
                                    public void isSelect(String black_type) {
                                        SetCircleBlack(dataList.get(postion).getRecord_uid(), black_type);
                                    }
                                });
                                popWindowCustody.show();
                            } else if (pos == 4) {//删除
                                // Delete asks for confirmation in a version-style dialog reused
                                // with custom text and no title.
                                PopWindowVersion mPopWindowVersion = new PopWindowVersion(mContext, view, new ResultVersionEntity());
                                mPopWindowVersion.setToastStr(getString(R.string.delete_hint));
                                mPopWindowVersion.setRightButtonTxt(getString(R.string.ok));
                                mPopWindowVersion.setLeftButtonTxt(getString(R.string.cancel));
                                mPopWindowVersion.setTitleVisible(View.GONE);
                                mPopWindowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
                                    @Override
                                    public void isUpdate(Boolean isUpdate) {
                                        if (isUpdate) {
                                            // deleteRecord only calls the server; the row leaves
                                            // this list when this activity's own receiver gets the
                                            // shield_delete broadcast and removes it by data_key,
                                            // so the JSON is built here while the index is still
                                            // valid.
                                            deleteRecord(dataList.get(postion));
                                            //广播代表要描述的新闻已经被删除，提交给新闻列表进行删除
                                            Intent answerIntent = new Intent("health580_action_circle_home_shield_delete");
                                            answerIntent.putExtra("json", JSON.toJSONString(dataList.get(postion)));
                                            mContext.sendBroadcast(answerIntent);
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                mPopWindowVersion.show();
                            }
                        }
                    });
                    popWindowCircleMore.show();
                } else {
                    closeReplyWindow();
                }
            }
        });
    }

    /**
     * 控件事件监听
     */
    private void setListener() {
        // When the menu opens and the circle row marks the user blacklisted (is_black "1"), it is
        // collapsed right away and a hint shown; a null row or null flag lets it open.
        Llmultiple.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                if (dbCircleDetailData == null) return;
                if (dbCircleDetailData.getIs_black() == null) return;
                if (dbCircleDetailData.getIs_black().equals("1")) {
                    Llmultiple.collapse();
                    Utils.makeText(mContext, getString(R.string.black_hint), true);
                }
            }

            @Override
            public void onMenuCollapsed() {
            }
        });
        // Every click routes to onClick by view id; the top* tab views share ids with the sticky
        // row, so one case serves both copies.
        goBack.setOnClickListener(this);
        llHot.setOnClickListener(this);
        topllHot.setOnClickListener(this);
        llInteract.setOnClickListener(this);
        topllInteract.setOnClickListener(this);
        llMember.setOnClickListener(this);
        topllMember.setOnClickListener(this);
        topuserHint.setOnClickListener(this);
        joinTopic.setOnClickListener(this);
        goRight.setOnClickListener(this);
        Llmultiple.setOnClickListener(this);
        btImageText.setOnClickListener(this);
        btArticle.setOnClickListener(this);
        toptextCircleAdminName.setOnClickListener(this);
        topuserIntroduce.setOnClickListener(this);
        llChat.setOnClickListener(this);
    }

    /**
     * 关闭话题操作列表
     */
    public void closeReplyWindow() {
        // Clearing the field is what the item-click handlers test to decide between closing a
        // popup and acting on the tap.
        if (popWindowCircleMore != null) {
            popWindowCircleMore.closeWindow();
            popWindowCircleMore = null;
        }
    }

    /**
     * 获取本地数据，如果本地有则显示
     */
    private void getLocality() {

        // Two background tasks read cached JSON stored under the current circle_id: one for the
        // posts list, one for the pinned list.
        Task<List<CircleRecordsListData>> resultTask = new Task<List<CircleRecordsListData>>() {

            @Override
            public List<CircleRecordsListData> doInBackground() throws InterruptedException {
                String dataString = CacheUtils.getJSONString(mContext, DBCacheConfig.CIRCLE_HOME_LAST, circle_id);
                List<CircleRecordsListData> listDatas = null;
                // A missing or empty cache returns null; onSuccess then adds nothing but still
                // notifies the adapter.
                if (dataString != null && dataString.length() > 0) {
                    JSONObject jsonObject = JSONObject.parseObject(dataString);
                    JSONArray dataJson = jsonObject.getJSONArray("data");
                    listDatas = JSON.parseArray(dataJson.toJSONString(), CircleRecordsListData.class);
                }
                return listDatas;
            }

            @Override
            public void onSuccess(List<CircleRecordsListData> result) {
                if (result != null && result.size() > 0) {
                    // Cached rows are appended to whatever dataList already holds; a later
                    // first-page server reply clears the list before refilling it.
                    dataList.addAll(result);
                }
                bbsAdapter.notifyDataSetChanged();
            }
        };
        TaskScheduler.execute(resultTask);

        Task<List<CircleRecordsListData>> task = new Task<List<CircleRecordsListData>>() {

            // Carries the cached can_loadmore from doInBackground to onSuccess within this one
            // task instance.
            private String can_loadmore;

            @Override
            public List<CircleRecordsListData> doInBackground() throws InterruptedException {
                String dataString = CacheUtils.getJSONString(mContext, DBCacheConfig.CIRCLE_HOME_TOP_LAST, circle_id);
                List<CircleRecordsListData> listDatas = null;
                if (dataString != null && dataString.length() > 0) {
                    JSONObject jsonObject = JSONObject.parseObject(dataString);
                    JSONArray dataJson = jsonObject.getJSONArray("data");
                    can_loadmore = jsonObject.getString("can_loadmore");
                    listDatas = JSON.parseArray(dataJson.toJSONString(), CircleRecordsListData.class);
                }
                return listDatas;

            }

            @Override
            public void onSuccess(List<CircleRecordsListData> result) {
                if (result != null && result.size() > 0) {
                    dataTopList.addAll(result);
                }
                notifyDataSetChangedTop();
                // The flag read from the pinned cache decides whether pull-to-load is enabled on
                // the main posts list.
                if (!TextUtils.isEmpty(can_loadmore) && can_loadmore.equals("1")) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
            }
        };
        TaskScheduler.execute(task);
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        title = (TextView) findViewById(R.id.title);
        titleLL = (RelativeLayout) findViewById(R.id.titleLL);
        goRight = (LinearLayout) findViewById(R.id.goRight);

        llAll = (LinearLayout) findViewById(R.id.llAll);
        llHot = (LinearLayout) findViewById(R.id.llHot);
        llInteract = (LinearLayout) findViewById(R.id.llInteract);
        llMember = (LinearLayout) findViewById(R.id.llMember);

        listView = (XListView) findViewById(R.id.listview);

        joinTopic = (TextView) findViewById(R.id.joinTopic);

        // Headers are inflated with no parent, so their views are looked up on the header object,
        // not through the activity.
        topImageView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_circle_home_top, null);
        // Looked up in the activity layout rather than in the info header.
        ImageAddV = (ImageView) findViewById(R.id.ImageAddV);
        toptextCircleAdminName = (TextView) topImageView.findViewById(R.id.textCircleAdminName);
        toptextMember = (TextView) topImageView.findViewById(R.id.textMember);
        toptextNumber = (TextView) topImageView.findViewById(R.id.textNumber);
        topuserHint = (TextView) topImageView.findViewById(R.id.userHint);
        topuserIntroduce = (TextView) topImageView.findViewById(R.id.userIntroduce);
        imageBackground = (ImageView) topImageView.findViewById(R.id.imageBackground);

        topImageView2 = LayoutInflater.from(mContext).inflate(
                R.layout.activity_circle_float, null);
        // These reuse the sticky row's ids inside the second header, which is why onClick needs no
        // separate cases for them.
        topllHot = (LinearLayout) topImageView2.findViewById(R.id.llHot);
        topllInteract = (LinearLayout) topImageView2.findViewById(R.id.llInteract);
        topllMember = (LinearLayout) topImageView2.findViewById(R.id.llMember);
        llList = (LinearLayout) topImageView2.findViewById(R.id.llList);
        llChat = (LinearLayout) topImageView2.findViewById(R.id.llChat);
        // Same id as the main list, but searched inside topImageView2, so it finds the pinned
        // ListView.
        topListview = (ListView) topImageView2.findViewById(R.id.listview);

        Llmultiple = (FloatingActionsMenu) findViewById(R.id.Llmultiple);
        btImageText = (AddFloatingActionTextButton) findViewById(R.id.btImageText);
        btArticle = (AddFloatingActionTextButton) findViewById(R.id.btArticle);
    }

    @Override
    public void onClick(View view) {
        // Each navigation case needs dbCircleDetailData loaded; without it a "data_get" toast is
        // shown and nothing opens.
        int rid = view.getId();
        Intent intent = null;
        //根据点击事件选择
        switch (rid) {
            case R.id.goBack://返回
                finish();
                break;
            case R.id.llHot:
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, HotStickActivity.class);
                    intent.putExtra("is_admin", is_admin);
                    intent.putExtra("json", JSON.toJSONString(dbCircleDetailData));
                    startActivity(intent);

                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            // Both the tab and the chat entry open ChatSelectActivity with the circle JSON.
            case R.id.llInteract:
            case R.id.llChat:
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, ChatSelectActivity.class);
                    intent.putExtra("json", JSON.toJSONString(dbCircleDetailData));
                    startActivity(intent);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            case R.id.llMember:
                // Copies the admin uid list into a new ArrayList and passes it with the circle id
                // to the member screen; a null admin list falls to the toast.
                if (dbCircleDetailData != null && dbCircleDetailData.getAdmin_uids() != null) {
                    intent = new Intent(mContext, CircleMemberActivity.class);
                    intent.putExtra("circle_id", dbCircleDetailData.getCircle_id());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < dbCircleDetailData.getAdmin_uids().size(); i++) {
                        list.add(dbCircleDetailData.getAdmin_uids().get(i));
                    }
                    intent.putParcelableArrayListExtra("list", (ArrayList) list);
                    startActivity(intent);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            case R.id.goRight://右上角按钮
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, CircleInfoActivity.class);
                    intent.putExtra("json", JSON.toJSONString(dbCircleDetailData));
                    startActivity(intent);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            // The menu is collapsed before leaving; request code 6 opens the editor, and
            // onActivityResult acts on resultCode 1001 without checking the request code.
            case R.id.btImageText://发表图文
                Llmultiple.collapse();
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, EditCircleActivity.class);
                    intent.putExtra("circle_id", dbCircleDetailData.getCircle_id());
                    startActivityForResult(intent, 6);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            case R.id.btArticle://发表文章
                Llmultiple.collapse();
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, EditCircleActivity.class);
                    intent.putExtra("circle_id", dbCircleDetailData.getCircle_id());
                    // The extra type "1" is the only difference between the article and image-text
                    // entries.
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 6);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            case R.id.joinTopic://添加
                if (dbCircleDetailData != null) {
                    intent = new Intent(mContext, EditCircleActivity.class);
                    intent.putExtra("circle_id", dbCircleDetailData.getCircle_id());
                    startActivityForResult(intent, 6);
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
            case R.id.textCircleAdminName:
                if (dbCircleDetailData != null && dbCircleDetailData.getOwner_uid() != null
                        && dbCircleDetailData.getOwner_uid().length() > 0) {
                    AdapterUtils.startUsreMain4Id(mContext, dbCircleDetailData.getOwner_uid());
                }
                break;
            case R.id.userHint://关注
                if (dbCircleDetailData != null) {
                    // Three states: a non-member joins, a member who has not signed in today
                    // signs, and a signed-in member just sees the signed state again; flags and
                    // button are updated at once, before the server replies.
                    if (dbCircleDetailData.getIs_member().equals("0")) {
                        //加入圈子
                        getCircleJoinData();
                        dbCircleDetailData.setIs_member("1");
                        topuserHint.setText(getString(R.string.sign));
                        topuserHint.setBackgroundResource(R.drawable.shape_circle_top_yellow);
                    } else if (dbCircleDetailData.getIs_sign().equals("0")) {
                        //今日未签到，签到
                        getCircleSignData();
                        topuserHint.setText(getString(R.string.signed_in));
                        dbCircleDetailData.setIs_sign("1");
                        topuserHint.setBackgroundResource(R.drawable.shape_circle_top_gray);
                    } else {
                        topuserHint.setText(getString(R.string.signed_in));
                        topuserHint.setBackgroundResource(R.drawable.shape_circle_top_gray);
                    }
                } else {
                    Utils.makeText(mContext, getString(R.string.data_get), true);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadEnd();
        record_id = "";
        direction = 0;
        getCircleTopData();
        getCircleRecordsData();
    }

    private void loadEnd() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        loadEnd();
        if (circle_id != null
                && circle_id.length() > 0 && dataList.size() > 0) {
            record_id = dataList.get(dataList.size() - 1).getRecord_id();
            direction = 1;
        }

        getCircleRecordsData();
    }

    /**
     * 对置顶的帖子做更新
     */
    private void notifyDataSetChangedTop() {
        // Shows the pinned section only when it has rows; the adapter is notified before the list
        // is remeasured so the measured height includes the new rows, and floatHeight ends as the
        // value that measurement returns.
        if (dataTopList != null && dataTopList.size() > 0) {
            llList.setVisibility(View.VISIBLE);
            floatHeight += floatHeight_gap * 2;
        } else {
            llList.setVisibility(View.GONE);
            floatHeight += floatHeight_gap;
        }
        circleTopAdapter.notifyDataSetChanged();
        floatHeight = Utils.setListViewHeightBasedOnChildren(topListview);
    }

    /**
     * 当前数据库的当前频道信息
     */
    private void getCircleLocalDetail() {
        // Loads the cached circle row matching the current user id and circle_id; the field is set
        // in the background and setUiView reads the field rather than the task result.
        Task<DBCircleDetailData> task = new Task<DBCircleDetailData>() {

            @Override
            public DBCircleDetailData doInBackground() throws InterruptedException {
                try {
                    dbCircleDetailData = db.findFirst(Selector.from(DBCircleDetailData.class)
                            .where("u_id", "=", SharePerfenceUtils.getInstance(mContext).getU_id())
                            .and("circle_id", "=", circle_id));

                } catch (DbException e) {
                    // A DbException leaves the field at its previous value; no row found leaves it
                    // null, and setUiView then changes nothing.
                    e.printStackTrace();
                }
                return dbCircleDetailData;
            }

            @Override
            public void onSuccess(DBCircleDetailData result) {
                setUiView();
            }
        };
        TaskScheduler.execute(task);
    }

    /**
     * 绑定控件
     */
    private void setUiView() {
        // Fills the header from dbCircleDetailData and derives is_admin: admin_uids ["12","40"]
        // with current uid "40" gives "1"; a null or empty list gives "0".
        if (dbCircleDetailData != null) {
            if (dbCircleDetailData.getAdmin_uids() != null &&//判断本人是否是管理员
                    dbCircleDetailData.getAdmin_uids().size() > 0) {
                if (dbCircleDetailData.getAdmin_uids().contains(SharePerfenceUtils.getInstance(mContext).getU_id())) {
                    is_admin = "1";
                } else {
                    is_admin = "0";
                }
            } else {
                is_admin = "0";
            }
            // Circle and owner names are stored encoded and turned back into text with
            // decode64String before display.
            title.setText(StringUtils.decode64String(dbCircleDetailData.getName()));
            Utils.setCanReplyImage(dbCircleDetailData.getBackground_photo(), imageBackground);
            toptextCircleAdminName.setText(getString(R.string.channel_master) + StringUtils.decode64String(dbCircleDetailData.getOwner_name()));
            toptextMember.setText(getString(R.string.member) + dbCircleDetailData.getMember_count() + getString(R.string.number_2));
            toptextNumber.setText(getString(R.string.channel_number) + dbCircleDetailData.getNumber());
            // Non-members see the blue follow button and no post menu; members see yellow sign or
            // gray signed-in and the post menu.
            if (dbCircleDetailData.getIs_member().equals("0")) {
                topuserHint.setText(getString(R.string.add_follow));
                topuserHint.setBackgroundResource(R.drawable.shape_circle_top_blue);
                Llmultiple.setVisibility(View.GONE);
            } else {
                if (dbCircleDetailData.getIs_sign().equals("0")) {
                    topuserHint.setText(getString(R.string.sign));
                    topuserHint.setBackgroundResource(R.drawable.shape_circle_top_yellow);
                } else {
                    topuserHint.setText(getString(R.string.signed_in));
                    topuserHint.setBackgroundResource(R.drawable.shape_circle_top_gray);
                }
                Llmultiple.setVisibility(View.VISIBLE);
            }
            if (dbCircleDetailData.getIs_auth() != null && dbCircleDetailData.getIs_auth().equals("1")) {
                ImageAddV.setVisibility(View.VISIBLE);
            } else {
                ImageAddV.setVisibility(View.GONE);
            }
            bbsAdapter.setDbCircleDetailData(dbCircleDetailData);
            // A circle of type "1" that the user has not joined closes this screen after a toast
            // and a circle_new broadcast; the earlier setup still ran for this pass.
            if (dbCircleDetailData.getType().equals("1") && dbCircleDetailData.getIs_member().equals("0")) {
                Utils.makeText(mContext, getString(R.string.apply_accession), true);
                topuserHint.setVisibility(View.GONE);
                Llmultiple.setVisibility(View.GONE);
                Intent answerIntent = new Intent("health580_action_circle_new");
                mContext.sendBroadcast(answerIntent);
                finish();
            }
            Utils.LogE("dbCircleDetailData.getOwner_uid()=" + dbCircleDetailData.getOwner_uid());
            // Only the circle owner sees the interact tab and the chat entry.
            if (dbCircleDetailData.getOwner_uid() != null &&
                    dbCircleDetailData.getOwner_uid().equals(SharePerfenceUtils.getInstance(mContext).getU_id())) {
                llInteract.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.VISIBLE);
            } else {
                llInteract.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取圈子详细信息
     */
    private void getCircleDetailData() {
        // Asks the server for circle details; result code 0 means success, 3 or 4 sends the user
        // to login, other codes are ignored.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "CircleDetail", "CircleDetail", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                loadEnd();
                final String jsonStr = new String(bytes);
                switch (Utils.getPostResCode(mContext, jsonStr)) {
                    case 0://获取信息成功
                        Task<DBCircleDetailData> task = new Task<DBCircleDetailData>() {
                            @Override
                            public DBCircleDetailData doInBackground() throws InterruptedException {
                                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                // The reply replaces the row cached for this user and circle: the
                                // old row is deleted, the new one is stamped with the current u_id
                                // and saved, so at most one row per user and circle remains after
                                // a successful pass.
                                dbCircleDetailData = JSON.parseObject(dataJson.toJSONString(), DBCircleDetailData.class);
                                if (dbCircleDetailData != null) {
                                    try {
                                        db.delete(DBCircleDetailData.class, WhereBuilder.b("u_id", "=",
                                                SharePerfenceUtils.getInstance(mContext).getU_id()).and("circle_id", "=", circle_id));
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    dbCircleDetailData.setU_id(SharePerfenceUtils.getInstance(mContext).getU_id());
                                    try {
                                        db.save(dbCircleDetailData);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    // A reply whose data parses to null returns null, which
                                    // onSuccess treats as a deleted circle.
                                    return dbCircleDetailData;
                                }
                                return null;
                            }

                            @Override
                            public void onSuccess(DBCircleDetailData result) {
                                if (result != null) {
                                    setUiView();
                                    // Shows the join/sign button again, undoing a hide left by an
                                    // earlier setUiView pass.
                                    topuserHint.setVisibility(View.VISIBLE);
                                } else {
                                    Utils.makeText(mContext, getString(R.string.channel_deleted), true);
                                    // A deleted circle shows a toast and closes the screen about
                                    // two seconds later.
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
                                }
                            }
                        };
                        TaskScheduler.execute(task);

                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(mContext);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadEnd();
                // A failed request broadcasts network_state with is_error true for other
                // listeners.
                Intent answerIntent = new Intent("network_state");
                answerIntent.putExtra("is_error", true);
                sendBroadcast(answerIntent);
            }
        });
    }

    /**
     * 获取圈子置顶数据
     */
    private void getCircleTopData() {
        // The pinned list is always requested from the start: empty record_id and direction "0".
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setRecord_id("");
        sendEntity.setDirection("0");
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "CircleTopRecords", "CircleTopRecords", sendEntity, httpCircleTopHandler);
    }

    /**
     * On result code 0 the pinned list is cleared and refilled from the reply's data array.
     */
    AsyncHttpResponseHandler httpCircleTopHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            loadEnd();
            final String jsonStr = new String(bytes);
            switch (Utils.getPostResCode(mContext, jsonStr)) {
                case 0:
                    dataTopList.clear();
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    JSONArray dataJson = jsonObject.getJSONArray("data");
                    List<CircleRecordsListData> listDatas = JSON.parseArray(dataJson.toJSONString(), CircleRecordsListData.class);
                    if (listDatas != null && listDatas.size() > 0) {
                        dataTopList.addAll(listDatas);
                    }
                    notifyDataSetChangedTop();
                    TaskScheduler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // direction is the posts-list cursor shared with the posts requests;
                            // the pinned reply is cached only while that cursor is on the first
                            // page.
                            if (direction == 0) {
                                CacheUtils.savaNewCircleIdStr(new DBCacheEntity(jsonStr, DBCacheConfig.CIRCLE_HOME_TOP_LAST,
                                        SharePerfenceUtils.getInstance(mContext).getU_id(), circle_id));
                            }
                        }
                    });
                    break;
                case 3:
                case 4:
                    Utils.goLogin(mContext);
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    };

    /**
     * 屏蔽帖子接口
     *
     * @param postion
     */
    private void shieldingRecord(int postion) {
        // The record id is read before the row is removed; the row leaves the list and the adapter
        // is notified before the server call, whose reply is only logged.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setRecord_id(dataList.get(postion).getRecord_id());
        dataList.remove(postion);
        bbsAdapter.notifyDataSetChanged();
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/record/recordOpt", "ShieldRecord", "ShieldRecord", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                Utils.LogE("jsonStr=" + jsonStr);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 置顶帖子接口
     *
     * @param postion
     */
    private void topRecord(int postion) {
        // Marks the post pinned and moves the same object from dataList to dataTopList; both UI
        // lists change before the request is sent.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setRecord_id(dataList.get(postion).getRecord_id());
        sendEntity.setData_key(dataList.get(postion).getData_key());
        sendEntity.setIs_top("1");
        dataList.get(postion).setIs_top("1");
        // The object is added to the pinned list before being removed from the posts list, so the
        // index still points at it while it is copied across.
        dataTopList.add(dataList.get(postion));
        notifyDataSetChangedTop();
        dataList.remove(postion);
        bbsAdapter.notifyDataSetChanged();
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/record/recordOpt", "TopRecord", "TopRecord", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                Utils.LogE("jsonStr=" + jsonStr);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 添加屏蔽用户接口
     */
    private void SetCircleBlack(String other_uid, String black_type) {
        // Sends the circle id, the author's uid and the chosen black_type; any HTTP success shows
        // the dark_room toast, whatever the result code.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setOther_uid(other_uid);
        sendEntity.setBlack_type(black_type);
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "SetCircleBlack", "SetCircleBlack", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                Utils.LogE("jsonStr=" + jsonStr);
                Utils.makeText(mContext, getString(R.string.dark_room), true);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 删除屏帖子
     *
     * @param data_value
     */
    private void deleteRecord(CircleRecordsListData data_value) {
        // Sends the post's record id and data_key; success shows a toast, and list removal is left
        // to the shield_delete broadcast.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setRecord_id(data_value.getRecord_id());
        sendEntity.setData_key(data_value.getData_key());
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/record/recordOpt", "DelRecord", "DelRecord", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                Utils.LogE("jsonStr=" + jsonStr);
                Utils.makeText(mContext, getString(R.string.delete_successfully), true);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 获取圈子帖子信息
     */
    private void getCircleRecordsData() {
        // Requests posts with the current cursor: empty record_id and direction 0 for the first
        // page, the last record id and 1 for the next page.
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        sendEntity.setRecord_id(record_id);
        sendEntity.setDirection("" + direction);
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "CircleRecords", "CircleRecords", sendEntity, httpCircleRecordsHandler);
    }

    AsyncHttpResponseHandler httpCircleRecordsHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            loadEnd();
            final String jsonStr = new String(bytes);
            switch (Utils.getPostResCode(mContext, jsonStr)) {
                case 0://获取信息成功
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    // A first-page reply clears dataList, so it replaces cached or older rows; a
                    // direction 1 reply appends after the last row.
                    if (direction == 0) {
                        dataList.clear();
                    }
                    JSONArray dataJson = jsonObject.getJSONArray("data");
                    List<CircleRecordsListData> listDatas = JSON.parseArray(dataJson.toJSONString(), CircleRecordsListData.class);
                    if (listDatas != null && listDatas.size() > 0) {
                        dataList.addAll(listDatas);
                    }
                    bbsAdapter.notifyDataSetChanged();

                    // Only first-page replies are cached, and getLocality reads them back on the
                    // next visit to this circle.
                    if (direction == 0) {
                        CacheUtils.savaNewCircleIdStr(new DBCacheEntity(jsonStr, DBCacheConfig.CIRCLE_HOME_LAST,
                                SharePerfenceUtils.getInstance(mContext).getU_id(), circle_id));
                    }
                    // can_loadmore "1" turns pull-to-load on; any other value, or none, turns it
                    // off.
                    String can_loadmore = jsonObject.getString("can_loadmore");
                    if (can_loadmore != null && can_loadmore.equals("1")) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(mContext);
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    };

    /**
     * 加入圈子接口
     */
    private void getCircleJoinData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        // On result code 0, broadcasts circle_new and shows the post menu; the button and
        // is_member flag were already updated in onClick.
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "JoinCircle", "CircleTopRecords", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                switch (Utils.getPostResCode(mContext, jsonStr)) {
                    case 0://获取信息成功
                        Intent answerIntent = new Intent("health580_action_circle_new");
                        sendBroadcast(answerIntent);
                        Llmultiple.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(mContext);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * 签到接口
     */
    private void getCircleSignData() {
        SendCircleData sendEntity = new SendCircleData();
        sendEntity.setCircle_id(circle_id);
        // A successful sign-in needs no further UI work because onClick already switched the
        // button to the signed-in state.
        NetOperacationUtils.httpPostObject(mContext, "http://203.0.113.10:9096/circle/circleOpt", "SignCircle", "SignCircle", sendEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                final String jsonStr = new String(bytes);
                switch (Utils.getPostResCode(mContext, jsonStr)) {
                    case 0://获取信息成功
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(mContext);
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }


    /**
     * Toggles the sticky tab row and the title background as the second header scrolls under the
     * title bar.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            //根据滚动位置显示或隐藏悬浮栏
            if (firstVisibleItem == 1) {
                View child = listView.getChildAt(1);
                if (child != null) {
                    scrollY = child.getTop();
                    // With a title bar of 144 px, a child top of 100 gives 100 - 144 <= 0, so the
                    // sticky row shows and the title turns solid; a top of 200 hides it and the
                    // title turns translucent.
                    if (scrollY - floatHeight2 <= 0) {
                        // The visibility checks avoid resetting the background on every scroll
                        // frame.
                        if (llAll.getVisibility() != View.VISIBLE) {
                            llAll.setVisibility(View.VISIBLE);
                            titleLL.setBackgroundResource(R.color.main_color);
                        }
                    } else if (llAll.getVisibility() != View.GONE) {
                        llAll.setVisibility(View.GONE);
                        titleLL.setBackgroundResource(R.color.alpha_black_30);

                    }
                }
            }
        }
    };

    /**
     * Keeps both lists in step with actions on other screens; posts are matched by data_key, and
     * the delete, top and item-update branches handle only the first match.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_action_trends_square")) {
                String act = intent.getStringExtra("itemAction");
                // For "reply" the target index comes from the group extra, or from the post whose
                // data_key matches when one is given.
                if (act.equals("reply")) {
                    int groupPos = intent.getIntExtra("group", 0);
                    String record_data_key = "";
                    if (intent.hasExtra("data_key")) {
                        record_data_key = intent.getStringExtra("data_key");
                    }
                    if (record_data_key.length() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getData_key().equals(record_data_key)) {
                                groupPos = i;
                                break;
                            }
                        }
                    }
                    if (dataList.size() > groupPos) {
                    }
                } else if (act.equals("replace")) {
                    // A "replace" swaps the local placeholder for the server's copy of the same
                    // data_key, clears its local flag so taps open detail, and resets its like
                    // count to "0".
                    CircleRecordsListData entity = JSON.parseObject(intent.getStringExtra("data"), CircleRecordsListData.class);
                    for (int i = 0; i < dataList.size(); i++) {
                        if (entity.getData_key().equals(dataList.get(i).getData_key())) {
                            entity.setIsLocal(false);
                            entity.setLike_count("0");
                            dataList.set(i, entity);
                            bbsAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_shield_delete")) {
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
                    if (data_value != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Searches regular posts first, then pinned posts, and stops at the
                            // first removal.
                            if (data_value.getData_key().equals(dataList.get(i).getData_key())) {
                                dataList.remove(i);
                                bbsAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        for (int i = 0; i < dataTopList.size(); i++) {
                            if (data_value.getData_key().equals(dataTopList.get(i).getData_key())) {
                                dataTopList.remove(i);
                                notifyDataSetChangedTop();
                                return;
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_top")) {
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
                    if (data_value != null) {
                        boolean state = false;
                        // A pin change first removes the post from whichever list holds it; the
                        // state flag skips the pinned search once a regular post matched.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (data_value.getData_key().equals(dataList.get(i).getData_key())) {
                                dataList.remove(i);
                                bbsAdapter.notifyDataSetChanged();
                                state = true;
                                break;
                            }
                        }
                        if (!state) {
                            for (int i = 0; i < dataTopList.size(); i++) {
                                if (data_value.getData_key().equals(dataTopList.get(i).getData_key())) {
                                    dataTopList.remove(i);
                                    notifyDataSetChangedTop();
                                    break;
                                }
                            }
                        }
                        // A newly pinned post is added to the pinned list; an unpinned one
                        // triggers a first-page reload so it comes back in server order.
                        if (data_value.getIs_top().equals("1")) {
                            dataTopList.add(data_value);
                            notifyDataSetChangedTop();
                        } else {
                            record_id = "";
                            direction = 0;
                            getCircleRecordsData();
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_updete_item")) {
                String json = intent.getStringExtra("json");
                if (json != null && json.length() > 0) {
                    CircleRecordsListData data_value = JSON.parseObject(json, CircleRecordsListData.class);
                    if (data_value != null) {
                        // Updates only the regular posts list; pinned rows are not searched.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (data_value.getData_key().equals(dataList.get(i).getData_key())) {
                                dataList.set(i, data_value);
                                bbsAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("health580_action_circle_home_updete_detail")) {
                // Re-fetches the circle details, which also rewrites the cached row and refreshes
                // the header.
                getCircleDetailData();
            } else if (intent.getAction().equals("health580_action_circle_delete")) {
                // Closing is posted through finishHandler instead of finishing inside onReceive.
                finishHandler.sendEmptyMessage(123);
            }
        }
    }

    /**
     * 收到圈子删除广播后关闭界面
     */
    Handler finishHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, and clears the flag so the call is not
        // repeated.
        if (isReg) {
            unregisterReceiver(myReceiver);//注销监听
            isReg = false;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds a local placeholder from the editor's result and puts it first in the list until
        // a "replace" broadcast swaps in the server's copy by data_key.
        if (resultCode == 1001) {
            //更新帖子列表
            LocalTrendsEntity localTrendsEntity = JSON.parseObject(data.getStringExtra("data"), LocalTrendsEntity.class);
            CircleRecordsListData resultTrendsEntity = new CircleRecordsListData();
            resultTrendsEntity.setRecord_id(localTrendsEntity.getId() + "");
            resultTrendsEntity.setRecord_uid(localTrendsEntity.getU_id());
            // Author name and avatar come from the current user's stored profile; the avatar URL
            // serves both sizes.
            resultTrendsEntity.setNickname(SharePerfenceUtils.getInstance(mContext).getNickName());
            resultTrendsEntity.setAvatar_url(SharePerfenceUtils.getInstance(mContext).getPhotoUrl());
            resultTrendsEntity.setAvatar_url_small(SharePerfenceUtils.getInstance(mContext).getPhotoUrl());
            // Seconds since the epoch as a string: 12,345,678 ms gives "12345".
            resultTrendsEntity.setCreate_time(System.currentTimeMillis() / 1000 + "");
            // Title and content are stored encoded with encode64String.
            resultTrendsEntity.setTitle(StringUtils.encode64String(localTrendsEntity.getTitle()));
            resultTrendsEntity.setContent(StringUtils.encode64String(localTrendsEntity.getContent()));

            resultTrendsEntity.setLike_count("0");
            resultTrendsEntity.setIs_like("0");
            resultTrendsEntity.setReply_count("0");
            // Marked local so item taps do not open detail for it.
            resultTrendsEntity.setIsLocal(true);
            ArrayList<PhotoEntity> photoEntities = new ArrayList<PhotoEntity>();
            // Each local photo path serves as both big and small picture; getUploadPhotoSize
            // returns width at index 0 and height at index 1.
            List<String> strings = StringUtils.keyStr2Array(localTrendsEntity.getLocalPhoto());
            for (int j = 0; j < strings.size(); j++) {
                PhotoEntity entity = new PhotoEntity();
                entity.setBig_picture(strings.get(j));
                entity.setSmall_picture(strings.get(j));
                int[] photoSize = ImageUtils.getUploadPhotoSize(strings.get(j));
                entity.setPhoto_height(photoSize[1] + "");
                entity.setPhoto_width(photoSize[0] + "");
                photoEntities.add(entity);
            }
            resultTrendsEntity.setPhoto_array(photoEntities);
            // can_delete "1" and the data_key from the editor let the placeholder be matched and
            // removed like a server post.
            resultTrendsEntity.setCan_delete("1");
            resultTrendsEntity.setData_key(localTrendsEntity.getData_key());
            dataList.addFirst(resultTrendsEntity);
            bbsAdapter.notifyDataSetChanged();
        }
    }
}
