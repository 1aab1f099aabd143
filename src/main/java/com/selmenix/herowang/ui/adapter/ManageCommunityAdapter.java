/*
 * Binds each CommunityBean to an item_manage_community row showing title, listing status, join and
 * post counts, creation date, price label and cover, and sends edit and cover taps to an
 * IOnItemClickListener. It follows the same row rules as the column management adapter but has no
 * up/down checkbox, so the listener has only edit and detail callbacks. Positions passed to
 * callbacks are read with getLayoutPosition when the tap happens.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CommunityBean;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;

public class ManageCommunityAdapter extends BaseQuickAdapter<CommunityBean, BaseViewHolder> {
    private IOnItemClickListener mListener;

    public ManageCommunityAdapter(Context context) {
        super(R.layout.item_manage_community);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommunityBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        // State 1 shows the off-shelf text in the title colour, and any other state shows the
        // on-shelf text in orange.
        helper.setText(R.id.status_tv, item.getState() == 1 ? "已下架" : "已上架");
        helper.setTextColor(R.id.status_tv, item.getState() == 1 ? mContext.getResources().getColor(R.color.common_text_title) :
                mContext.getResources().getColor(R.color.orange));
        // The join count is formatted through CommonUtils.getFormatData, while the post count is
        // appended as it is.
        helper.setText(R.id.click_acount, CommonUtils.getFormatData(item.getJoinNum()) + "人加入");
        helper.setText(R.id.subcrib_acount_tv, item.getPostNum() + "条动态");
        helper.setText(R.id.date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd HH:mm"));
        String price = item.getPrice() + "";
        // A price of exactly 0 shows the free label in green. Otherwise the text is ¥ plus the
        // price's string form, in orange.
        if (item.getPrice() == 0) {
            helper.setTextColor(R.id.is_price, mContext.getResources().getColor(R.color.common_text_green));
            helper.setText(R.id.is_price, "免费");
        } else {
            helper.setTextColor(R.id.is_price, mContext.getResources().getColor(R.color.orange));
            helper.setText(R.id.is_price, "¥" + price);
        }
        // No default image is chosen here, so the URL goes straight to Glide even when empty.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.cover_iv));
        // setListener must run before the first tap. The edit callback gets the item id together
        // with its position.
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

        void editListenr(int position, String id);

        void onDetail(int position);
    }

}
