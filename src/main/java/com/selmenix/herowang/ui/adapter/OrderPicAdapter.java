/*
 * Binds each image URL to a center-cropped Glide load into the row's ImageView and forwards taps
 * on that image to the listener set with setOnclickDelInsertUp.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;

/**
 * Payment voucher thumbnails (image URLs) of one order; a tap reports the voucher's position.
 */
public class OrderPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public OrderPicAdapter() {
        super(R.layout.item_order_pic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView picIv = helper.getView(R.id.order_pic_iv);
        Glide.with(mContext).load(item).centerCrop().into(picIv);
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Layout position counts header rows, so subtracting getHeaderLayoutCount
                    // gives the index in the URL list; with one header, the second image sits at
                    // layout position 2 and reports 1.
                    mListener.onItemClick(helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public void setOnclickDelInsertUp(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void onItemClick(int position);
    }
}
