/*
 * Shows PopLinkBean link names in item_pop_banner rows, the same row layout the tag list uses.
 * Each row tap passes the row's current position to the listener set with setIOnMeQuesListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.PopLinkBean;

public class PopBannerLinkAdapter extends BaseQuickAdapter<PopLinkBean, BaseViewHolder> {

    public PopBannerLinkAdapter() {
        super(R.layout.item_pop_banner);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PopLinkBean item) {
        holder.setText(R.id.tag_tv, item.getLinkName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and the listener is called unchecked, so it
                // must already be set.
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
