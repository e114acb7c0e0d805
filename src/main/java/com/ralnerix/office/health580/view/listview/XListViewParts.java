/*
 * Holds the refresh and load-more state of one list. A drag in onTouchEvent grows the header
 * hint's height at a reduced rate while the list is at its top. On release past the threshold,
 * startRefresh runs the refresh runnable; otherwise the header closes again. onScroll asks for the
 * next page when the last row comes into view, and a footer tap does the same. The refreshing and
 * loading flags block repeated calls until stopRefresh or stopLoadMore clears them.
 */
package com.ralnerix.office.health580.view.listview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The pull-to-refresh header, the load-more footer and the touch and scroll handling that
 * XListView and XExpandableListView share. The list forwards its touch events here.
 */
class XListViewParts implements AbsListView.OnScrollListener, View.OnClickListener {

    /** The header follows the finger at 1/1.8 of its travel. */
    private static final float OFFSET_RADIO = 1.8f;

    private final ListView list;
    private final Runnable refresh;
    private final Runnable loadMore;
    /** Pulled further than this (60dp), the header refreshes on release. */
    private final int threshold;

    /**
     * Package-private so the lists can add it as a header view and set its background.
     */
    final LinearLayout header;
    private final TextView headerHint;
    final LinearLayout footer;
    private final TextView footerHint;

    /**
     * Refresh is on by default; load-more stays off until setPullLoadEnable(true) shows the footer
     * hint.
     */
    boolean refreshEnable = true;
    boolean loadEnable = false;
    boolean refreshing = false;
    boolean loading = false;
    /** Set once the footer was added (or removed for good). */
    boolean footerReady = false;
    AbsListView.OnScrollListener scrollListener;
    /**
     * -1 means no drag is under way; it is reset when the finger goes up so the next gesture
     * starts with a fresh delta.
     */
    private float lastY = -1;

    XListViewParts(ListView list, Runnable refresh, Runnable loadMore) {
        this.list = list;
        this.refresh = refresh;
        this.loadMore = loadMore;
        float density = list.getResources().getDisplayMetrics().density;
        // At density 3 the threshold is 180 pixels.
        threshold = (int) (60 * density);

        header = new LinearLayout(list.getContext());
        header.setGravity(Gravity.BOTTOM);
        headerHint = hint(list, "下拉刷新");
        // The hint starts at height 0, so the header takes no space; its layout height is how far
        // the header has been pulled open.
        header.addView(headerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        footer = new LinearLayout(list.getContext());
        footerHint = hint(list, "查看更多");
        footerHint.setOnClickListener(this);
        footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        // Hidden until load-more is enabled.
        footerHint.setVisibility(View.GONE);
    }

    private static TextView hint(ListView list, String text) {
        TextView view = new TextView(list.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    /**
     * Reads the requested layout height rather than the measured one, so it reflects the last move
     * at once.
     */
    int getVisibleHeight() {
        return headerHint.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        // Clamped at 0, so an upward drag cannot produce a negative height.
        headerHint.getLayoutParams().height = Math.max(0, height);
        headerHint.requestLayout();
    }

    void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        // A header that is showing a running refresh stays until stopRefresh.
        if (!enable && !refreshing) {
            setVisibleHeight(0);
        }
    }

    void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        if (!enable) {
            // Turning loading off also clears a load in progress, so a later enable can start a
            // new one.
            loading = false;
        }
        footerHint.setText("查看更多");
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Shows the refreshing header and calls the listener, as a pull would. */
    void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerHint.setText("正在刷新...");
        setVisibleHeight(threshold);
        // Jumps to the top so the header, opened to the threshold height, is on screen.
        list.setSelection(0);
        // The flag is set before the runnable runs, so a call made from inside the listener
        // returns at once.
        refresh.run();
    }

    void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            setVisibleHeight(0);
        }
    }

    private void startLoadMore() {
        // Ignored while disabled or already loading; stopLoadMore must clear loading before the
        // next page can be requested.
        if (loadEnable && !loading) {
            loading = true;
            footerHint.setText("正在加载...");
            loadMore.run();
        }
    }

    void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText("查看更多");
        }
    }

    /** Handles a pull of the header; the list passes the event on to its own handling afterwards. */
    void onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen and lastY is still -1, the first event seeds lastY so its delta is
        // 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header moves only when refresh is enabled and idle and the list is at its
                // top. Once the header is open, upward moves shrink it as well.
                if (refreshEnable && !refreshing && list.getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 90-pixel downward move adds 90 / 1.8 = 50 pixels of header.
                    setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
                    headerHint.setText(getVisibleHeight() > threshold ? "松开刷新数据" : "下拉刷新");
                }
                break;
            default:
                lastY = -1;
                // Any other action, including the release, ends the drag. Past the threshold it
                // starts a refresh; otherwise the header snaps shut unless a refresh is keeping it
                // open.
                if (refreshEnable && !refreshing && getVisibleHeight() > threshold) {
                    startRefresh();
                } else if (!refreshing) {
                    setVisibleHeight(0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The caller's listener gets every event, before this class uses it.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** Reaching the footer with rows in the list loads the next page (posted, outside the layout pass). */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: with 1 header, 1 footer and 10 rows, totalItemCount is 12. The check needs more
        // than 2 items and first + visible ≥ 12, so a list with no rows never asks for loading.
        if (loadEnable && !loading && visibleItemCount > 0
                && totalItemCount > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Several scroll events may post a runnable before the first one runs; the loading
            // check in startLoadMore lets only one of them through.
            list.post(new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            });
        }
    }
}
