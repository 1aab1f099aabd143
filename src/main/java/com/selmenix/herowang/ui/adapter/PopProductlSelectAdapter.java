/*
 * Binds CategoryBean entries to checkbox rows with the icon hidden, and reports checkbox taps to a
 * listener as list positions. The checked state is reset from isSelect on every bind, so a tap
 * lasts past a rebind only if the listener updates the bean.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;

public class PopProductlSelectAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    private IOnItemClickListener mListener;

    public PopProductlSelectAdapter() {
        super(R.layout.item_chanel_select);
    }

    @Override
    public CategoryBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CategoryBean itemData) {
        helper.getView(R.id.icon_iv).setVisibility(View.GONE);
        helper.setChecked(R.id.select_cb, itemData.isSelect());
        helper.setText(R.id.name_tv, itemData.getName());
        helper.getView(R.id.select_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound, and
                // nothing is reported while no listener is set.
                if (mListener != null) mListener.onItemSelect(helper.getLayoutPosition());
            }
        });
    }

    public void setIOnItemClick(IOnItemClickListener mListener) {
        this.mListener = mListener;
    }


    public interface IOnItemClickListener {
        void onItemSelect(int pos);
    }


}
