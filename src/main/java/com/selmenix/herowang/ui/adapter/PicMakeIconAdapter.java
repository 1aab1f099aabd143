/*
 * Shows a selectable icon grid of PicMakeIconBean entries. Each entry has one of two background
 * images and a caption taken from the titles array passed to the constructor. Selected entries get
 * the select image and light blue text, and the others get the unselect image and white text. Taps
 * report the position only when a listener has been set.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PicMakeIconBean;

public class PicMakeIconAdapter extends BaseQuickAdapter<PicMakeIconBean, BaseViewHolder> {
    public PicMakeIconAdapter(String[] titls) {
        super(R.layout.item_pic_make_select);
        titleS = titls;
    }

    private String[] titleS;

    @Override
    public PicMakeIconBean getItem(int position) {
        // Reads the data list directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PicMakeIconBean itemData) {
        helper.setBackgroundRes(R.id.pic_iv, itemData.isSelected() ? itemData.getSelectRes() : itemData.getUnSelectRes());
        // Captions are matched to rows by layout position, so titleS must hold at least one title
        // per item, in the same order as the data.
        helper.setText(R.id.text_name_tv, titleS[helper.getLayoutPosition()]);
        helper.setTextColor(R.id.text_name_tv, itemData.isSelected() ? mContext.getResources().getColor(R.color.light_blue)
                : mContext.getResources().getColor(R.color.white));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickListener(helper.getLayoutPosition());
                }
            }
        });
    }

    private OnClickListener mListener;

    public void setOnItemClick(OnClickListener listener){
        mListener=listener;
    }

    public interface OnClickListener {
        void onClickListener(int pos);
    }
}
