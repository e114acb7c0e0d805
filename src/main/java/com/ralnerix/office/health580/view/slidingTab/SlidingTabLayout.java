/*
 * Lays the tabs in a LinearLayout strip inside a HorizontalScrollView; the strip's dispatchDraw
 * paints the indicator over them. setViewPager builds the tabs and registers pageListener. Its
 * callbacks set selected and selectionOffset, redraw the strip and scroll the row. drawIndicator
 * reads those two fields to slide the line from one tab toward the next. No tabs exist until
 * setViewPager is given a pager that has an adapter.
 */
package com.ralnerix.office.health580.view.slidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page title of a ViewPager, with an indicator line under the
 * selected tab that follows the pager. A tap on a tab shows its page and calls the ChoiceListener
 * with its index. The indicator colour comes from the TabColorizer, else the brand green.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final float density;
    private final Paint paint = new Paint();
    private final LinearLayout strip;
    private ViewPager viewPager;
    private ChoiceListener choiceListener;
    private TabColorizer colorizer;
    /**
     * Index of the tab the indicator starts from; selectionOffset, from 0 to 1, is how far it has
     * moved toward the next tab.
     */
    private int selected;
    private float selectionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selected = position;
            selectionOffset = positionOffset;
            strip.invalidate();
            View tab = strip.getChildAt(position);
            if (tab != null) {
                // Keeps the moving tab 48dp from the left edge. Example: a tab at 300px that is
                // 200px wide, offset 0.5 and density 2 gives 300 + 100 - 96 = 304.
                smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (int) (48 * density), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
            // With the offset at 0 the line rests fully under the chosen tab.
            selectionOffset = 0;
            strip.invalidate();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport lets a few tabs stretch across the whole width through their weight
        // of 1.
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // Drawn after the children so the line lies on top of the tabs.
                drawIndicator(canvas);
            }
        };
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void drawIndicator(Canvas canvas) {
        View tab = strip.getChildAt(selected);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(selected + 1);
        // Example: tab 0 spans 0–100, tab 1 spans 100–250 and the offset is 0.4, so left = 0 + 0.4
        // × 100 = 40 and right = 100 + 0.4 × 150 = 160.
        if (selectionOffset > 0 && next != null) {
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // The colorizer gets the tab being left, so during a swipe the colour stays that tab's
        // until the page changes.
        paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : 0xFF1CAE8E);
        // The line is 3dp thick, along the bottom edge of the strip.
        canvas.drawRect(left, strip.getHeight() - 3 * density, right, strip.getHeight(), paint);
    }

    /** Builds one tab per page title of the pager's adapter; call again after a new adapter. */
    public void setViewPager(ViewPager pager) {
        // Old tabs and the old pager's listener are removed first, so repeated calls never double
        // the tabs or the callbacks.
        strip.removeAllViews();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // With no pager or no adapter the strip stays empty and nothing is listened to, though
        // viewPager still holds the pager.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (16 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // the shop's adapters title a page name + ":" + is_new; the tab shows the name
            CharSequence title = adapter.getPageTitle(i);
            // The text is cut at the last colon. A title without one is shown whole, and a null
            // title leaves the tab empty.
            int flag = title == null ? -1 : title.toString().lastIndexOf(':');
            tab.setText(flag < 0 ? title : title.subSequence(0, flag));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is switched before the ChoiceListener is called, so the listener
                    // can read the new current item.
                    viewPager.setCurrentItem(index);
                    if (choiceListener != null) {
                        choiceListener.onChoice(index);
                    }
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts the indicator at the pager's current page instead of at tab 0.
        selected = pager.getCurrentItem();
        selectionOffset = 0;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
        // Redraws the strip so the new colour shows at once.
        strip.invalidate();
    }

    /** Told the index of the tab the user tapped. */
    public interface ChoiceListener {
        void onChoice(int index);
    }

    /** Gives the indicator colour for the selected tab. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
