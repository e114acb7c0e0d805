/*
 * Plain holder for how one swipe-menu button looks. Each setter stores its argument unchanged,
 * with no check or conversion, and the object is then handed to SwipeMenu.addMenuItem, which keeps
 * it in its list.
 */
package com.ralnerix.office.health580.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels, title with its colour and size (sp).
 */
public class SwipeMenuItem {

    /**
     * Set once by the constructor; no setter replaces it.
     */
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
