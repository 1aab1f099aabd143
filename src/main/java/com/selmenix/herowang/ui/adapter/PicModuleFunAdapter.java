/*
 * Binds PicFunctionBean entries as labelled checkboxes in item_pic_module_function, with label and
 * checked state taken from the bean. Only taps on unselected entries reach the IOnItemListener, as
 * the row's current position.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PicFunctionBean;

public class PicModuleFunAdapter extends BaseQuickAdapter<PicFunctionBean, BaseViewHolder> {


    public PicModuleFunAdapter() {
        super(R.layout.item_pic_module_function);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PicFunctionBean item) {

        holder.setText(R.id.title_cb, item.getName());
        holder.setChecked(R.id.title_cb, item.isSelect());
        holder.getView(R.id.title_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap toggles the checkbox before this runs, so restoring the selected state
                // keeps a selected entry checked.
                if (item.isSelect()) {
                    holder.setChecked(R.id.title_cb, item.isSelect());
                } else {
                    // The bean is not changed here; the host gets the position and must update the
                    // selection and redraw.
                    mListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    private IOnItemListener mListener;

    public void setIOnItemListener(IOnItemListener listener) {
        mListener = listener;
    }

    public interface IOnItemListener {
        void onItemClick(int position);
    }

}
