/*
 * Supplies a ViewPager with one HotSampleFragment for each entry in a classify list, keyed by
 * position, and builds each tab's title from that entry.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnerix.office.health580.entity.result.Classify_Array;
import com.ralnerix.office.health580.util.StringUtils;

import java.util.List;

public class HotViewPagerAdapter extends FragmentPagerAdapter {
    int PAGE_COUNT = 8;
    private List<Classify_Array> titles;

    public HotViewPagerAdapter(FragmentManager fm, List<Classify_Array> titleList) {
        super(fm);
        titles = titleList;
        // The page count is taken from the list size once, here, replacing the initial 8, so a
        // later change in the list's size is not reflected by getCount.
        PAGE_COUNT = titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HotSampleFragment.newInstance(position, titles.get(position).getClassify_id());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the Base64-decoded classify content, a colon, then the is_new value;
        // content decoding to "Tea" with is_new "1" gives "Tea:1".
        return StringUtils.decode64String(titles.get(position).getClassify_content())
                + ":" + titles.get(position).getIs_new();
    }
    public CharSequence getPageShow(int position) {
        return titles.get(position).getIs_new();
    }
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
