package com.selmenix.herowang.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab bar over a ViewPager with titles given up front: up to four tabs share the width, more
 * tabs scroll.
 */
public class CustomTablayout extends TabLayout {

    private static final int MAX_FIXED_TABS = 4;

    private String[] titles;

    public CustomTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tab texts by page index; they replace the adapter's page titles when setViewPager runs.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Makes one tab per page of viewPager, keeps tab and page in step, and opens page position
     * (ignored when out of range).
     */
    public void setViewPager(ViewPager viewPager, int position) {
        setupWithViewPager(viewPager, false);
        int count = getTabCount();
        if (titles != null) {
            for (int i = 0; i < count && i < titles.length; i++) {
                Tab tab = getTabAt(i);
                if (tab != null) {
                    tab.setText(titles[i]);
                }
            }
        }
        if (count > MAX_FIXED_TABS) {
            setTabMode(MODE_SCROLLABLE);
        } else {
            setTabMode(MODE_FIXED);
            setTabGravity(GRAVITY_FILL);
        }
        if (position >= 0 && position < count) {
            viewPager.setCurrentItem(position, false);
            Tab tab = getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
