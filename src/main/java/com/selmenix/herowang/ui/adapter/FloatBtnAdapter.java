/*
 * Shows a list of floating buttons, each with a background taken from its FloatBtnBean, and
 * reports the clicked row's position to the IOnItemClick listener when one is set.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.FloatBtnBean;

public class FloatBtnAdapter extends BaseQuickAdapter<FloatBtnBean, BaseViewHolder> {
    private IOnItemClick mListener;

    public FloatBtnAdapter() {
        super(R.layout.item_float_btn);
    }


    @Override
    protected void convert(final BaseViewHolder helper, FloatBtnBean item) {
        helper.setBackgroundRes(R.id.iv, item.getBkRes());
        // A new click listener is attached on each bind, and the position comes from
        // getLayoutPosition at click time. Clicks before setIOnItemClick are ignored.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickListener(helper.getLayoutPosition());
                }

            }
        });
    }

    public interface IOnItemClick {
        void onClickListener(int position);
    }

    public void setIOnItemClick(IOnItemClick mListener) {
        this.mListener = mListener;
    }
}
