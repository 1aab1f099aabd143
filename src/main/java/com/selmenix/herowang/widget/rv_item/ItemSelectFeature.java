/*
 * Single-button list item whose text, optional background drawable, padding and optional fixed
 * height are all fixed through its constructors. Padding and height are applied once when the view
 * is created. Binding sets the text, the background and the click listener.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 特辑筛选
 */

public class ItemSelectFeature extends AbsRecycleViewItem<RecyclerView.ViewHolder> {

    private View.OnClickListener mListener;
    /**
     * -1 means "no fixed height". Only the height constructor replaces it.
     */
    private int height = -1;

    //按钮文字
    private String btnContent;

    //按钮图片
    @DrawableRes
    private int btnRes;

    /**
     * Padding stays 0 unless the six-argument constructor sets it.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public ItemSelectFeature(int height) {
        this.height = height;
    }

    public ItemSelectFeature(String btnContent) {
        this.btnContent = btnContent;
    }

    public ItemSelectFeature(String btnContent, @DrawableRes int btnRes, int left, int top, int right, int bottom) {
        this.btnContent = btnContent;
        this.btnRes = btnRes;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_select_feature, null);
        // Padding is taken from this item's fields at creation time, so a holder made for one item
        // keeps that padding if it is later bound to another item.
        v.setPadding(left, top, right, bottom);
        // Wrap-content params are set first and are replaced only when a height was given. For
        // example, height 120 gives MATCH_PARENT by 120 pixels, since LayoutParams takes pixel
        // sizes.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (-1 != height) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.btn.setText(btnContent);
        // A resource id of 0 means none was given, so the layout's own background is kept.
        if (btnRes != 0) {
            viewHolder.btn.setBackgroundResource(btnRes);
        }

        // Without a listener, the button keeps any listener a recycled holder already had.
        if (mListener != null) {
            viewHolder.btn.setOnClickListener(mListener);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private Button btn;

        public ViewHolder(View itemView) {
            super(itemView);
            btn = (Button) itemView.findViewById(R.id.btn);
        }
    }

}
