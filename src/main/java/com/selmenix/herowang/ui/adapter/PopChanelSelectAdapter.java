/*
 * Binds ChannelBean entries to item_chanel_select with an icon, a name and a checkbox. An entry
 * whose id is "-1" gets a bundled icon instead of a network image. Only checkbox taps are
 * reported, as a position, and only when a listener has been set with setIOnItemClick.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;

public class PopChanelSelectAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    public PopChanelSelectAdapter() {
        super(R.layout.item_chanel_select);
    }

    @Override
    public ChannelBean getItem(int position) {
        // Reads straight from the data list, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChannelBean itemData) {
        // equals is called on the id, so every entry needs a non-null id.
        if (itemData.getId().equals("-1")) {
            Glide.with(mContext).load(R.mipmap.close_destiny_icon).into((ImageView) helper.getView(R.id.icon_iv));
        } else {
            Glide.with(mContext).load(itemData.getImg()).into((ImageView) helper.getView(R.id.icon_iv));
        }
        // The checked state is set from the bean on every bind, so a recycled row does not keep
        // the tick from a previous entry.
        helper.setChecked(R.id.select_cb, itemData.isSelect());
        helper.setText(R.id.name_tv, itemData.getName());
        helper.getView(R.id.select_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelect(helper.getLayoutPosition());
                }
            }
        });
    }

    private IOnItemClickListener mListener;

    public void setIOnItemClick(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener {
        void onItemSelect(int position);
    }
}
