/*
 * Ranks share contributors with the same layout and styling as the reward list. Each row shows a
 * nickname, an avatar, a one-based rank and the share count divided by 100. Medal images and
 * orange text mark the first three positions, and the rest show the numeric rank in the title
 * colour.
 */
package com.selmenix.herowang.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.LiveShareRankBean;
import com.selmenix.herowang.utils.CommonUtils;

public class LiveShareContributionAdapter extends BaseQuickAdapter<LiveShareRankBean.ResultBean.ListBean, BaseViewHolder> {
    public LiveShareContributionAdapter() {
        super(R.layout.adapter_live_contribution_item);
    }

    @Override
    public LiveShareRankBean.ResultBean.ListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShareRankBean.ResultBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getUser().getNick());
        // Rank is layout position plus one, for example position 0 shows No.1, so the items must
        // arrive already sorted.
        helper.setText(R.id.tv_rank, "No." + (helper.getLayoutPosition() + 1));
        // The count goes through string parsing into a double, so 250 shows 2.5 and 300 shows 3.0.
        // If the count's text is not numeric, parseDouble throws NumberFormatException.
        helper.setText(R.id.tv_contribution, "贡献" + (Double.parseDouble(item.getCount() + "") / 100));
        // getUser must be non-null; the avatar load starts on every bind.
        Glide.with(mContext).load(item.getUser().getAvatar())
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // Colour and visibility are set in both branches so recycled rows are fully reset.
        if (helper.getLayoutPosition() < 3){
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_orange));
            helper.setVisible(R.id.tv_rank,false);
            helper.setVisible(R.id.iv_rank,true);
        }else {
            helper.setTextColor(R.id.tv_contribution, CommonUtils.getColorById(R.color.common_text_title));
            helper.setVisible(R.id.tv_rank,true);
            helper.setVisible(R.id.iv_rank,false);
        }
        // Only the first three positions pick a medal drawable; later rows keep whatever iv_rank
        // held, hidden by the branch above.
        switch (helper.getLayoutPosition()){
            case 0:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_jin);
                break;
            case 1:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_yin);
                break;
            case 2:
                helper.setImageResource(R.id.iv_rank,R.mipmap.icon_tong);
                break;
            default:
                break;
        }
    }
}
