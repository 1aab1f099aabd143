/*
 * Binds a mixed list of ProfitBean records into month header rows and transaction rows, with
 * BaseMultiItemQuickAdapter choosing each row's layout by type. getDefItemViewType reads each
 * bean's own type code, which picks both the layout registered in the constructor and the branch
 * taken in convert. Header rows show only a month label. Transaction rows show title, amount,
 * short date, weekday and a type icon. getHeaders scans the same data to list the distinct header
 * months.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ProfitBean;
import com.selmenix.herowang.utils.DateUtil;

import java.util.List;

public class UsageAdapter extends BaseMultiItemQuickAdapter<ProfitBean, BaseViewHolder> {
    /**
     * These view type codes must equal the values ProfitBean.getItemDataType returns, because
     * getDefItemViewType passes that value through unchanged and getHeaders tests the literal 1
     * for header rows.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    public UsageAdapter(List<ProfitBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_profit_head);
        addItemType(TYPE_CONTENT, R.layout.item_points_detail);
    }


    @Override
    protected void convert(BaseViewHolder holder, ProfitBean itemData) {
        // The two branches read createdAt in different formats: header beans hold a yyyy年MM月 month
        // string, while content beans hold an ISO-style timestamp.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                //只给月份赋值
                judgeHeadMonth(holder, itemData);

                break;

            case TYPE_CONTENT:
                holder.getView(R.id.date_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.title_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);

                holder.setText(R.id.title_tv, itemData.getTitle());
                // The amount is divided by 100 as a float and then concatenated, so 12345 shows as
                // 123.45 and 100 shows as 1.0.
                holder.setText(R.id.amount_tv, itemData.getAmount() / 100f + "");
                String date = DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM-dd");
                holder.setText(R.id.date_tv, date);
                // The same timestamp is reformatted to yyyyMMdd, which is the form passed to
                // DateUtil.getWeek for the weekday label.
                String weekDay = DateUtil.getWeek(DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyyMMdd"));
                holder.setText(R.id.day_tv, weekDay);
                // Several type codes share one icon, and any code not listed falls back to the
                // same icon as code 5.
                switch (itemData.getType()) {
                    case 1:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tixian);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_chongzhi);
                        break;
                    case 4:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_chongzhi);
                        break;
                    case 5:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_zhifu);
                        break;
                    case 6:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tuikuan);
                        break;
                    case 7:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tixian);
                        break;
                    case 8:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_tixian);
                        break;
                    case 21:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    case 22:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_shouyi);
                        break;
                    default:
                        holder.setImageResource(R.id.iv_type, R.mipmap.icon_zhifu);
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void judgeHeadMonth(BaseViewHolder holder, ProfitBean itemData) {
        // If a header's month equals the current month in the same format, it reads 本月; otherwise
        // only the MM月 part is shown.
        if (itemData.getCreatedAt().equals(DateUtil.getCurrentTime("yyyy年MM月"))) {
            holder.setText(R.id.month_tv, "本月");
        } else {
            String showMonthConvert = DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy年MM月", "MM月");
            holder.setText(R.id.month_tv, showMonthConvert);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemDataType();
    }

    /**
     * Joins the createdAt of each distinct header row into a comma-separated string, prepending
     * each new one and leaving a trailing comma, so headers A, B, A give B,A,. The duplicate test
     * is a substring match against the string built so far.
     */
    public String getHeaders() {
        String dateStr = "";
        for (int i = 0; i < getData().size(); i++) {
            String creatDate = getData().get(i).getCreatedAt();
            if (getData().get(i).getItemDataType() == 1 && !dateStr.contains(creatDate)) {
                dateStr = creatDate + "," + dateStr;
            }
        }
        return dateStr;
    }
}
