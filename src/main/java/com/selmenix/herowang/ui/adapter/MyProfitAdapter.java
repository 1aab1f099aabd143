/*
 * Lists profit and payment records grouped under month header rows, using two view types. Header
 * rows show a month label. Content rows show a title, a signed amount, the date, the weekday, a
 * review state and a type icon. getDefItemViewType reads each bean's own item type, so headers and
 * entries appear in the order of the data list. getHeaders scans the header rows to report which
 * months are present.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ProfitBean;
import com.selmenix.herowang.utils.DateUtil;

import java.util.List;

/**
 * 描述 我的收益页面
 */
public class MyProfitAdapter extends BaseMultiItemQuickAdapter<ProfitBean, BaseViewHolder> {
    /**
     * These constants must equal the values ProfitBean.getItemDataType returns, because both
     * addItemType and the switch in convert key on them.
     */
    private final int TYPE_TITLE = 1;//头部
    private final int TYPE_CONTENT = 2;//条目

    public MyProfitAdapter(List<ProfitBean> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_profit_head);
        addItemType(TYPE_CONTENT, R.layout.item_points_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitBean itemData) {
        // A view type other than the two constants binds nothing.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                //年月
                judgeHeadMonth(holder, itemData);
                break;
            case TYPE_CONTENT:
                //明细条目
                holder.getView(R.id.date_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.title_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_type).setVisibility(View.VISIBLE);

                holder.setText(R.id.title_tv, itemData.getTitle());
                // Amounts are stored in hundredths and divided by 100f: 1234 shows as +12.34 and
                // -500 as -5.0. Zero gets no plus sign.
                holder.setText(R.id.amount_tv, (itemData.getAmount() > 0 ? "+" : "") + itemData.getAmount()/100f);

                // The creation time is reformatted twice: to MM-dd for display and to yyyyMMdd for
                // the weekday lookup.
                String date= DateUtil.getConvertDateString(itemData.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MM-dd");
                holder.setText(R.id.date_tv, date);

                String weekDay=DateUtil.getWeek(DateUtil.getConvertDateString(itemData.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyyMMdd"));

                holder.setText(R.id.day_tv, weekDay);
                //审核状态
                holder.setVisible(R.id.status_tv, itemData.getPayload() == null ? false : true);
                if (itemData.getPayload() != null) {
                    holder.setText(R.id.status_tv, itemData.getPayload().getState() == 3 ? "已完成" : "待处理");
                }

                //类型图标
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
        }
    }

    /**
     * 年月格式化
     * @param holder
     * @param itemData
     */
    private void judgeHeadMonth(BaseViewHolder holder, ProfitBean itemData) {
        //如果是本月档期显示本月
        if(itemData.getCreatedAt().equals(DateUtil.getCurrentTime("yyyy年MM月"))){
            // In header beans createdAt already holds a yyyy年MM月 string, not a timestamp. If it
            // equals the current month in that format, the header reads 本月; otherwise the year is
            // dropped and only the MM月 part is shown.
            holder.setText(R.id.month_tv,"本月");
        }else {
            String showMonthConvert = DateUtil.getConvertDateString(itemData.getCreatedAt(), "yyyy年MM月", "MM月");
            holder.setText(R.id.month_tv, showMonthConvert);
        }
    }

    /**
     * 判断获取的头部的数据
     *
     * @return 逗号分隔的头部月份
     */
    public String getHeaders() {
        // Builds a comma-separated string of header months by prepending each one. Headers A then
        // B give "B,A," with a trailing comma. A month already contained in the string, as a
        // substring, is not added again.
        String dateStr = "";
        for (int i = 0; i < getData().size(); i++) {
            String creatDate = getData().get(i).getCreatedAt();
            //同一月份只记录一次
            if (getData().get(i).getItemDataType() == TYPE_TITLE && dateStr.contains(creatDate) == false) {
               dateStr = (creatDate + "," + dateStr);
            }
        }
        return dateStr;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes from the bean, not from its position, so a row's layout depends only
        // on its data.
        return getItem(position).getItemDataType();
    }
}
