/*
 * Serves pages straight from the given list: a position indexes the list for both the page
 * fragment and its title, and the page count is the list size.
 */
package com.selmenix.herowang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmenix.herowang.bean.ui.FragmentPagerItem;

import java.util.List;

/**
 * Pages of titled fragments (FragmentPagerItem), in list order; the titles feed a TabLayout.
 */
public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller's own list rather than a copy, so getCount and both lookups read its
     * current contents.
     */
    private final List<FragmentPagerItem> items;

    public LiveFragmentPagerAdapter(FragmentManager fm, List<FragmentPagerItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).mFragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
