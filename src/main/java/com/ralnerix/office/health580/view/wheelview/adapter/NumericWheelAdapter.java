/*
 * Wheel adapter that computes each item's text from its index, so no list of values is stored.
 * Index i is the value minValue + i, optionally formatted, and then the label is appended.
 */
package com.ralnerix.office.health580.view.wheelview.adapter;

import android.content.Context;

/**
 * The numbers minValue..maxValue, each printed with the format (String.format, e.g. "%02d") when
 * one is given, followed by the label ("年", "cm" ...).
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        // A null label becomes empty text, so getItemText never appends "null".
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        // Counts both ends. For example, 150..200 gives 51 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // With min 1 and format "%02d", index 4 gives "05" followed by the label.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
