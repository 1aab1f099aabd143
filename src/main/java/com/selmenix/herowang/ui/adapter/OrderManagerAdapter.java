/*
 * Binds seller-side OrderBean entries to item_manage_order. Each row shows the order number, a
 * status label from OrderManage, and the first product's picture, title, quantity and price. Three
 * taps go to the listener set with setListener: buyer info passes the whole order, immediate
 * delivery passes the order id and the position, and contact passes the position. The delivery
 * action appears only for orders in state 3.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.OrderBean;
import com.selmenix.herowang.bean.net.ProductsBean;
import com.selmenix.herowang.local_map.OrderManage;

public class OrderManagerAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {


    public OrderManagerAdapter(Context context) {
        super(R.layout.item_manage_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBean item) {
        helper.getView(R.id.buy_info_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBuyerInfo(item);
            }
        });
        helper.setText(R.id.order_num, item.getId() + "");
        helper.setText(R.id.status_tv, OrderManage.getOrderManagerStatus(item.getState()));
        // Only the first entry of getProducts is shown, so the list must hold at least one
        // ProductsBean or get(0) throws.
        Glide.with(mContext).load(((ProductsBean) item.getProducts().get(0)).getProduct().getResource().getImg()).into((ImageView) helper.getView(R.id.order_iv));
        helper.setText(R.id.title_tv, ((ProductsBean) item.getProducts().get(0)).getProduct().getResource().getTitle());
        helper.setText(R.id.acount_tv, "x" + ((ProductsBean) item.getProducts().get(0)).getQuantity());
        helper.setText(R.id.price_tv, "¥" + ((ProductsBean) item.getProducts().get(0)).getProduct().getResource().getPrice());

        helper.getView(R.id.immediate_delivery_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order id together with the row's layout position as read at click
                // time.
                mListener.immediaDelivery(item.getId(), helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.contactBuyers(helper.getLayoutPosition());
            }
        });
        // The pay amount is converted to text, parsed as a double and divided by 100. For example,
        // 1999 gives ¥19.99 and 500 gives ¥5.0.
        helper.setText(R.id.total_price_tv, "¥" + Double.parseDouble(item.getPayAmount() + "") / 100);
        // The goods count uses the first product's quantity, not a sum over all products.
        helper.setText(R.id.total_num_tv, String.format(mContext.getString(R.string.count_num_goods), ((ProductsBean) item.getProducts().get(0)).getQuantity() + ""));
        helper.setText(R.id.note_content_tv, item.getNotes());
        // The delivery action is visible only when the order state equals 3, and every other state
        // hides it.
        helper.setVisible(R.id.immediate_delivery_tv, item.getState() == 3);
    }

    private IOnItemClickListener mListener;

    public void setListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener {
        /*待发货订单立即发货*/
        void immediaDelivery(int id, int position);

        /*联系买家*/
        void contactBuyers(int position);

        void onBuyerInfo(OrderBean item);
    }
}
