/*
 * Binds MsgOrderLocalBean entries to the item_local_order layout. Each row shows a picture loaded
 * by Glide, a title, a formatted amount, the creation time, an unread marker and a quantity line.
 * A tap on the row reports the row's current position to the listener set with setListener, and
 * the host looks up the item from that.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.activity.message.MsgOrderLocalBean;

public class OrderLocalListAdapter extends BaseQuickAdapter<MsgOrderLocalBean, BaseViewHolder> {
    public OrderLocalListAdapter() {
        super(R.layout.item_local_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MsgOrderLocalBean item) {
        Glide.with(mContext).load(item.getPicUrl()).into((ImageView) helper.getView(R.id.order_iv));
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.acount_tv, String.format(mContext.getString(R.string.account_money), item.getAccountMoney()));
        helper.setText(R.id.date_tv, item.getCreatTime());
        helper.setText(R.id.order_num_title, mContext.getString(R.string.payed_money));
        // The unread marker is shown only while the item is not marked read.
        helper.setVisible(R.id.un_read_iv, !item.isRead());

        helper.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it still matches
                // the data after rows shift.
                mListener.OnItemOnclick(helper.getLayoutPosition());
            }
        });

        // The quantity is turned into text for the format string. The line is hidden when exactly
        // one unit was bought: a quantity of 1 hides it and a quantity of 3 shows it.
        helper.setText(R.id.quanlity_num_tv, String.format(mContext.getString(R.string.product_qunlity), item.getAccountNum() + ""));
        helper.setVisible(R.id.quanlity_num_tv, item.getAccountNum() != 1);
    }

    private IOnItemClickListener mListener;

    public void setListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener {
        void OnItemOnclick(int postion);
    }
}
