/*
 * Binds each ManagerSpeProBean to an item_manage_clumn row showing title, listing status, visit
 * count, creation date, price label and cover image, and sends three controls to a single
 * IOnItemClickListener. convert runs on every bind, so each branch sets both the text and the
 * colour to overwrite what a recycled row showed before. Callbacks read helper.getLayoutPosition()
 * when the tap happens, and the host maps that position back to its data. setListener must be
 * called before any row is tapped.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;

public class ManageClumnAdapter extends BaseQuickAdapter<ManagerSpeProBean, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public ManageClumnAdapter() {
        super(R.layout.item_manage_clumn);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ManagerSpeProBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        // State 1 gets the off-shelf status text in the title colour, and any other state gets the
        // on-shelf text in orange. The checkbox label below shows the opposite action for the same
        // state.
        helper.setText(R.id.status_tv, item.getState() == 1 ? "已下架" : "已上架");
        helper.setTextColor(R.id.status_tv, item.getState() == 1 ? mContext.getResources().getColor(R.color.common_text_title) :
                mContext.getResources().getColor(R.color.orange));
        helper.setText(R.id.up_down_cb, item.getState() == 1 ? "上架" : "下架");
        // The visit count goes through CommonUtils.getFormatData before it is put into the
        // format_order_account string.
        helper.setText(R.id.click_acount, String.format(mContext.getString(R.string.format_order_account),
                CommonUtils.getFormatData(item.getVisitNum())));
        // createdAt is parsed with the ISO pattern that ends in a literal Z and printed again to
        // minute precision.
        helper.setText(R.id.date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                , "yyyy-MM-dd HH:mm"));
        final String price = item.getPrice() + "";
        // Only a price of exactly 0 shows the free label, in green. Any other price shows ¥
        // followed by the price's string form, in orange.
        if (item.getPrice() == 0) {
            helper.setTextColor(R.id.is_price, mContext.getResources().getColor(R.color.common_text_green));
            helper.setText(R.id.is_price, "免费");
        } else {
            helper.setTextColor(R.id.is_price, mContext.getResources().getColor(R.color.orange));
            helper.setText(R.id.is_price, "¥" + price);
        }
        // A null or empty URL falls back to a fixed default background from DefaultBgMap, so a
        // recycled row never keeps another item's cover.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.cover_iv));
        } else {
            Glide.with(mContext).load(DefaultBgMap.getBgMap(21)).into((ImageView) helper.getView(R.id.cover_iv));
        }

        CheckBox cb = helper.getView(R.id.up_down_cb);
        // The listener is replaced on each bind. It reports whether the item's state is 1, not the
        // new checked value, so the host decides the action from the item's data.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.OnManageListener(helper.getLayoutPosition(), item.getState() == 1);
            }
        });
        helper.getView(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.editListenr(helper.getLayoutPosition(), item.getId());
            }
        });
        helper.getView(R.id.cover_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDetail(helper.getLayoutPosition());
            }
        });
    }

    public void setListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void OnManageListener(int position, boolean state);

        void editListenr(int position, String id);

        void onDetail(int position);
    }
}
