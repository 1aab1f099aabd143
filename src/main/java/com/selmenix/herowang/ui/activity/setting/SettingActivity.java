/*
 * Shows the settings screen as a vertical list: onCreate sets the layout and title, and setupViews
 * then fills the bound RecyclerView with a SettingAdapter.
 */
package com.selmenix.herowang.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.SettingAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

/**
 * Description :设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView reView;

    private SettingAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_setting);

        setTitle(getString(R.string.setting_title));

    }

    @Override
    protected void setupViews() {
        initView();

    }

    /**
     * Needs reView to be bound already; the layout manager is set before the adapter so the list
     * has a way to lay out its rows.
     */
    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingAdapter(this);

        reView.setAdapter(mAdapter);
    }


}
