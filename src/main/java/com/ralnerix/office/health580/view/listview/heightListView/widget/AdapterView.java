/*
 * Gives horizontal scroll views a slot for an item-click listener that subclasses call directly,
 * with a callback shaped like the platform AdapterView's.
 */
package com.ralnerix.office.health580.view.listview.heightListView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * Base of HListView, a horizontally scrolling row of adapter views.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    /**
     * Package-private so HListView can call it; while null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
