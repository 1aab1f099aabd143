/*
 * Shop decoration entry screen that shows a single vertical list. All content and click handling
 * belong to ShopBeautyAdapter, and the activity supplies only the layout, the title and the list
 * wiring.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.ShopBeautyAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;

public class BeautyShopActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView reView;
    private ShopBeautyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a view with id rv, which the @Bind field requires.
        setContentView(R.layout.activity_shop_beauty_func_select);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.beauty_shop_title));
        initView();
    }

    /**
     * A LinearLayoutManager gives a single vertical column. The adapter gets the activity as its
     * context.
     */
    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopBeautyAdapter(this);
        reView.setAdapter(mAdapter);
    }
}
