/*
 * Pairs a tab title with the support Fragment shown for it. The constructor sets both public
 * fields.
 */
package com.selmenix.herowang.bean.ui;

import android.support.v4.app.Fragment;

public class FragmentPagerItem {
    public String title;
    public Fragment mFragment;

    public FragmentPagerItem(String title, Fragment fragment) {
        this.title = title;
        mFragment = fragment;
    }
}
