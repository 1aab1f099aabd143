/*
 * Shows one OrderListFragment per title in the title_my_order array, each given its index and a
 * JSON-serialised OrderQuryBean built from the order_type entry at the same index. setupViews sets
 * the title and builds the pages; the tab strip starts on the page named by the DEFUALTPOSITION
 * intent extra, or page 0 when it is absent.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.OrderQuryBean;
import com.selmenix.herowang.ui.adapter.BaseFragmentPagerAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.base.BaseFragment;
import com.selmenix.herowang.ui.fragment.OrderListFragment;
import com.selmenix.herowang.utils.CustomTablayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    /**
     * Intent extra key holding the index of the tab to open first; callers must use this exact
     * spelling.
     */
    public static final String DEFUALTPOSITION = "defualtPosition";
    @Bind(R.id.tablayout)
    CustomTablayout tablayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
    }

    protected void setupViews() {
        setTitle(R.string.orderManager);
        iniCousTabLayoutView();
    }

    private void iniCousTabLayoutView() {
        // Declared final because the anonymous adapter returns this array from getMTitles.
        final String [] titles=getResources().getStringArray(R.array.title_my_order);
        String [] typeStrs=getResources().getStringArray(R.array.order_type);
        Gson gson=new Gson();
        // The loop runs over titles but indexes typeStrs, so order_type needs at least as many
        // entries as title_my_order; for 3 titles, typeStrs[0..2] are read.
        for (int i=0;i<titles.length;i++){
            OrderQuryBean bean=new OrderQuryBean(typeStrs[i]);
            OrderListFragment fragment=OrderListFragment.newInstance(i,gson.toJson(bean));
            fragmentList.add(fragment);
        }
        // This local is shadowed inside getItemFragment by its own position parameter, so the
        // adapter always uses the index it is asked for.
        int position=getIntent().getIntExtra(DEFUALTPOSITION,0);
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            protected String[] getMTitles() {

                return titles;
            }
        };
        viewPager.setAdapter(baseFragmentPagerAdapter);
        tablayout.setTitles(baseFragmentPagerAdapter.getTitles());
        // The intent's position selects the starting tab here.
        tablayout.setViewPager(viewPager,position);
    }
}
