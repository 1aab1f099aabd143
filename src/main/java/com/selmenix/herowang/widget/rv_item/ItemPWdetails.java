/*
 * Abstract list item that draws a title row with an optional icon and a right-side "编辑" label,
 * while holding a content string and a count that binding never draws. Subclasses supply the
 * title, whether the label shows, and whether the item adds a product. The click listener comes
 * from the constructor or from setOnDetailsListener and is attached to the whole row on each bind.
 */
package com.selmenix.herowang.widget.rv_item;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 详情
 */

public abstract class ItemPWdetails extends AbsRecycleViewItem<RecyclerView.ViewHolder> {

    //包含内容的文字
    private String contentStr;

    //章节计数
    private int detaiCountNum;

    private View.OnClickListener mListener;

    private boolean isShowIcon;

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public int getDetaiCountNum() {
        return detaiCountNum;
    }

    public void setDetaiCountNum(int detaiCountNum) {
        this.detaiCountNum = detaiCountNum;
    }

    /**
     * True for any non-zero count, negatives included: 0 gives false, 3 gives true.
     */
    public boolean isAddContent() {
        return getDetaiCountNum() != 0;
    }

    public ItemPWdetails() {
    }

    public ItemPWdetails(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null root means the inflater applies no layout params from the XML
        // root, so the row's size comes from RecyclerView defaults.
        View v = View.inflate(parent.getContext(), R.layout.item_pw_details, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // GONE removes the icon from layout entirely, so the title shifts into its space rather
        // than leaving a gap.
        viewHolder.icon.setVisibility(isShowIcon() ? View.VISIBLE : View.GONE);
        viewHolder.tv_title.setText(getTitle());
        // Only the label's visibility depends on the subclass. Its text and its color, parsed from
        // a fixed hex string, are the same for every row.
        viewHolder.detaiCountTv.setVisibility(isShowRightText() ? View.VISIBLE : View.GONE);
        viewHolder.detaiCountTv.setText("编辑");
        viewHolder.detaiCountTv.setTextColor(Color.parseColor("#2F9BE9"));

        // With a null listener nothing is set, so a recycled row view keeps whatever click
        // listener an earlier bind gave it.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(mListener);
        }
    }

    public void setOnDetailsListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    public abstract String getTitle();

    /**
     * 右侧“编辑”文字是否显示
     */
    public abstract boolean isShowRightText();


    /**
     * 当前条目是否是+号添加产品
     */
    public abstract boolean isAddProduct();


    /**
     * tv_title and titleTv look up the same id, so both fields refer to one TextView.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        private TextView titleTv;
        ImageView icon;
        private TextView detaiCountTv;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            icon = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
            detaiCountTv = (TextView) itemView.findViewById(R.id.detai_count_tv);
        }
    }

}
