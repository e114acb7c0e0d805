/*
 * Keeps one LinearLayout row inside the scroll view and refills it with a fresh view per adapter
 * item. The refill runs on setAdapter and on every data change the observer hears. Each item view
 * gets a click listener that remembers its position. setSelection posts its scroll so that it runs
 * after layout has placed the children.
 */
package com.ralnerix.office.health580.view.listview.heightListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal list: one view per adapter item in a scrolling row, rebuilt when the adapter's data
 * change. A tap on an item reports it to the OnItemClickListener.
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so its data changes stop rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Every refill drops all views and passes null as convertView, so no item view is reused
        // between refills.
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(i, null, row);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The id is looked up at tap time, from the adapter held at that moment.
                        onItemClickListener.onItemClick(HListView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(view);
        }
    }

    /** Scrolls the item at position into view; a position past the end shows the last item. */
    public void setSelection(final int position) {
        // Posted so that a call made right after setAdapter sees children whose left edges are
        // already laid out.
        post(new Runnable() {
            @Override
            public void run() {
                if (row.getChildCount() > 0) {
                    // The position is clamped at both ends: with 5 children, 7 scrolls to index 4
                    // and -2 scrolls to index 0.
                    View child = row.getChildAt(Math.max(0, Math.min(position, row.getChildCount() - 1)));
                    smoothScrollTo(child.getLeft(), 0);
                }
            }
        });
    }
}
