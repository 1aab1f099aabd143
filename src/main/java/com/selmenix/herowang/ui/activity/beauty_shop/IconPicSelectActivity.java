/*
 * Picker for an icon's background colour and style, opened by AddNewNavigationActivity for a
 * result. The adapter keeps the current selections, and the title-bar save action reads them,
 * checks them and returns both as int extras. It uses the same layout as AddNewNavigationActivity,
 * so it binds the same rv list.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.adapter.IconPicSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;

public class IconPicSelectActivity extends BaseActivity {
    @Bind(R.id.rv)
    RecyclerView reView;
    private IconPicSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_beauty);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.navigation_shop_title));
        // The save click reads mAdapter, which initView creates just below. The listener only runs
        // on a later tap, so the order is fine.
        setTitleRightText(getString(R.string.save), getResources().getColor(R.color.white), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reports -1 while nothing is chosen. The colour is checked before the
                // style, and each missing part has its own message.
                if (mAdapter.getSelectColor().intValue() == -1) {
                    CommonToast.showToast("请选择图标背景颜色");
                    return;
                }
                if (mAdapter.getSelectIcon().intValue() == -1) {
                    CommonToast.showToast("请选择图标样式");
                    return;
                }
                // The extra keys are the caller's constants, so onActivityResult can read the
                // values back. The class named in the Intent plays no part in delivering the
                // result.
                Intent it = new Intent(IconPicSelectActivity.this, AddNewNavigationActivity.class);
                it.putExtra(AddNewNavigationActivity.REQCOLOR, mAdapter.getSelectColor());
                it.putExtra(AddNewNavigationActivity.REQICON, mAdapter.getSelectIcon());
                // The result has to be set before finish so the caller receives RESULT_OK with the
                // data.
                setResult(RESULT_OK, it);
                finish();
            }
        });
        initView();
    }

    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IconPicSelectAdapter(this);
        reView.setAdapter(mAdapter);
    }
}
