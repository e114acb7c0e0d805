package com.ralnerix.office.health580.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header (pull down past 60dp and release) and a load-more footer
 * (reached by scrolling to the end, or tapped). Both report to the IXListViewListener.
 */
public class XListView extends ListView {

    private IXListViewListener listener;
    private final XListViewParts parts;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parts = new XListViewParts(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
        addHeaderView(parts.header);
        super.setOnScrollListener(parts);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footers the caller added first.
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
        parts.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setPullRefreshEnable(boolean enable) {
        parts.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        parts.setPullLoadEnable(enable);
    }

    /** Shows the refreshing header and calls onRefresh. */
    public void startRefresh() {
        parts.startRefresh();
    }

    public void stopRefresh() {
        parts.stopRefresh();
    }

    public void stopLoadMore() {
        parts.stopLoadMore();
    }

    /** Takes the load-more footer out for good. */
    public void removeFooter() {
        if (parts.footerReady) {
            removeFooterView(parts.footer);
        }
        parts.footerReady = true;
    }

    /** Background of the header, a colour resource. */
    public void setHeaderColor(int resId) {
        parts.header.setBackgroundResource(resId);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
