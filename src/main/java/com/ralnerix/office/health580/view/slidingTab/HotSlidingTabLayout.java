package com.ralnerix.office.health580.view.slidingTab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the hot-topics screen: the tabs of SlidingTabLayout, with its ChoiceListener.
 */
public class HotSlidingTabLayout extends SlidingTabLayout {

    public HotSlidingTabLayout(Context context) {
        super(context);
    }

    public HotSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
