/*
 * Serves pages straight from the caller's fragment list: getItem returns the fragment at that
 * index and getCount the list size.
 */
package com.selmenix.herowang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order, without titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference rather than copied; getCount reads its current size each time.
     */
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
