/*
 * Stretches a header image when the list is pulled down at its top and grows a footer spacer when
 * it is pulled up at its end, then animates both back after release and reports refresh and
 * load-more events through ScrollListener. doTouchEvent resizes the two views from each
 * ACTION_MOVE delta. On ACTION_UP it stores the excess height in mScrollY and a per-step shrink in
 * mScrollDy, sets mTouchStop, and posts to mHandler, which shrinks the view in steps 10 ms apart.
 * Any move that resizes either view clears mTouchStop, which halts a pending animation.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;

/**
 * 带有头尾布局的可刷新ListView
 */
public class DoingScrollView extends ListView {

    private View mChildRootView;
    private Scroller mScroller;
    private Context context;

    private static final float SCROLL_RATIO = 0.4f;
    private static final int MAX_SCROLL_HEIGHT = 400;

    /**
     * Last Y seen, set on press and on every move, so each ACTION_MOVE uses only the distance
     * since the previous event.
     */
    private float mTouchY;
    /**
     * True only while a release animation may run; handleMessage ignores messages while it is
     * false.
     */
    private boolean mTouchStop = false;

    /**
     * Excess height at release: header height minus picOldHeight, or the footer spacer's layout
     * height; zero also makes handleMessage ignore messages.
     */
    private int mScrollY = 0;
    /**
     * Pixels removed per step, one twentieth of mScrollY truncated; with less than 20 px of excess
     * it is zero and the view snaps back in one step.
     */
    private int mScrollDy = 0;
    private int picOldHeight = 0;
    /**
     * Footer height, from PB_HEIGHT dp, that the spacer must exceed before the load-more progress
     * bar appears.
     */
    private int pbOldHeight = 0;
    private int PIC_HEIGHT = 150;
    private int PB_HEIGHT = 40;
    private boolean isRefresh = false;
    private int mTotalItemCount = 0;

    private static final int MSG_REST_POSITION = 1;
    private static final int MSG_REST_POSITION_FOOTER = 17;

    public int getPicOldHeight() {
        return picOldHeight;
    }

    public DoingScrollView(Context context) {
        super(context);
        this.context = context;
        // Resting header height is 9/16 of the first value from DrawUtil.getScreenSize, so 1080
        // gives 9720 / 16 = 607 by integer division; init() needs it already set.
        picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
        pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
        init();
    }

