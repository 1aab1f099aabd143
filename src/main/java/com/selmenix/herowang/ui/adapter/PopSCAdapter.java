/*
 * Binds PopSingleBean entries to rows that show an image resource and an optional tag label, and
 * forwards taps on the whole row to a listener as the row's layout position.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PopSingleBean;

public class PopSCAdapter extends BaseQuickAdapter<PopSingleBean, BaseViewHolder> {

    private IOnFontSizeListener mListener;

    public PopSCAdapter() {
        super(R.layout.item_pop_sc);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PopSingleBean item) {
        holder.setText(R.id.tag_tv, item.getName());
        // The label is hidden when the name is null or empty, so image-only entries show no blank
        // text.
        holder.setVisible(R.id.tag_tv, !TextUtils.isEmpty(item.getName()));
        final ImageView imageView = holder.getView(R.id.pop_iv);
        imageView.setImageResource(item.getDrawble());

        holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at tap time, so the index matches the row's current
                // place after inserts or removals.
                mListener.onItemClick(holder.getLayoutPosition());
            }
        });

    }

    public void setIOnMeQuesListener(IOnFontSizeListener listener) {
        this.mListener = listener;
    }

    public interface IOnFontSizeListener {
        void onItemClick(int index);
    }


}
