/*
 * Tests the numeric wheel adapter's item text and WheelView's drag handling without a fling. Items
 * show the formatted number followed by the label, and a slow 80px upward drag on a five-row,
 * 200px-high wheel moves the current item on by two, firing one scrolling-started and one
 * scrolling-finished call.
 */
package com.ralnerix.office.health580.view.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerix.office.health580.view.wheelview.adapter.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wheel settles on the item it is dragged to; the numeric items carry format and label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericItemTextHasFormatAndLabel() {
        // Items run from min to max inclusive, so 1 to 12 gives 12 items, and %02d pads 1 to "01"
        // before the label.
        NumericWheelAdapter months = new NumericWheelAdapter(context, 1, 12, "%02d");
        months.setLabel("月");
        assertEquals(12, months.getItemsCount());
        assertEquals("01月", months.getItemText(0).toString());
        NumericWheelAdapter years = new NumericWheelAdapter(context, 1930, 2020);
        years.setLabel("年");
        // Index 66 is 1930 + 66 = 1996; with no format string the number prints plainly.
        assertEquals("1996年", years.getItemText(66).toString());
    }

    @Test
    public void dragUpByTwoRowsMovesTwoItemsOn() {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 20));
        wheel.setVisibleItems(5);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 200);
        wheel.setCurrentItem(5);
        final int[] calls = new int[2];
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                calls[0]++;
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                calls[1]++;
            }
        });

        // Rows are 40px high; the finger goes up 80px, then rests before lifting (no fling).
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, 70, 500);
        touch(wheel, MotionEvent.ACTION_MOVE, 20, 1000);
        // Holding y at 20 for a full second leaves the speed at lift near zero, so no fling
        // follows.
        touch(wheel, MotionEvent.ACTION_MOVE, 20, 2000);
        touch(wheel, MotionEvent.ACTION_UP, 20, 2010);
        // Idling the paused main looper lets any queued scrolling work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // 5 plus 80px / 40px, two rows, gives 7.
        assertEquals(7, wheel.getCurrentItem());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }

    private void touch(View view, int action, float y, long time) {
        // Event times follow the given time, so the wheel sees the real gaps between moves;
        // onTouchEvent is called directly, skipping dispatch.
        MotionEvent event = MotionEvent.obtain(0, time, action, 50, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