    public DoingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
        pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
        init();
    }

    public DoingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
        pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
        init();
    }

    /**
     * Runs one animation step per message and reposts itself until the view is at rest. Example
     * with picOldHeight 607: a header released at 907 gives mScrollY 300 and mScrollDy 15, so each
     * step removes 15 px. After 19 steps the excess is 15, which is not greater than mScrollDy, so
     * the image snaps to 607, and onRefresh fires because 300 > 607 / 3.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_REST_POSITION == msg.what && mScrollY != 0 && mTouchStop) {
                // Step and excess of opposite sign leave nothing to shrink toward, so the view
                // returns to rest at once with no event reported.
                if ((mScrollDy < 0 && mScrollY > 0)
                        || (mScrollDy > 0 && mScrollY < 0)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            picOldHeight);
                    pic.setLayoutParams(params);
                    mScrollY = 0;
                } else {
                    // Reads the layout params height, the value set by the previous step, even if
                    // no layout pass has run since.
                    if (mScrollDy != 0 && pic.getLayoutParams().height - picOldHeight > mScrollDy) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                pic.getLayoutParams().height - mScrollDy);
                        pic.setLayoutParams(params);
                        sendEmptyMessageDelayed(MSG_REST_POSITION, 10);
                    } else {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                picOldHeight);
                        pic.setLayoutParams(params);
                        // Uses the same one-third threshold that triggered onStartRefresh in
                        // doTouchEvent.
                        if (canRefresh&&scrolllistener != null && mScrollY>picOldHeight/3) {
                            scrolllistener.onRefresh();
                        }
                        mScrollY = 0;
                    }
                }
            } else if (MSG_REST_POSITION_FOOTER == msg.what && mScrollY != 0 && mTouchStop) {
                if ((mScrollDy < 0 && mScrollY > 0)
                        || (mScrollDy > 0 && mScrollY < 0)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    footerHeight.setLayoutParams(params);
                    mScrollY = 0;
                } else {
                    if (mScrollDy != 0 && footerHeight.getHeight() > mScrollDy) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                (footerHeight.getHeight() - mScrollDy));
                        footerHeight.setLayoutParams(params);
                        sendEmptyMessageDelayed(MSG_REST_POSITION_FOOTER, 10);
                    } else {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        footerHeight.setLayoutParams(params);
                        // Load-more is reported only if a drag made the progress bar visible and
                        // stopLoadMore has not hidden it since.
                        if (canRefresh&&scrolllistener != null && pb_load_more.getVisibility() == View.VISIBLE) {
                            scrolllistener.onLoadMore();
                        }
                        mScrollY = 0;
                    }
                }
            }
        }
    };

    /**
     * 图片
     */
    private ImageView pic;

    /**
     * 标题
     */
    private TextView title;

    /**
     * 简介
     */
    private TextView info;

    /**
     * 加载更多
     */
    private ProgressBar pb_load_more;

    /**
     * 底部布局控件
     */
    private ImageView footerHeight;

    private boolean canLoad = true;

    /**
     * Gates onRefresh and onLoadMore in handleMessage; onStartRefresh in doTouchEvent does not
     * check it.
     */
    private boolean canRefresh = true;

    private View mFooterView;

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    private void init() {
        DoingScrollView.this.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        mScroller = new Scroller(context, new DecelerateInterpolator());

        //顶部滚动布局
        mChildRootView = LayoutInflater.from(context).inflate(
                R.layout.doing_refresh_child, null);
        pic = (ImageView) mChildRootView.findViewById(R.id.pic);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                picOldHeight);
        pic.setLayoutParams(params);
        title = (TextView) mChildRootView.findViewById(R.id.title);
        info = (TextView) mChildRootView.findViewById(R.id.info);
        // The header becomes adapter position 0, which the getFirstVisiblePosition() == 0 checks
        // in doTouchEvent test for.
        addHeaderView(mChildRootView);

        //底部滚动布局
        mFooterView = LayoutInflater.from(context).inflate(
                R.layout.doing_refresh_footer, null);
        pb_load_more = (ProgressBar) mFooterView
                .findViewById(R.id.pb_load_more);
        footerHeight = (ImageView) mFooterView.findViewById(R.id.footerHeight);
        addFooterView(mFooterView);
    }

    public ImageView getPic() {
        return pic;
    }

    public TextView getTextView1() {
        return title;
    }

    public TextView getTextView2() {
        return info;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the press point so the first ACTION_MOVE measures its delta from there.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Resizing runs before ListView handles the event, so the list still scrolls normally.
        doTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private void doTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float nowY = ev.getY();
                int deltaY = (int) (mTouchY - nowY);
                mTouchY = nowY;
                //down pull header
                if ((getFirstVisiblePosition() == 0 || pic.getHeight() > picOldHeight) && deltaY < 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            pic.getHeight()
                                    - (int) (deltaY * SCROLL_RATIO));
                    pic.setLayoutParams(params);
                    mTouchStop = false;
                }
                // Once the last adapter position, the footer row, is visible, upward moves grow
                // the spacer by 40% of the travel and downward moves shrink it, clamped at 0; a
                // spacer already at 0 ignores downward moves.
                if (getLastVisiblePosition() == getAdapter().getCount() - 1 && (footerHeight.getHeight() > 0 || deltaY > 0)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Math.max(0, footerHeight.getHeight()
                                    + (int) (deltaY * SCROLL_RATIO)));
                    footerHeight.setLayoutParams(params);
                    // This is the only place the progress bar is shown; it stays visible until
                    // stopLoadMore hides it.
                    if (footerHeight.getHeight() > pbOldHeight && canLoad) {
                        pb_load_more.setVisibility(View.VISIBLE);
                    }
                    mTouchStop = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                //up header pic
                if (getFirstVisiblePosition() == 0) {
                    mScrollY = pic.getLayoutParams().height
                            - picOldHeight;
                    // A release past a third of the resting height reports onStartRefresh now and
                    // onRefresh when the header is back; a smaller excess only animates back.
                    if (scrolllistener != null && mScrollY > picOldHeight / 3) {
                        scrolllistener.onStartRefresh();
                        mTouchStop = true;
                        mScrollDy = (int) (mScrollY / 20.0f);
                        mHandler.sendEmptyMessage(MSG_REST_POSITION);
                    } else if (mScrollY != 0) {
                        mTouchStop = true;
                        mScrollDy = (int) (mScrollY / 20.0f);
                        mHandler.sendEmptyMessage(MSG_REST_POSITION);
                    }
                }
                if ((getFirstVisiblePosition() != 0 || mScrollY == 0)
                        && getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    //up footerHeight
                    mScrollY = footerHeight.getLayoutParams().height;
                    // Reached when the header row is off screen or was not stretched; any footer
                    // height left from the drag is animated away.
                    if (mScrollY != 0) {
                        mTouchStop = true;
                        mScrollDy = (int) (mScrollY / 20.0f);
                        mHandler.sendEmptyMessage(MSG_REST_POSITION_FOOTER);
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * 完成刷新操作, 重置状态
     */
    public void stopRefresh() {
        // Only a header shorter than its resting height is restored; a stretched one is left to
        // the release animation.
        if (pic.getHeight() < picOldHeight) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    picOldHeight);
            pic.setLayoutParams(params);
        }
    }

    /**
     * 加载完毕
     */
    public void stopLoadMore() {
        // Hiding the bar means a later footer collapse reports no onLoadMore until a new drag
        // reveals it again.
        FrameLayout.LayoutParams paramsPb = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        footerHeight.setLayoutParams(paramsPb);
        pb_load_more.setVisibility(View.GONE);
    }

    /**
     * 是否可以加载更多, 可以加载就调用setPullLoadEnable(true)这个方法,
     * 不能加载调用setPullLoadEnable(false)方法
     */
    public void setPullLoadEnable(boolean enable) {
        canLoad = enable;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    private ScrollListener scrolllistener;

    public void setScrollListener(ScrollListener scrolllistener) {
        this.scrolllistener = scrolllistener;
    }

    /**
     * onStartRefresh fires on a release past the pull threshold, onRefresh when the header
     * animation ends, and onLoadMore when the footer animation ends with the progress bar shown.
     */
    public interface ScrollListener {
        public void onStartRefresh();

        public void onRefresh();

        public void onLoadMore();
    }
}
