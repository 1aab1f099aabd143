/*
 * Shows the courses of a bundle, one row per BundleCourseBean, with cover, type icon, creation
 * date and title. Each row also has buttons to move the course up or down, delete it, and toggle
 * trial viewing. Every button passes the row's layout position at tap time to a single
 * OnContentListen. The handlers do not check that listener for null, so it must be set through
 * setOnclickDelInsertUp before any button is tapped. The cover and icon helpers work from the
 * wrapped CoursesBean.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.utils.DateUtil;

public class UpSingleAdapter extends BaseQuickAdapter<BundleCourseBean, BaseViewHolder> {
    private OnContentListen onContentListen;


    public UpSingleAdapter() {
        super(R.layout.item_single_upshlef);
    }


    @Override
    protected void convert(final BaseViewHolder helper, BundleCourseBean itemData) {
        // getCourse() must return a course, since every binding step below reads from it.
        judgeTypeBg(helper, itemData.getCourse(), R.id.cover_iv);
        judgeTypeIcon(helper, itemData.getCourse(), R.id.play_iv);
        // When createdAt is null the date text is cleared.
        if (itemData.getCourse().getCreatedAt() != null) {
            String dateTime = DateUtil.formateGrenLocalData(itemData.getCourse().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
            helper.setText(R.id.date_tv, dateTime);
        } else {
            helper.setText(R.id.date_tv, "");
        }
        helper.setText(R.id.title_tv, itemData.getCourse().getTitle());
        // The handlers report getLayoutPosition when tapped, so a row that moved after binding
        // still reports its current position.
        helper.getView(R.id.down_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.downListenr(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.up_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.upMoveListenr(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.deletListener(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.try_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentListen.onTry(helper.getLayoutPosition());
            }
        });

        // The button offers the opposite of the current trial flag, and the trial visit count is
        // shown only while the flag is set.
        helper.setText(R.id.try_tv, !itemData.isTryLook() ? "设为试看" : "取消试看");
        helper.setVisible(R.id.up_single_visitum_tv, itemData.isTryLook());
    }

    /**
     * 视频和直播显示播放的icon
     *
     * @param helper
     * @param item
     * @param iconIv
     */
    private void judgeTypeIcon(BaseViewHolder helper, CoursesBean item, int iconIv) {
        // Only video (2) and live (4) make the icon visible. Other types hide it.
        helper.getView(iconIv).setVisibility(View.GONE);
        if (item.getType() == 2) {
            helper.getView(iconIv).setVisibility(View.VISIBLE);
        }
        if (item.getType() == 4) {
            helper.getView(iconIv).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据类型判断封面的背景
     *
     * @param helper
     * @param item
     * @param bgImgId 设置背景的view的id
     */
    private void judgeTypeBg(BaseViewHolder helper, CoursesBean item, int bgImgId) {
        // An empty or null image URL falls back to a default cover for types 1 to 4; for any other
        // type, coversId stays 0.
        if (TextUtils.isEmpty(item.getImg())) {  //封面为空时使用默认背景
            int coversId = 0;
            switch (item.getType()) {
                case 1:
                    coversId = R.mipmap.default_audio;
                    break;
                case 2:
                    coversId = R.mipmap.deault_vedio;
                    break;
                case 3:
                    coversId = R.mipmap.default_pw;
                    break;
                case 4:
                    coversId = R.mipmap.default_live;
                    break;
            }
            Glide.with(mContext).load(coversId).into((ImageView) helper.getView(bgImgId));
        } else {
            // A non-empty image URL is loaded as is.
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(bgImgId));
        }
    }

    /**
     * Replaces any earlier listener; every row button reports through it.
     */
    public void setOnclickDelInsertUp(OnContentListen contentListen) {
        this.onContentListen = contentListen;
    }

    public interface OnContentListen {
        /**
         * 右下角
         *
         * @param pos
         */
        void upMoveListenr(int pos);

        /**
         * 右下角第二个
         */
        void deletListener(int pos);

        /**
         * 右下角第三个
         *
         * @param pos
         */
        void downListenr(int pos);

        /**
         * 右上角
         */
        void onTry(int pos);
    }
}
