/*
 * Wheel adapter that reads item text straight from the array it was given. Its count is the array
 * length, and each index maps to one element.
 */
package com.ralnerix.office.health580.view.wheelview.adapter;

import android.content.Context;

/**
 * The items of an array, each shown as its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // String.valueOf turns a null element into the text "null" instead of throwing.
        return String.valueOf(items[index]);
    }
}
