/*
 * Binds SingleManageBean entries to product management rows. Each row shows the wrapped
 * CoursesBean's cover, title, stock, formatted price, listing status, formatted buy count and
 * creation time, and always shows the edit and shelf controls. Only the edit icon gets a click
 * handler here; it passes the row position and the course id to the listener set through
 * setOnclickDelInsertUp.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;

public class ProductManageAdapter extends BaseQuickAdapter<SingleManageBean, BaseViewHolder> {
    private String            content;
    private OnSingleManageListen onSingleManageListen;

    public ProductManageAdapter() {
        super(R.layout.item_manage_product);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SingleManageBean itemData) {
        helper.setVisible(R.id.edit_iv, true);//编辑按钮
        helper.setVisible(R.id.sell_rl, true);//上下架按钮
        final CoursesBean item = itemData.getSingleProMaListBean();
        Glide.with(mContext).load(item.getImg())
                .into((ImageView) helper.getView(R.id.cover_iv));
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.reset_tv, "库存: " + item.getQuantity());
        helper.setText(R.id.price_tv, String.format(mContext.getString(R.string.money_unit), item.getPrice()));
        // State 2 shows the listed text in orange. Every other state value falls through to the
        // delisted text in gray.
        if (item.getState() == 2) {//已上架
            helper.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.orange));
            helper.setText(R.id.status_tv, "已上架");
        } else {
            helper.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.text_gray));
            helper.setText(R.id.status_tv, "已下架");
        }

        helper.getView(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the course bound to this row, while the position is read at
                // tap time, so both refer to the row as it currently stands.
                onSingleManageListen.editListenr(helper.getLayoutPosition(), item.getId());
            }
        });
        // The buy count is first formatted by CommonUtils.getFormatData, then placed into the
        // buy_sell_num string resource.
        String visitiNum = CommonUtils.getFormatData(item.getBuyNum());
        String learnNum  = String.format(mContext.getString(R.string.buy_sell_num), visitiNum);
        helper.setText(R.id.vistnum_tv, learnNum);
        // Converts the creation timestamp from the ISO-style pattern with a literal Z into a
        // year-month-day hour:minute display pattern.
        helper.setText(R.id.date_tv, DateUtil
                .formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "yyyy-MM-dd HH:mm"));
    }

    public void setOnclickDelInsertUp(OnSingleManageListen onSingleManageListen) {
        this.onSingleManageListen = onSingleManageListen;
    }

    public interface OnSingleManageListen {
        void editListenr(int index, String id);


    }


}
