/*
 * Binds filter beans to rows that show each filter's name and a check mark when the bean is
 * selected. Taps go to a listener as the row's layout position. convert only reads the selection
 * from the bean and never changes it.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.VedioFilterBean;

public class GalleryFilterAdapter extends BaseQuickAdapter<VedioFilterBean, BaseViewHolder> {

    public GalleryFilterAdapter() {
        super(R.layout.item_filter_button);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VedioFilterBean item) {

        // Visibility is set from isSelect on every bind, in both directions, so a recycled row
        // never keeps an old check mark.
        helper.setVisible(R.id.select_iv, item.isSelect());

        helper.setText(R.id.filter_name_tv, item.getFilterName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it matches the
                // current layout. A listener must be set before any tap because there is no null
                // check.
                mOnItemClickLitener.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }
}
