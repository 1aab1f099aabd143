/*
 * Binds PicFunctionBean entries as labelled checkboxes in item_pic_function. Only taps on
 * unselected entries are reported, as a position, to the IOnItemListener. The adapter reads
 * selection from the bean but never changes it, so the host must update the beans and refresh the
 * list.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PicFunctionBean;

public class PicFunctionAdapter extends BaseQuickAdapter<PicFunctionBean, BaseViewHolder> {
    private String typeSize = "4";

    public PicFunctionAdapter() {
        super(R.layout.item_pic_function);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PicFunctionBean item) {

        holder.setText(R.id.title_cb, item.getName());
        holder.setChecked(R.id.title_cb, item.isSelect());
        holder.getView(R.id.title_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the checkbox when this runs, so an already selected
                // entry is set back to checked and one tap cannot clear it.
                if (item.isSelect()) {
                    holder.setChecked(R.id.title_cb, item.isSelect());
                } else {
                    // An unselected entry stays visibly checked from the toggle while the host
                    // receives its current position.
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
