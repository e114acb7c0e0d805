package com.ralnerix.office.health580.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.download.services.DownloadService;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendDeviceEntity;
import com.ralnerix.office.health580.localentity.DBNotificationEntity;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.MainCircleActivity;
import com.ralnerix.office.health580.ui.message.MainChatListActivity;
import com.ralnerix.office.health580.ui.message.MainMessageActivity;
import com.ralnerix.office.health580.ui.mine.MainMineActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.BadgeUtil;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CannotSlidingViewPager;
import com.ralnerix.office.health580.view.PopWindowNewVersion;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MainActivity extends Activity {
    private static final String MEASURE_ACTIVITY = "TEAM_ACTIVITY";
    private static final String BBS_ACTIVITY = "BBS_ACTIVITY";
    private static final String MESSAGE_ACTIVITY = "MESSAGE_ACTIVITY";
    private static final String MINE_ACTIVITY = "MINE_ACTIVITY";
    private Context context;
    private LinearLayout meaureSee, bbsSee, mineSee, messageSee;
    private ImageView meaureIcon, bbsIcon, mineIcon, messageIcon;
    private TextView meaureTxt, bbsTxt, mineTxt, messageTxt, mineShow, bbsShow, messageShow;
    private View notClickView;
    private CannotSlidingViewPager mViewPager;
    private LocalActivityManager manager;
    /**
     * 默认在首页
     */
    private int currIndex = 0;
    private MyReceiver myReceiver;
    private boolean isReg = false;
    private SharedPreferences sharedPreferences;
    private long firstTime = 0;
    private String show = "再按一次退出程序";
    private String show1 = "";
    public static MainActivity sInstance = null;
    private DbUtils db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = App.getInstance().getDb();
        sInstance = this;
        context = this;
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("health580_push");
            intentFilter.addAction("health580_action_login_go_all");
            intentFilter.addAction("health580_push_private_msg_list");
            intentFilter.addAction("health580_push_private_msg_content");
            intentFilter.addAction("health580_main_update");
            intentFilter.addAction("health580_action_result_code_error");
            intentFilter.addAction("health580_action_linkman_chat_show");
            intentFilter.addAction("health580_order_pay_type");
            // From API 33 the receiver is not exported, so only this app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, intentFilter);
            }
            isReg = true;
        }
        if (SharePerfenceUtils.getInstance(context).getU_id() == null || SharePerfenceUtils.getInstance(context).getU_id().length() <= 0) {
            Utils.makeText(context, "该账号已在其他设备登陆!", true);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("sysinfo", Context.MODE_PRIVATE);
        findViews();
        initPagerViewer();

        //控制弹窗显示
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        long now_time = System.currentTimeMillis();
        String now_date = sf.format(now_time);
        SharePerfenceUtils.getInstance(context).getVersionWindowDateStr();
        SharePerfenceUtils.getInstance(context).setVersionWindowDateStr(now_date);
        getVersionHandler.sendEmptyMessageDelayed(10086, 3000);

        if (getIntent().hasExtra("dataType")) {
            startChat(getIntent());
        }

        Utils.sysService(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void findViews() {
        mViewPager = (CannotSlidingViewPager) findViewById(R.id.mViewPager);
        bbsSee = (LinearLayout) findViewById(R.id.bbsSee);
        bbsIcon = (ImageView) findViewById(R.id.bbsIcon);
        bbsShow = (TextView) findViewById(R.id.bbsShow);
        bbsTxt = (TextView) findViewById(R.id.bbsText);
        meaureSee = (LinearLayout) findViewById(R.id.meaureSee);
        meaureIcon = (ImageView) findViewById(R.id.meaureIcon);
        meaureTxt = (TextView) findViewById(R.id.meaureTxt);
        mineSee = (LinearLayout) findViewById(R.id.mineSee);
        mineIcon = (ImageView) findViewById(R.id.mineIcon);
        mineTxt = (TextView) findViewById(R.id.mineTxt);
        mineShow = (TextView) findViewById(R.id.mineShow);
        notClickView = findViewById(R.id.notClickView);
        messageSee = (LinearLayout) findViewById(R.id.messageSee);
        messageIcon = (ImageView) findViewById(R.id.messageIcon);
        messageTxt = (TextView) findViewById(R.id.messageTxt);
        messageShow = (TextView) findViewById(R.id.messageShow);
        meaureSee.setOnClickListener(new MyOnClickListener(0));
        bbsSee.setOnClickListener(new MyOnClickListener(1));
        messageSee.setOnClickListener(new MyOnClickListener(2));
        mineSee.setOnClickListener(new MyOnClickListener(3));
    }

    /**
     * 升级
     */
    private void getVersion() {
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/parameter/parameterOpt", "Android_VerUpdate", "Android_VerUpdate", new SendDeviceEntity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                Utils.LogE(res);
                switch (Utils.getPostResCode(context, res)) {
                    case 0:
                        JSONObject jasonObject = JSONObject.parseObject(res);
                        String data = jasonObject.getString("data");
                        final ResultVersionEntity entity = JSON.parseObject(data, ResultVersionEntity.class);
                        if (!entity.getUpdate_status().equals("0")) {
                            PopWindowNewVersion windowVersion = new PopWindowNewVersion(context, mineTxt, entity);
                            windowVersion.setTitleTxt("悦健康" + entity.getVersion() + "版本更新");
                            windowVersion.setUpdateListener(new PopWindowNewVersion.UpdateListener() {
                                @Override
                                public void isUpdate(Boolean update) {
                                    if (update) {
                                        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
                                        intent.putExtra("url", entity.getUpdate_url());
                                        intent.putExtra("type", 6);
                                        startService(intent);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            try {
                                windowVersion.show();
                            } catch (Exception e) {
                            }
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private Handler getVersionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                getVersion();
            }
            super.handleMessage(msg);
        }
    };

    private void initPagerViewer() {
        ArrayList<View> listViews = new ArrayList<View>();
        Intent i_measure = new Intent(context, MainCircleActivity.class);
        listViews.add(getView(MEASURE_ACTIVITY, i_measure));
        Intent i_bbs = new Intent(context, MainMessageActivity.class);
        listViews.add(getView(BBS_ACTIVITY, i_bbs));
        Intent i_message = new Intent(context, MainChatListActivity.class);
        listViews.add(getView(MESSAGE_ACTIVITY, i_message));
        Intent i_mine = new Intent(context, MainMineActivity.class);
        listViews.add(getView(MINE_ACTIVITY, i_mine));
        mViewPager.setAdapter(new MyPagerAdapter(listViews));
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (mViewPager.getCurrentItem() == index) {
            }
            whoChange(index);
        }
    }

    private void whoChange(int index) {
        Utils.LogE("position=" + index);
        meaureIcon.setImageResource(R.drawable.cm_bbs_no);
        meaureTxt.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
        bbsIcon.setImageResource(R.drawable.cm_interaction_no);
        bbsTxt.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
        messageIcon.setImageResource(R.drawable.cm_meassage_no);
        messageTxt.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
        mineIcon.setImageResource(R.drawable.cm_mine_no);
        mineTxt.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
        switch (index) {
            case 0:
                meaureIcon.setImageResource(R.drawable.cm_bbs_select);
                meaureTxt.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 1:
                bbsIcon.setImageResource(R.drawable.cm_interaction_select);
                bbsTxt.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                messageIcon.setImageResource(R.drawable.cm_meassage_select);
                messageTxt.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                mineIcon.setImageResource(R.drawable.cm_mine_select);
                mineTxt.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
        mViewPager.setCurrentItem(index, false);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            whoShow(index);
        }

    }

    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> list2) {
            this.list = list2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CannotSlidingViewPager pViewPager = ((CannotSlidingViewPager) container);
            pViewPager.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.addView(list.get(position));
            return list.get(position);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        int position = mViewPager.getCurrentItem();
        whoShow(position);
        whoChange(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("data")) {
            setIntent(intent);
            startChat(intent);
        }
    }

    private void startChat(Intent intent) {
        try {
            BadgeUtil.clearBadge(context);
            db.deleteAll(DBNotificationEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Intent intentClose = new Intent("close_localnatify_activity");
        sendBroadcast(intentClose);
    }

    private void whoShow(int index) {
        Activity act_measure = manager.getActivity(MEASURE_ACTIVITY);
        Activity act_bbs = manager.getActivity(BBS_ACTIVITY);
        Activity act_mine = manager.getActivity(MESSAGE_ACTIVITY);
        Activity act_mine1 = manager.getActivity(MINE_ACTIVITY);
        switch (index) {
            case 0:
                if (act_measure != null && act_measure instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_measure).onScreen();
                }
                if (act_bbs != null && act_bbs instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_bbs).goneScreen();
                }
                if (act_mine != null && act_mine instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine).goneScreen();
                }
                if (act_mine1 != null && act_mine1 instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine1).goneScreen();
                }
                break;
            case 1:
                if (act_measure != null && act_measure instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_measure).goneScreen();
                }
                if (act_bbs != null && act_bbs instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_bbs).onScreen();
                }
                if (act_mine != null && act_mine instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine).goneScreen();
                }
                if (act_mine1 != null && act_mine1 instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine1).goneScreen();
                }
                break;
            case 2:
                if (act_measure != null && act_measure instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_measure).goneScreen();
                }
                if (act_bbs != null && act_bbs instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_bbs).goneScreen();
                }
                if (act_mine != null && act_mine instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine).onScreen();
                }
                if (act_mine1 != null && act_mine1 instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine1).goneScreen();
                }
                break;
            case 3:
                if (act_measure != null && act_measure instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_measure).goneScreen();
                }
                if (act_bbs != null && act_bbs instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_bbs).goneScreen();
                }
                if (act_mine != null && act_mine instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine).goneScreen();
                }
                if (act_mine1 != null && act_mine1 instanceof BaseChildActivity) {
                    ((BaseChildActivity) act_mine1).onScreen();
                }
                break;
        }
        currIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isReg) {
            Utils.LogE("unregisterReceiver=onDestroy111");
            unregisterReceiver(myReceiver);
            isReg = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (System.currentTimeMillis() - firstTime > 2000) {
                    Utils.makeText(context, show);
                    firstTime = System.currentTimeMillis();
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            }
        }
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Utils.LogE("DBCacheConfig.ACTION_TEAM_CLOSE=" + intent.getAction());
            if (intent.getAction().equals("health580_order_pay_type")) {
                mViewPager.setCurrentItem(3);
            } else if (intent.getAction().equals("health580_push")) {
                if (intent.getStringExtra("type").equals("health580_push_msg")) {
                    String msg = intent.getStringExtra("data");
                    JSONObject obj = JSON.parseObject(msg);
                    String unread_like_count = obj.getString("unread_like_count");
                    String unread_notification_count = obj.getString("unread_notification_count");
                    Utils.LogE("unread_like_count" + unread_like_count);
                    Utils.LogE("unread_notification_count" + unread_notification_count);
                    int num_like = 0;
                    int num_notify = 0;
                    if (unread_like_count != null && unread_like_count.length() != 0) {
                        num_like = Integer.parseInt(unread_like_count);
                    }
                    if (unread_notification_count != null && unread_notification_count.length() != 0) {
                        num_notify = Integer.parseInt(unread_notification_count);
                    }
                    int num_total = num_like + num_notify;
                    if (num_total == 0) {
                        bbsShow.setVisibility(View.GONE);
                    } else {
                        bbsShow.setVisibility(View.VISIBLE);
                    }
                    if (obj.containsKey("unread_privatemsg_sum")) {
                        String unread_privatemsg_sum = obj.getString("unread_privatemsg_sum");
                        Utils.LogE("unread_privatemsg_sum" + unread_privatemsg_sum);
                        int num_sum = 0;
                        if (unread_privatemsg_sum != null && !unread_privatemsg_sum.equals("") && unread_privatemsg_sum.length() != 0) {
                            num_sum = Integer.parseInt(unread_privatemsg_sum);
                        }
                        if (num_total == 0 && num_sum == 0) {
                            bbsShow.setVisibility(View.GONE);
                        } else {
                            bbsShow.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (intent.getStringExtra("type").equals("health580_push_msg_read")) {
                    if (intent.hasExtra("show")) {
                        bbsShow.setVisibility(View.VISIBLE);
                    } else {
                        bbsShow.setVisibility(View.GONE);
                    }
                }
            } else if (intent.getAction().equals("health580_action_login_go_all")) {
                handler.sendEmptyMessage(123);
            } else if (intent.getAction().equals("health580_action_result_code_error")) {
                String msg = intent.getStringExtra("data");
                if (msg != null && msg.length() > 0) {
                    Utils.makeText(context, msg);
                }
            } else if (intent.getAction().equals("health580_action_linkman_chat_show")) {
                String chatMessage = intent.getStringExtra("data");
                if (chatMessage != null && chatMessage.equals("0")) {
                    setShowMsgUnread(false);
                } else if (chatMessage != null && !chatMessage.equals("0")) {
                    setShowMsgUnread(true);
                }
                messageShow.setText(chatMessage);
            }
        }
    }

    private void setShowMsgUnread(boolean isShow) {
        if (isShow) {
            messageShow.setVisibility(View.VISIBLE);
        } else {
            messageShow.setVisibility(View.GONE);
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    });

}
