/*
 * Binds ShopIconStyleBean entries to icon tiles from item_shop_icon_style. Glide loads each icon
 * from a resource id, the frame is blue when the bean is selected and gray otherwise, and taps
 * report the row position to an optional listener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ShopIconStyleBean;

public class ShopStlyeSelectAdapter extends BaseQuickAdapter<ShopIconStyleBean, BaseViewHolder> {

    public ShopStlyeSelectAdapter() {
        super(R.layout.item_shop_icon_style);
    }

    @Override
    public ShopIconStyleBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShopIconStyleBean item) {

        ImageView imageView = helper.getView(R.id.icon_iv);
        Glide.with(mContext).load(item.getIconRes()).into(imageView);

        // The frame is set in both cases, so a recycled tile never keeps the previous item's
        // selection look.
        helper.getView(R.id.iv).setBackgroundResource(item.isSelect()?R.drawable.shape_blue_line_tangle:R.drawable.shape_gray_line_tangle);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means taps before setIOnClickListener are ignored. The position
                // is read at tap time, so it stays correct after rows shift.
                if(mListener!=null)
                    mListener.IOnItemClick(helper.getLayoutPosition());
            }
        });
    }

    public interface IOnItemClickListener {
        void IOnItemClick(int pos);
    }

    private IOnItemClickListener mListener;

    public void setIOnClickListener(IOnItemClickListener iOnItemClickListener) {
        this.mListener = iOnItemClickListener;
    }
}
