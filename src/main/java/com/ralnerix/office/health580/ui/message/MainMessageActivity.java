/*
 * Hosts two fragment pages in a ViewPager under two tabs, with an unread dot on each tab and a
 * network-error banner. Tapping a tab moves the pager, and the page listener recolours the tabs
 * and calls the chosen fragment's onScreen. A receiver for "health580_push" reads the unread
 * counts from "health580_push_msg" broadcasts and shows dots through setUnreadShow. The fragments
 * clear them with setUnreadGone, which broadcasts a read notice once both dots are hidden. The
 * fragments are created once in onCreate and handed out by the pager adapter.
 */
package com.ralnerix.office.health580.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.R;

/**
 * Description 互动主界面 (tab 1 of MainActivity): the notification page (InformFragment) and
 * the trends page (TrendsFragment), each tab with an unread dot.
 * Unread types as in MainCircleActivity: 0 = notifications (InformShow), 2 = the second tab
 * (PrivateShow).
 */
public class MainMessageActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private RelativeLayout informTab, privateTab;
    private TextView informTabText, privateTabText, InformShow, privateShow, tvError;
    /**
     * Kept as fields so onPageSelected can call onScreen on the fragments the adapter hands out.
     */
    private InformFragment informFragment;
    private TrendsFragment trendsFragment;
    private boolean isReg = false;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_message);
        findViews();
        informFragment = new InformFragment();
        trendsFragment = new TrendsFragment();
        // Position 0 gives the notification page and any other position the trends page, with the
        // count fixed at 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? informFragment : trendsFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.setOnPageChangeListener(pageChange);
        // onPageSelected fires only on a change of page, so the first page's tab colours are set
        // here.
        switchTab(0);
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_push");
            // From API 33 the receiver is not exported, so only this app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, filter);
            }
            isReg = true;
        }
    }

    private void findViews() {
        tvError = (TextView) findViewById(R.id.tv_net_error);
        informTab = (RelativeLayout) findViewById(R.id.informTab);
        informTabText = (TextView) findViewById(R.id.informTabText);
        InformShow = (TextView) findViewById(R.id.InformShow);
        privateTab = (RelativeLayout) findViewById(R.id.privateTab);
        privateTabText = (TextView) findViewById(R.id.privateTabText);
        privateShow = (TextView) findViewById(R.id.PrivateShow);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        informTab.setOnClickListener(this);
        privateTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.informTab:
                // Moving the pager triggers onPageSelected, which does the recolouring and
                // refresh.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.privateTab:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            switchTab(position);
            // The page refreshes itself when its unread dot is shown.
            if (position == 0) {
                informFragment.onScreen();
            } else {
                trendsFragment.onScreen();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void switchTab(int position) {
        // The selected tab gets main_color and the other gets grey: position 1 greys the
        // notification tab and colours the second.
        informTabText.setTextColor(getResources().getColor(position == 0 ? R.color.main_color : R.color.grey_txt_line_color));
        privateTabText.setTextColor(getResources().getColor(position == 1 ? R.color.main_color : R.color.grey_txt_line_color));
    }

    /**
     * Types other than 0 and 2 hide nothing but still run the both-hidden check below.
     */
    public void setUnreadGone(int type) {
        switch (type) {
            case 0:// 要关闭通知消息0
                InformShow.setVisibility(View.GONE);
                break;
            case 2:// 要关闭动态消息2
                privateShow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // If the notification dot is hidden while the trends dot still shows, nothing is sent;
        // hiding the second dot sends the notice.
        if (InformShow.getVisibility() == View.GONE && privateShow.getVisibility() == View.GONE) {
            // Both read: MainActivity hides the dot of this tab.
            Intent intent = new Intent("health580_push");
            // This goes out on the action this screen's own receiver listens to, and that receiver
            // ignores it because its type is not "health580_push_msg".
            intent.putExtra("type", "health580_push_msg_read");
            sendBroadcast(intent);
        }
    }

    /**
     * Showing a dot sends no broadcast, and types other than 0 and 2 change nothing.
     */
    public void setUnreadShow(int type) {
        switch (type) {
            case 0:// 要显示通知消息0
                InformShow.setVisibility(View.VISIBLE);
                break;
            case 2:// 要显示动态消息2
                privateShow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /***
     * 获取消息显示状态: 0 tells whether the second tab's dot is shown, 2 whether the
     * notification dot is shown.
     */
    public boolean getShowState(int type) {
        // Any type other than 0 or 2 returns false.
        boolean isShow = false;
        switch (type) {
            case 0:
                isShow = privateShow.getVisibility() == View.VISIBLE;
                break;
            case 2:
                isShow = InformShow.getVisibility() == View.VISIBLE;
                break;
            default:
                break;
        }
        return isShow;
    }

    public void setNetError(boolean isError) {
        // The banner is only shown or hidden here, and callers decide when the network counts as
        // failed.
        if (isError) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only count updates are handled, so the read notice sent by setUnreadGone returns
            // here.
            if (!"health580_push_msg".equals(intent.getStringExtra("type"))) {
                return;
            }
            // A missing or unparsable "data" extra gives null and is ignored.
            JSONObject obj = JSON.parseObject(intent.getStringExtra("data"));
            if (obj == null) {
                return;
            }
            // Likes and notifications both light the notification dot, so 0 likes and 2
            // notifications show it. Counts of zero leave the dots as they are, because only
            // setUnreadGone hides them.
            if (obj.getIntValue("unread_like_count") + obj.getIntValue("unread_notification_count") > 0) {
                setUnreadShow(0);
            }
            // A positive private-message sum lights the dot of the second tab.
            if (obj.getIntValue("unread_privatemsg_sum") > 0) {
                setUnreadShow(2);
            }
        }
    }
}
