/*
 * Wires an ExpandableListView to the shared XListViewParts. The two runnables pass refresh and
 * load-more requests on to the listener together with this list's id. The header is added in the
 * constructor and the footer on the first setAdapter. Touch events reach the parts before the
 * normal list handling. The public control methods only delegate to the parts, which hold all the
 * refresh and load-more state.
 */
package com.ralnerix.office.health580.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with the pull-to-refresh header and load-more footer of XListView. The
 * listener gets the id set with setMyId, so one listener can serve several lists.
 */
public class XExpandableListView extends ExpandableListView {

    private IXListViewListener listener;
    /**
     * Stays 0 until setMyId is called, and is passed back unchanged in both callbacks.
     */
    private int myId;
    private final XListViewParts parts;

    public XExpandableListView(Context context) {
        this(context, null);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parts = new XListViewParts(this, new Runnable() {
            @Override
            public void run() {
                // With no listener set the header still enters its refreshing state, but nothing
                // is called.
                if (listener != null) {
                    listener.onRefresh(myId);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore(myId);
                }
            }
        });
        addHeaderView(parts.header);
        // This calls super because the override below stores the caller's listener in the parts
        // instead; the parts then forward every scroll event to it.
        super.setOnScrollListener(parts);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // footerReady makes the footer go in only once, even when setAdapter is called again.
        if (!parts.footerReady) {
            parts.footerReady = true;
            addFooterView(parts.footer);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        parts.scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parts see the event first so they can resize the header; the list still scrolls as
        // usual.
        parts.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public void setPullRefreshEnable(boolean enable) {
        parts.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        parts.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        parts.stopRefresh();
    }

    public void stopLoadMore() {
        parts.stopLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public interface IXListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }
}
