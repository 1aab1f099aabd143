/*
 * Shows two profit pages, MyFinanceFragment then TrafficStatisFragment, in a ViewPager whose tab
 * strip takes its titles from the title_my_profit string array. onCreate only sets the layout.
 * setupViews sets the title and builds the fragment list, adapter and tab strip, so it needs the
 * bound tablayout and viewPager fields to be set already.
 */
package com.selmenix.herowang.ui.activity.my_profit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.Myprofit.MyFinanceFragment;
import com.selmenix.herowang.ui.fragment.Myprofit.TrafficStatisFragment;
import com.selmenix.herowang.utils.CustomTablayout;

import java.util.ArrayList;
import java.util.List;

public class MyprofitActivity extends BaseActivity {
    /**
     * Page order in this list is tab order: index 0 is the finance page, index 1 the traffic page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofit);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.my_profit);
        setCousTabLayoutView();

    }

    /**
     * Each call appends two more fragments to fragmentList, so calling it twice would leave four
     * pages behind two titles.
     */
    private void setCousTabLayoutView() {

        fragmentList.add(new MyFinanceFragment());
        fragmentList.add(new TrafficStatisFragment());
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                // The adapter keeps no fragments of its own; it hands back the instance this
                // activity created for the same index.
                return fragmentList.get(position);
            }

            @Override
            protected String[] getMTitles() {
                // Titles are matched to pages by position, so the array's first entry labels the
                // finance page.
                return getResources().getStringArray(R.array.title_my_profit);
            }
        };

        viewPager.setAdapter(baseFragmentPagerAdapter);
        tablayout.setTitles(baseFragmentPagerAdapter.getTitles());
        // Opens on the first tab; OrderListActivity passes an intent-supplied position here
        // instead.
        tablayout.setViewPager(viewPager, 0);
    }

    protected void onResume() {
        super.onResume();
    }
}
