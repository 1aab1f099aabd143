/*
 * Binds PopBannerBean tag names into item_pop_banner rows. Each row tap is forwarded, as the row's
 * current position, to the listener set with setIOnMeQuesListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.PopBannerBean;

public class PopBannerAdapter extends BaseQuickAdapter<PopBannerBean, BaseViewHolder> {

    public PopBannerAdapter() {
        super(R.layout.item_pop_banner);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PopBannerBean item) {
        holder.setText(R.id.tag_tv, item.getTagName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before any row is
                // tapped.
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    private IOnFontSizeListener mListener;

    public void setIOnMeQuesListener(IOnFontSizeListener listener) {
        mListener = listener;
    }

    public interface IOnFontSizeListener {
        void onItemClick(int position);
    }
}
