/*
 * Circle home screen that hosts two child activities, a circle list and a hot list, as the two
 * pages of a ViewPager through a LocalActivityManager, with two header tabs above them. Tab taps
 * go through switchTab to the pager, and each page selection runs setAnimation, which slides a 2dp
 * cursor bar between half-width positions computed once in InitImageView and then shows a static
 * left or right marker. The right-hand header button toggles a PopWindowTeam menu that can open
 * circle creation or circle search, rotating the search icon as the menu opens and closes. Public
 * methods let callers toggle unread badges and the network-error banner and forward onScreen, and
 * a receiver for "health580_push" lives from onCreate to onDestroy.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.adapter.ImageAdapter;
import com.ralnerix.office.health580.ui.bbs.circle.SearchCircleActivity;
import com.ralnerix.office.health580.ui.bbs.create.CreateCircleNameActivity;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CannotSlidingViewPager;
import com.ralnerix.office.health580.view.PopWindowTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 圈子主界面
 */
public class MainCircleActivity extends BaseChildActivity implements View.OnClickListener {

    /**
     * True while myReceiver is registered; onCreate registers only when it is false and onDestroy
     * unregisters only when it is true.
     */
    private boolean             isReg           = false;
    private CannotSlidingViewPager mViewPager;
    /**
     * Written only by switchTab, so swipes do not update it; getCurrentItem reads the pager
     * instead.
     */
    private int                 currentItem     = 0;
    /**
     * Ids under which the two child activities are started in the LocalActivityManager and later
     * looked up again by onScreen.
     */
    private static final String CARD_ACTIVITY   = "CARD_ACTIVITY";
    private static final String SHOP_ACTIVITY   = "SHOP_ACTIVITY";
    /**
     * Stays "0" in this class and is only read back through getType.
     */
    private String              type            = "0";
    private LocalActivityManager manager;
    private RelativeLayout       informTab, privateTab;
    private TextView             informTabText, privateTabText, InformShow, privateShow, tvError;
    private ImageView            informLine, privateLine;
    /**
     * Cursor geometry in pixels, filled by InitImageView: offset centres a bmpW-wide bar in a
     * half-width tab, one is the width of one tab and two is twice that; currIndex is the page the
     * cursor last moved to.
     */
    private int                  offset          = 0;
    private int                  currIndex       = 0;
    private int                  bmpW;
    private int                  one             = 0;
    private int                  two             = 0;
    private View                 cursor, cursor_left, cursor_right;
    private RelativeLayout       rl_cursor_bot;
    /**
     * Display width minus 200dp, set in onCreate before findViews because InitImageView splits it
     * into the two tab halves.
     */
    private int                  screenW         = 0;
    private Context              context;
    /**
     * Non-null only while the menu popup is open; the ll_right handler uses it as the open/closed
     * toggle.
     */
    private PopWindowTeam        popWindowTeam   = null;
    private LinearLayout         ll_right;
    private ImageView            rightIcon;
    private MyReceiver           myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main_circle);
        // Must run before findViews, which reaches InitImageView and reads screenW; for example a
        // 1080px wide display at density 3 gives 1080 - 600 = 480px.
        screenW = getWindowManager().getDefaultDisplay().getWidth() - Utils.dip2px(getApplicationContext(), 200);
        findViews();

        // The second argument keeps at most one hosted child resumed; dispatchCreate hands the
        // saved state to the children before they are started below.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        // Page order here fixes the indices used everywhere else: page 0 is the circle list, page
        // 1 the hot list.
        ArrayList<View> list = new ArrayList<View>();
        Intent intent1 = new Intent(context, CircleListActivity.class);
        list.add(getView(CARD_ACTIVITY, intent1));
        Intent intent2 = new Intent(context, HotActivity.class);
        list.add(getView(SHOP_ACTIVITY, intent2));

        mViewPager.setAdapter(new MyPagerAdapter(list));
        mViewPager.setCurrentItem(0);
        // The listener is attached after the initial setCurrentItem(0), so startup runs no cursor
        // animation.
        mViewPager.setOnPageChangeListener(pageChange);
        mViewPager.setScrollble(true);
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

    /**
     * Starts the child under the given id and returns its window's decor view as a pager page; the
     * same id is the key getActivity uses later.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    public String getType() {
        return type;
    }

    /**
     * Forwards the on-screen notice only to the circle-list child, and only while page 0 is
     * showing; on page 1 nothing is forwarded.
     */
    @Override
    public void onScreen() {
        Activity card = manager.getActivity(CARD_ACTIVITY);
        manager.getActivity(SHOP_ACTIVITY);
        if (mViewPager != null) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    if (card != null && card instanceof BaseChildActivity) {
                        ((BaseChildActivity) card).onScreen();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the pager directly, so it also reflects pages reached by swiping.
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void goneScreen() {
    }

    private void findViews() {
        tvError = (TextView) findViewById(R.id.tv_net_error);
        informTab = (RelativeLayout) findViewById(R.id.informTab);
        informTabText = (TextView) findViewById(R.id.informTabText);
        InformShow = (TextView) findViewById(R.id.InformShow);
        privateTab = (RelativeLayout) findViewById(R.id.privateTab);
        privateTabText = (TextView) findViewById(R.id.privateTabText);
        privateShow = (TextView) findViewById(R.id.PrivateShow);
        mViewPager = (CannotSlidingViewPager) findViewById(R.id.mViewPager);
        privateLine = (ImageView) findViewById(R.id.privateLine);
        informLine = (ImageView) findViewById(R.id.informLine);
        cursor_left = findViewById(R.id.cursor_left);
        cursor_right = findViewById(R.id.cursor_right);
        cursor = findViewById(R.id.cursor);
        rl_cursor_bot = (RelativeLayout) findViewById(R.id.rl_cursor_bot);

        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        rightIcon = (ImageView) findViewById(R.id.imageSearch);

        // Needs rl_cursor_bot found above and screenW already set in onCreate.
        InitImageView();

        informTab.setOnClickListener(this);
        privateTab.setOnClickListener(this);
        // The anonymous listener set just below replaces this one, so ll_right clicks never reach
        // onClick(View).
        ll_right.setOnClickListener(this);

        ll_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts as a toggle: with no popup a new one is built and shown, otherwise the open
                // one is closed and dropped, so each opening uses a fresh PopWindowTeam.
                if (popWindowTeam == null) {
                    popWindowTeam = new PopWindowTeam(context, ll_right,false);
                    popWindowTeam.setStateListener(new PopWindowTeam.StateListene() {

                        @Override
                        public void onShow() {
                            // 旋转动画
                            RotateAnimation ra = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            ra.setDuration(300);
                            // Fill-after keeps the icon at 45 degrees once the 300ms turn ends,
                            // which is why onClose rotates it back from 45 to 0.
                            ra.setFillAfter(true);
                            rightIcon.startAnimation(ra);
                        }

                        @Override
                        public void onClose() {
                            // 旋转动画
                            RotateAnimation ra = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            ra.setDuration(300);
                            ra.setFillAfter(true);
                            rightIcon.startAnimation(ra);
                        }
                    });

                    popWindowTeam.setByWhatListener(new PopWindowTeam.ByWhatListener() {

                        @Override
                        public void onByWhat(int postion) {
                            if (postion == 1) {// 创建圈子
                                Intent intent = new Intent(context, CreateCircleNameActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            }else if (postion == 2) {// 搜索
                                Intent intent = new Intent(context, SearchCircleActivity.class);
                                startActivity(intent);
                            }
                            // Any choice, including one other than 1 or 2, clears the reference so
                            // the next tap on ll_right builds a new popup instead of closing one.
                            popWindowTeam = null;
                        }
                    });
                    popWindowTeam.show();
                } else {
                    if (popWindowTeam != null)
                        popWindowTeam.closeWindow();
                    popWindowTeam = null;
                }
            }
        });

    }

    /**
     * Handles only the two header tabs: the inform tab selects page 0 and the private tab page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.informTab:
                switchTab(0);
                break;
            case R.id.privateTab:
                switchTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the shared ImageAdapter.IS_SHOW_BIG_IMAGE flag, on for the circle-list page and off for
     * the hot page, then moves the pager; the cursor animation comes from onPageSelected, which
     * ViewPager fires only when the page actually changes. Indices other than 0 or 1 are ignored.
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:
                ImageAdapter.IS_SHOW_BIG_IMAGE = true;
                mViewPager.setCurrentItem(0);
                currentItem = 0;
                break;
            case 1:
                ImageAdapter.IS_SHOW_BIG_IMAGE = false;
                mViewPager.setCurrentItem(1);
                currentItem = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Only page selection is handled; scroll progress and state changes are ignored, so the cursor
     * moves at selection rather than following the finger.
     */
    ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            setAnimation(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Slides the whole rl_cursor_bot for 200ms from a start x chosen by currIndex; position must
     * be 0 or 1, the only cases that create an animation. With screenW 480 (offset 75, one 240,
     * two 480), moving to page 1 from page 0 runs 75 to 240, and moving to page 0 always runs 240
     * to 0.
     */
    private void setAnimation(final int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(one, 0, 0, 0);

                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);

                }
                informTabText.setTextColor(getResources().getColor(R.color.white));
                privateTabText.setTextColor(getResources().getColor(R.color.grey_line_color));
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, one, 0, 0);

                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(two, one, 0, 0);

                }
                informTabText.setTextColor(getResources().getColor(R.color.grey_line_color));
                privateTabText.setTextColor(getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
        // Updated before the animation starts so the next call picks its start x from this page.
        currIndex = position;
        // During the slide the moving cursor is shown and both static side markers are hidden.
        cursor.setVisibility(View.VISIBLE);
        cursor_left.setVisibility(View.GONE);
        cursor_right.setVisibility(View.GONE);
        rl_cursor_bot.setVisibility(View.VISIBLE);
        // Fill-after holds the final offset until onAnimationEnd, where clearAnimation drops it
        // and a static side marker takes over.
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (position == 1) {
                    cursor_left.setVisibility(View.GONE);
                    cursor_right.setVisibility(View.VISIBLE);
                } else {
                    cursor_left.setVisibility(View.VISIBLE);
                    cursor_right.setVisibility(View.GONE);
                }
                // Once the animation is cleared the bar container returns to its laid-out place,
                // so the moving cursor is hidden and the left or right marker alone shows the
                // selected tab.
                cursor.setVisibility(View.INVISIBLE);
                rl_cursor_bot.clearAnimation();
            }
        });
        rl_cursor_bot.startAnimation(animation);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * 初始化图片横线
     */
    private void InitImageView() {
        // With screenW 480 at density 3: bmpW 90, offset (240 - 90) / 2 = 75, one 75 * 2 + 90 =
        // 240 (half of screenW up to integer rounding), two 480.
        bmpW = Utils.dip2px(getApplicationContext(), 30);
        offset = (screenW / 2 - bmpW) / 2;
        // The cursor track is half of screenW wide and 2dp tall.
        rl_cursor_bot.setLayoutParams(new RelativeLayout.LayoutParams(screenW / 2, Utils.dip2px(getApplicationContext(), 2)));
        rl_cursor_bot.setVisibility(View.VISIBLE);
        one = offset * 2 + bmpW;
        two = one * 2;
    }

    /**
     * Type 0 hides the inform badge and type 2 the private badge; any other value changes nothing.
     */
    public void setUnreadGone(int type) {
        switch (type) {
            case 0:// 要关闭入住消息0
                InformShow.setVisibility(View.GONE);
                break;
            case 2:// 要关闭聊天消息02
                privateShow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (InformShow.getVisibility() == View.GONE && privateShow.getVisibility() == View.GONE) {

        }
    }

    /**
     * Same type mapping as setUnreadGone: 0 shows the inform badge, 2 the private badge, anything
     * else is ignored.
     */
    public void setUnreadShow(int type) {
        switch (type) {
            case 0:// 要显示入住消息0
                InformShow.setVisibility(View.VISIBLE);
                break;
            case 2:// 要显示聊天消息2
                privateShow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (InformShow.getVisibility() != View.VISIBLE && privateShow.getVisibility() == View.VISIBLE) {

        }
    }

    /**
     * Unregisters before super.onDestroy; the isReg check keeps unregisterReceiver from running
     * for a receiver that is not registered, which would throw IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }

    public void refreshChild() {
    }

    /***
     * 获取消息显示状态
     */
    public boolean getShowState(int type) {
        // True only if the chosen badge is VISIBLE; INVISIBLE and GONE both give false, as does
        // any type other than 0 or 2. Type 0 reads privateShow and type 2 reads InformShow, the
        // opposite pairing to setUnreadShow.
        boolean isShow = false;
        switch (type) {
            case 0:
                if (privateShow.getVisibility() == View.VISIBLE)
                    isShow = true;
                else
                    isShow = false;
                break;
            case 2:
                if (InformShow.getVisibility() == View.VISIBLE)
                    isShow = true;
                else
                    isShow = false;
                break;
            default:
                break;
        }
        return isShow;
    }

    /**
     * True shows the net-error banner; false removes it from the layout entirely.
     */
    public void setNetError(boolean isError) {
        if (isError) {
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the prebuilt child decor views as pages, each view object doubling as its own page
     * key.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> list) {
            super();
            this.list = list;
        }

        /**
         * Detaches the view but keeps it in list, so instantiateItem can add the same view again
         * later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CannotSlidingViewPager pViewPager = ((CannotSlidingViewPager) container);
            pViewPager.removeView(list.get(position));
        }

        @Override
        public int getCount() {

            return list.size();
        }

        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * key.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager pViewPager = ((ViewPager) container);
            pViewPager.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null saves no pager state, and restoreState accordingly restores nothing.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

}
