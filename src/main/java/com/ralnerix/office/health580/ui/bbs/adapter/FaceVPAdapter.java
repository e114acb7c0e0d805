/*
 * Pages through views built beforehand. instantiateItem adds a page's view to the container and
 * returns the view itself as the page key, which isViewFromObject matches by identity. destroyItem
 * removes the view again but keeps it in the list for reuse.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the face grid pages; the hosts build one view per page up front.
 */
public class FaceVPAdapter extends PagerAdapter {
    private List<View> views;

    public FaceVPAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list, so the same instance is added again when the page comes
        // back.
        container.removeView(views.get(position));
    }
}
