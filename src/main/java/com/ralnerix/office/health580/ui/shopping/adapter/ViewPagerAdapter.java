/*
 * Supplies a ViewPager with one SampleFragment for each classify entry and builds each tab's
 * title, the same way HotViewPagerAdapter does for its fragments.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnerix.office.health580.entity.result.Classify_Array;
import com.ralnerix.office.health580.util.StringUtils;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    int PAGE_COUNT = 8;
    private List<Classify_Array> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Classify_Array> titleList) {
        super(fm);
        titles = titleList;
        // The count is fixed at the list size when the adapter is built, replacing the initial 8.
        PAGE_COUNT = titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment kept for the position yet,
        // so each fragment gets its position and classify id once, through its arguments.
        return SampleFragment.newInstance(position, titles.get(position).getClassify_id());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the decoded classify content, a colon and then is_new, as in "Tea:1".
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
