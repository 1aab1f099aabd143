/*
 * Hosts two LiveContributionFragment pages, a gift ranking and a share ranking, for one live id,
 * in a pager tied to a tab strip. setupViews sets the title and builds the pages. The id comes
 * from the launching intent, and each fragment loads its own list.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.FragmentPagerItem;
import com.selmenix.herowang.ui.adapter.LiveFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LiveContributionListActivity
 */
public class LiveContributionListActivity extends BaseActivity {
    /**
     * LiveContributionFragment compares its type only against TYPE_GIFT and treats any other
     * value, TYPE_SHARE included, as the share list.
     */
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_SHARE = "share";
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private int mLiveId;
    private List<FragmentPagerItem> mShowItems=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_contribution_list);
    }

    @Override
    protected void setupViews() {
        setTitle("榜单");
        initView();
    }

    private void initView() {
        // A missing extra yields 0, which is passed on unchanged as the live id.
        mLiveId = getIntent().getIntExtra("liveId", 0);
        mShowItems.add(new FragmentPagerItem("贡献榜", LiveContributionFragment.getInstance(TYPE_GIFT, mLiveId)));
        mShowItems.add(new FragmentPagerItem("邀约榜", LiveContributionFragment.getInstance(TYPE_SHARE, mLiveId)));
        viewpager.setAdapter(new LiveFragmentPagerAdapter(getSupportFragmentManager(),mShowItems));
        // The tabs take their titles from the pager's adapter, so this call must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewpager);
        int normalColor = Color.parseColor("#666666");
        int selectColor = Color.parseColor("#FF9000");
        tabLayout.setTabTextColors(normalColor, selectColor);
        tabLayout.setSelectedTabIndicatorColor(selectColor);
    }
}
