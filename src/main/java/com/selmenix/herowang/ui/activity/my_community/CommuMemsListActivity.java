/*
 * Shows community members split over tabs. One CommunityMemsFragment is built for each title in a
 * string array and kept in a list. An anonymous pager adapter serves those fragments to the view
 * pager, and the custom tab strip follows the pager. The tab opened first comes from an int extra,
 * which defaults to 0. refreshData lets other code ask one tab's fragment to reload.
 */
package com.selmenix.herowang.ui.activity.my_community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.CommunityMemsFragment;
import com.selmenix.herowang.utils.CustomTablayout;

import java.util.ArrayList;
import java.util.List;

public class CommuMemsListActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Fragments in tab order, so entry i belongs to titles[i]. The adapter and refreshData both
     * read from this list, so it is filled before the adapter is set.
     */
    private List<CommunityMemsFragment> fragmentList = new ArrayList<>();
    public static final String DEFUALTPOSITION ="defualtPosition";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_mems_list);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.community_members);
        iniCousTabLayoutView();
    }

    private void iniCousTabLayoutView() {
        final String[] titles = getResources().getStringArray(R.array.title_community_mems);
        for (int i = 0; i < titles.length; i++) {
            fragmentList.add(CommunityMemsFragment.newInstance(i));
        }

        // Index of the tab shown first, passed to setViewPager. A missing extra gives 0, and an
        // extra of 2 opens the third tab.
        int position = getIntent().getIntExtra(DEFUALTPOSITION,0);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return titles;
            }
        };
        viewPager.setAdapter(adapter);
        tablayout.setTitles(adapter.getTitles());
        tablayout.setViewPager(viewPager, position);
    }

    public void refreshData(int index){
        // Indexes at or past the list size are skipped. For example, index 3 with three tabs does
        // nothing.
        if(index < fragmentList.size()){
            CommunityMemsFragment fragment = fragmentList.get(index);
            if(fragment != null){
                fragment.refreshData();
            }
        }
    }

}
