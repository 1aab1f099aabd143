/*
 * Binds ChannelBean entries to rows from item_shop_navigation. Each row loads its icon with Glide
 * from item.getImg(), shows the name, and reports taps on the function view as the row's adapter
 * position through IOnItemClickListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;

public class ShopNavigationAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ShopNavigationAdapter() {
        super(R.layout.item_shop_navigation);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView iconiv = helper.getView(R.id.icon_iv);
        Glide.with(mContext)
                .load(item.getImg())
                .into(iconiv);
        helper.setText(R.id.name_tv, item.getName());
        helper.getView(R.id.function_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call has no null check, so setOnItemClick must be called before any
                // function view is tapped. The position is read when the tap happens.
                mListener.editListenr(helper.getLayoutPosition());
            }
        });
    }

    public interface IOnItemClickListener{
        void editListenr(int pos);
    }
    /**
     * Holds one listener; each call to setOnItemClick replaces the previous one.
     */
    private IOnItemClickListener mListener;
    public void setOnItemClick(IOnItemClickListener listener){
        this.mListener= listener;
    }
}
