/*
 * Shows a single list whose rows come from OneKeyProductAdapter, built with this activity as its
 * context. Setup sets the title, then gives the bound list a vertical linear layout and that
 * adapter. No data is passed in here.
 */
package com.selmenix.herowang.ui.activity.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.OneKeyProductAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

/**
 * 一键创建运营工具
 */
public class OneKeyCTProActivity extends BaseActivity {
    @Bind(R.id.rv)
    RecyclerView recyclerView;

    private OneKeyProductAdapter oneKeyLiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_one_key);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.one_key_create_pro);

        initReview();
    }

    private void initReview() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        oneKeyLiveAdapter = new OneKeyProductAdapter(this);
        recyclerView.setAdapter(oneKeyLiveAdapter);
    }

}
