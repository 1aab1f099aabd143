/*
 * Binds product rows for a selectable list. Each SingleManageBean wraps a CoursesBean whose title,
 * price, stock and cover are shown. The type icon is chosen by the bean's own type and, for single
 * products, by the course type. The checkbox state is taken from the shared ProductListIns
 * selection on every bind and copied into the bean. User toggles are reported to
 * OnSingleManageListen with the row position and the course state. Rows of course type 23 show
 * their stock, and when their quantity is 0 they hide the checkbox and show a sold-out mark.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

public class AddProductAdapter extends BaseQuickAdapter<SingleManageBean, BaseViewHolder> {
    private OnSingleManageListen onSingleManageListen;
    private String marker = "";
    private String content;

    public String getMarker() {
        return marker;
    }

    public void setMarker(String markerStr) {
        this.marker = markerStr;

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AddProductAdapter() {
        super(R.layout.item_add_product);
    }

    @Override
    public SingleManageBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SingleManageBean itemData) {
        final CoursesBean coursesBean = itemData.getSingleProMaListBean();
        helper.setText(R.id.add_single_title_tv, coursesBean.getTitle());
        judgeIcon(helper, itemData);
        String p = coursesBean.getPrice();
        // toPlainString shows the price without exponent notation, so "1E+2" shows as "100". A
        // price that is not numeric makes this constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(p);
        helper.setText(R.id.add_single_date_tv, "¥" + bigDecimal.toPlainString());
        helper.setText(R.id.rest_account_tv, "库存: " + coursesBean.getQuantity());
        TextView priceTv = helper.getView(R.id.add_single_date_tv);
        // The layout's original text colors are saved once per view, in a tag keyed by the view's
        // id, and restored on every bind. A recycled view that last showed the green free label
        // therefore returns to its normal color.
        if (priceTv.getTag(R.id.add_single_date_tv) == null) {
            priceTv.setTag(R.id.add_single_date_tv, priceTv.getTextColors());
        }
        priceTv.setTextColor((ColorStateList) priceTv.getTag(R.id.add_single_date_tv));
        // A zero price replaces the price text with the free label in green. For example, "0.00"
        // parses to 0.0 and matches.
        if (Double.parseDouble(coursesBean.getPrice()) == 0) {
            helper.setTextColor(R.id.add_single_date_tv, mContext.getResources().getColor(R.color.green_deep_color));
            helper.setText(R.id.add_single_date_tv, "免费");
        }
        // cover_iv is hidden and add_single_cover_iv is shown on every row. A course image URL
        // takes priority; otherwise a default cover is chosen from the course type.
        helper.setVisible(R.id.cover_iv, false);
        helper.setVisible(R.id.add_single_cover_iv, true);
        if (!TextUtils.isEmpty(coursesBean.getImg())) {
            Glide.with(mContext).load(coursesBean.getImg()).into((ImageView) helper.getView(R.id.add_single_cover_iv));
        } else {
            judgeCoverIv(helper, coursesBean, itemData);
        }
        helper.setVisible(R.id.rest_account_tv, coursesBean.getType() == 23);
        final CheckBox checkBox = helper.getView(R.id.up_shlef_radio);
        // The selection lives in the ProductListIns singleton rather than in the bean. The bean's
        // flag is reset from it on each bind, so selection survives view recycling.
        if (ProductListIns.getInstance().isContain(itemData)) {
            itemData.setCheked(true);
        } else {
            itemData.setCheked(false);
        }
        checkBox.setVisibility(coursesBean.getQuantity() == 0 && coursesBean.getType() == 23 ? View.GONE : View.VISIBLE);

        // The listener is cleared before setChecked so that restoring the state does not report a
        // toggle.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(itemData.isCheked());
        helper.setVisible(R.id.sold_out_iv, coursesBean.getType() == 23 && coursesBean.getQuantity() == 0);
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only reports the toggle, with the current layout position and the course state.
                // The adapter does not change the selection itself.
                onSingleManageListen.onUpOrDownShelfListener(buttonView, isChecked, helper.getLayoutPosition(), itemData.getSingleProMaListBean().getState());
            }
        });
    }

    /**
     * Only course types 21 and 4 get a default cover here. No image is loaded for other types.
     */
    private void judgeCoverIv(BaseViewHolder helper, CoursesBean coursesBean, SingleManageBean itemData) {
        Logger.i(coursesBean.getType() + "");
        if (coursesBean.getType() == 21) {
            // DefaultBgMap supplies the resource id for the type. Boxing it to Integer makes Glide
            // load it as a resource.
            Glide.with(mContext).load(Integer.valueOf(DefaultBgMap.getBgMap(coursesBean.getType()))).into((ImageView) helper.getView(R.id.add_single_cover_iv));
        }
        if (coursesBean.getType() == 4) {
            if (coursesBean.getLiveType() == 1) {
                Glide.with(mContext).load(R.mipmap.defualt_pic_three).into((ImageView) helper.getView(R.id.add_single_cover_iv));
            } else {
                Glide.with(mContext).load(R.mipmap.default_live).into((ImageView) helper.getView(R.id.add_single_cover_iv));
            }
        }
    }

    /**
     * Cases 1 and 2 load into play_iv with Glide. Case 0, through judgeSingleIcon, sets play_iv's
     * background instead.
     */
    private void judgeIcon(BaseViewHolder helper, SingleManageBean itemData) {
        switch (itemData.getType()) {
            case 0://单品
                judgeSingleIcon(helper, itemData);
                break;
            case 1://专栏
                Glide.with(mContext).load(R.mipmap.specail_clumn).into((ImageView) helper.getView(R.id.play_iv));
                break;
            case 2://套餐
                Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.play_iv));
                break;
        }
    }

    private void judgeSingleIcon(BaseViewHolder helper, SingleManageBean itemData) {
        switch (itemData.getSingleProMaListBean().getType()) {
            case 1://音频
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.audio_play);
                break;
            case 2://视频
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.shipin_icon);
                break;
            case 3://文章
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.article_type);
                break;
            case 4://直播
                helper.setBackgroundRes(R.id.play_iv, R.mipmap.live_type);
                // The background set just above is replaced at once by one of these two branches,
                // depending on the live type.
                if (itemData.getSingleProMaListBean().getLiveType() == 1) {//直播中
                    helper.setBackgroundRes(R.id.play_iv, R.mipmap.live_type);
                } else {//回播
                    helper.setBackgroundRes(R.id.play_iv, R.mipmap.live);
                }
                break;
        }
    }


    public void setOnclickDelInsertUp(OnSingleManageListen onSingleManageListen) {
        this.onSingleManageListen = onSingleManageListen;
    }

    public interface OnSingleManageListen {
        /**
         * status is the course's getState value at the moment of the click.
         */
        void onUpOrDownShelfListener(CompoundButton buttonView, boolean isChecked, int postion, int status);
    }

}
