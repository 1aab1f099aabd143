/*
 * Binds CategoryBean entries to navigation rows that show the category name, and reports taps on
 * function_tv to a listener as the row's layout position.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;

public class ProductNavigationAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    private IOnItemClickListener mListener;

    public ProductNavigationAdapter() {
        super(R.layout.item_product_navigation);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CategoryBean itemData) {
        helper.setText(R.id.name_tv, itemData.getName());
        helper.getView(R.id.function_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The position is read when tapped, so it follows the row after the list changes.
                // A listener has to be set through setOnItemClick first.
                mListener.editListenr(helper.getLayoutPosition());

            }
        });
    }

    public void setOnItemClick(IOnItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface IOnItemClickListener {
        void editListenr(int index);
    }

}
