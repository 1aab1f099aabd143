/*
 * Binds PopSingleBean entries to item_pop_main with a name and an image that Glide loads from
 * whatever getDrawble returns. Taps on the item_rl view report the row's current position to the
 * listener set with setIOnMeQuesListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PopSingleBean;

public class PopMainAdapter extends BaseQuickAdapter<PopSingleBean, BaseViewHolder> {

    public PopMainAdapter() {
        super(R.layout.item_pop_main);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PopSingleBean item) {
        holder.setText(R.id.tag_tv, item.getName());
        ImageView iv = holder.getView(R.id.pop_iv);
        Glide.with(mContext).load(item.getDrawble()).into(iv);
        // Only the item_rl view takes clicks, and the listener is called without a null check, so
        // it must be set first.
        holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
