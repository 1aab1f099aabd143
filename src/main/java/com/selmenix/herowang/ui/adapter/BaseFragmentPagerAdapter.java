package com.selmenix.herowang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager with one page per title; subclasses give the titles and the page fragments.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment getItemFragment(int position);

    protected abstract String[] getMTitles();

    /**
     * Asked from the subclass once, on first use, and kept.
     */
    public String[] getTitles() {
        if (titles == null) {
            titles = getMTitles();
            if (titles == null) {
                titles = new String[0];
            }
        }
        return titles;
    }

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    @Override
    public int getCount() {
        return getTitles().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitles()[position];
    }
}
