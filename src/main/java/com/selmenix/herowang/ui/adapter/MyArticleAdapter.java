/*
 * Shows one row per course with its cover, title, price, learner count, creation time, listing
 * state and live-state badge, all bound in convert from a CoursesBean. Taps on the cover and on
 * the edit area are passed to the OnSingleManageListen set through setOnclickDelInsertUp, which
 * the click handlers call directly.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.local_map.LiveSateMap;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;

import java.math.BigDecimal;

/**
 * @sence 我的文章/视频
 */

public class MyArticleAdapter extends BaseQuickAdapter<CoursesBean, BaseViewHolder> {
    private OnSingleManageListen mListener;

    public void setOnclickDelInsertUp(OnSingleManageListen listner) {
        this.mListener = listner;
    }

    public MyArticleAdapter() {
        super(R.layout.item_manage_single_success);
    }

    @Override
    public CoursesBean getItem(int position) {
        // Reads straight from the backing list, so a position outside the list throws instead of
        // returning null.
        return (CoursesBean) getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CoursesBean item) {
        helper.getView(R.id.cover_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemDetailListener(helper.getLayoutPosition());
            }
        });
        // 根据type类型不同 设置默认显示
        judgeTypeBg(helper, item, R.id.cover_iv);
        helper.setText(R.id.title_tv, item.getTitle());
        String price = item.getPrice();
        // The price string is parsed twice: as a BigDecimal for display and as a double for the
        // zero test. For example, "0.00" equals 0 and shows 免费, while "12.50" shows ¥12.50 because
        // toPlainString keeps the scale and avoids exponent notation.
        BigDecimal bd = new BigDecimal(price);
        if (Double.parseDouble(item.getPrice()) == 0) {
            helper.setText(R.id.price_tv, "免费");
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green_deep_color));
        } else {
            helper.setText(R.id.price_tv, "¥" + bd.toPlainString());
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.orange));
        }

        // The visit count is formatted by CommonUtils and then inserted into the learn_people_num
        // string template.
        String visitiNum = CommonUtils.getFormatData(item.getVisitNum());
        String learnNum = String.format(mContext.getString(R.string.learn_people_num), visitiNum);
        helper.setText(R.id.vistnum_tv, learnNum);
        // Reformats the creation timestamp from the server's ISO-style pattern to yyyy-MM-dd
        // HH:mm.
        helper.setText(R.id.date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm"));
        // Any state other than 2, including unknown values, is shown as 已下架 in gray.
        if (item.getState() == 2) {//上架
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.orange));
            helper.setText(R.id.state_tv, "已上架");
        } else {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.text_gray));
            helper.setText(R.id.state_tv, "已下架");
        }
        helper.getView(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row position and the course id are passed, so the receiver needs no
                // lookup to get the id.
                mListener.editListenr(helper.getLayoutPosition(), item.getId());
            }
        });
        judgeTypeIcon(helper, item, R.id.play_iv);
        TextView liveStateTv = helper.getView(R.id.live_state_tv);
        // The view is made visible again first because a recycled holder may still be GONE from an
        // earlier item that had no mapped live state.
        liveStateTv.setVisibility(View.VISIBLE);
        if (LiveSateMap.getBgMap(item.getLiveState()) == null) {
            liveStateTv.setVisibility(View.GONE);
        } else {
            liveStateTv.setText(LiveSateMap.getBgMap(item.getLiveState()).getState());
            liveStateTv.setBackgroundResource(LiveSateMap.getBgMap(item.getLiveState()).getBackgroundResourse());
        }
    }

    /**
     * 设置封面，无图时按类型显示默认背景
     *
     * @param helper
     * @param item
     */
    private void judgeTypeBg(BaseViewHolder helper, CoursesBean item, int id) {
        // With an empty or null cover URL, the type-specific default from DefaultBgMap is loaded
        // instead, so the cover is never left without an image request.
        if (TextUtils.isEmpty(item.getImg())) {
            Glide.with(mContext).load(DefaultBgMap.getBgMap(item.getType())).into((ImageView) helper.getView(id));
        } else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(id));
        }
    }

    private void judgeTypeIcon(BaseViewHolder helper, CoursesBean item, int id) {
        // Always shows the play icon with the article_type background, whatever the course type.
        helper.getView(id).setVisibility(View.VISIBLE);
        helper.setBackgroundRes(R.id.play_iv, R.mipmap.article_type);
    }

    /**
     * 编辑/详情的回调
     */
    public interface OnSingleManageListen {

        //编辑
        void editListenr(int position, String id);

        //详情界面
        void onItemDetailListener(int position);
    }
}
