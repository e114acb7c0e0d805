package com.ralnerix.office.health580.view.wheelview.adapter;

import android.content.Context;

/**
 * Items of a WheelView, given as the text each row shows.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
