/*
 * Shows card choices as image tiles. Each bean supplies a drawable resource and a selected flag
 * that shows or hides a check mark, and taps go to a listener as layout positions.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.InvisitCardBean;

public class InvisiteCardAdapter extends BaseQuickAdapter<InvisitCardBean,BaseViewHolder> {

    private IOnItemClick mListenter;

    public InvisiteCardAdapter() {
        super(R.layout.item_invisit_card);
    }

    /**
     * Only delegates to the base getItem.
     */
    @Override
    public InvisitCardBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, InvisitCardBean item) {
        // The icon is applied as the view's background resource, not as its image source.
        helper.setBackgroundRes(R.id.img_iv,item.getIconImgRes());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so it matches the current layout; the listener
                // must be set before any tap.
                mListenter.IOnItemClick(helper.getLayoutPosition());
            }
        });
        helper.setVisible(R.id.select_iv,item.isSelect());
    }

    public void setIOnItemClickListener(IOnItemClick mListenter) {
        this.mListenter = mListenter;
    }

    public interface IOnItemClick {
        void IOnItemClick(int position);

    }
}
