/*
 * Lets a ViewPager's swiping be switched off. While isCanScroll is false, which is the default,
 * touch and intercept calls skip ViewPager's paging code. Instead they are answered by the
 * optional onMyTouchListener, or refused when none is set.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 类说明:不可滑动的ViewPager
 */
public class CannotSlidingViewPager extends ViewPager {

    /**
     * 能否滑动程序设定默认为不能滑动
     */
    private boolean isCanScroll = false;
    private onMyTouchListener touchListener;

    public void setTouchListener(onMyTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public CannotSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotSlidingViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, the listener's result decides whether the touch is consumed; without
        // one the event is declined and no paging occurs.
        if (isCanScroll)
            return super.onTouchEvent(ev);
        if (touchListener != null)
            return touchListener.onTouch(ev);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isCanScroll)
            return super.onInterceptTouchEvent(event);
        // A listener returning true here also takes the event away from the child pages.
        if (touchListener != null)
            return touchListener.onTouch(event);
        return false;
    }

    /**
     * 方法说明:返回能否滑动
     */
    public boolean isScrollble() {
        return isCanScroll;
    }

    /**
     * 方法说明:设置能否滑动
     *
     * @param isCanScroll true 为滑动,false为不滑动
     */
    public void setScrollble(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public interface onMyTouchListener {
        public boolean onTouch(MotionEvent event);
    }
}
