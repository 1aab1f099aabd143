/*
 * Shows a titled screen holding one vertical list whose rows come from SelectNavigationAdapter.
 * onCreate only sets the layout, and the setupViews override sets the title and then gives reView
 * its layout manager and adapter.
 */
package com.selmenix.herowang.ui.activity.divid_navigation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.SelectNavigationAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

public class SelectNavigationActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView reView;

    private SelectNavigationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_beauty_func_select);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.navigation_name));
        initView();
    }

    private void initView() {
        // Without a layout manager the RecyclerView lays out no rows; LinearLayoutManager stacks
        // them vertically.
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectNavigationAdapter(this);
        reView.setAdapter(mAdapter);
    }
}
