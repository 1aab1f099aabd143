/*
 * Shows a two-page member management screen. One UserManageFragment is built with 1 and another
 * with 2, and a ViewPager pages between them. A custom tab layout shows the titles from the
 * title_user_manage string array and starts on the first page.
 */
package com.selmenix.herowang.ui.activity.user_manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.UserManageFragment;
import com.selmenix.herowang.utils.CustomTablayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 会员管理首页
 */

public class UserManageActivity extends BaseActivity {


    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    /**
     * Page order is insertion order: index 0 is the fragment built with 1, and index 1 is the one
     * built with 2.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manage);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.user_manage);
        setCousTabLayoutView();
    }



    private void setCousTabLayoutView() {

        UserManageFragment payUserFragment = UserManageFragment.newInstance(1);
        UserManageFragment freeUserFragment = UserManageFragment.newInstance(2);
        fragmentList.add(payUserFragment);
        fragmentList.add(freeUserFragment);

        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                // Positions map directly onto fragmentList, so get throws
                // IndexOutOfBoundsException for any position past 1.
                return fragmentList.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return getResources().getStringArray(R.array.title_user_manage);
            }
        };
        viewPager.setAdapter(baseFragmentPagerAdapter);
        // The titles are set before the pager is attached, and the tabs start on page 0.
        tablayout.setTitles(baseFragmentPagerAdapter.getTitles());
        tablayout.setViewPager(viewPager, 0);
    }
}
