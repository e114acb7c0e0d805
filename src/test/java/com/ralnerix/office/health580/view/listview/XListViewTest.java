/*
 * Drives XListView with synthetic touches and layout passes inside a started Activity, counting
 * the listener's onRefresh and onLoadMore calls. A 300px pull refreshes and a 60px one does not,
 * with the header's layout height showing whether it is held open. Load-more is checked by
 * selecting past the last row and laying out again, expecting a call only while pull-load is
 * enabled and no load is pending.
 */
package com.ralnerix.office.health580.view.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-refresh header and the load-more footer call the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    private XListView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        // setup() creates, starts and resumes the Activity, so the list is attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        activity.setContentView(list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, rows));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x 100; only y varies between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private int headerHeight() {
        // The header is the list's first child, and its own first child carries the height that
        // grows with a pull, 0 when hidden.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(0).getLayoutParams().height;
    }

    private void pull(float distance) {
        touch(MotionEvent.ACTION_DOWN, 50);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: a 300px pull moves y from 50 through 80, 110 and so on to 350, and
            // lifts at 350.
            touch(MotionEvent.ACTION_MOVE, 50 + distance * i / 10);
        }
        touch(MotionEvent.ACTION_UP, 50 + distance);
    }

    @Test
    public void pullPastThresholdRefreshesAndStopRefreshHidesHeader() {
        pull(60);
        assertEquals(0, refreshes);
        assertEquals(0, headerHeight());

        pull(300);
        assertEquals(1, refreshes);
        // While refreshing, the header is held at 60 whatever the length of the pull.
        assertEquals(60, headerHeight());

        list.stopRefresh();
        assertEquals(0, headerHeight());
    }

    @Test
    public void scrollToEndLoadsMoreOnlyWhenEnabled() {
        // 41 is past the last of the 40 rows, so this jumps to the end, but pull-load is still
        // off.
        list.setSelection(41);
        layout();
        assertEquals(0, loads);

        list.setSelection(0);
        layout();
        list.setPullLoadEnable(true);
        layout();
        assertEquals(0, loads);

        list.setSelection(41);
        layout();
        assertEquals(1, loads);
        // Another pass at the end must not load again while the first load is still pending.
        layout();
        assertEquals(1, loads);

        // Once the page has come in, the next layout at the end loads again.
        list.stopLoadMore();
        list.requestLayout();
        layout();
        assertEquals(2, loads);
    }
}
