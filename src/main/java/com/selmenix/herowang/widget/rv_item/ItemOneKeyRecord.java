/*
 * A row showing a title and an icon, used as a clickable entry; it can also serve as a blank row
 * of fixed height. The three-argument constructor sets the title, icon and click listener. The
 * height constructor fixes only the row height and leaves the rest empty.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemOneKeyRecord extends AbsRecycleViewItem<ItemOneKeyRecord.ViewHolder> {

    private String titleStr;
    @DrawableRes
    private int iconRes = -1;
    /**
     * -1 keeps WRAP_CONTENT; any other value is the row height in pixels.
     */
    private int height = -1;


    private View.OnClickListener mListener;

    public ItemOneKeyRecord(int height) {
        this.height = height;
    }

    public ItemOneKeyRecord(String titleStr, @DrawableRes int iconRes, View.OnClickListener mListener) {
        this.titleStr = titleStr;
        this.iconRes = iconRes;
        this.mListener = mListener;
    }

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_one_key_record, null);
        // Explicit params are needed because inflating with a null root drops the XML's own width
        // and height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height)
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTv.setText(titleStr);
        if (iconRes != -1)
            holder.iconIv.setBackgroundResource(iconRes);
        else
            holder.iconIv.setBackgroundResource(0);

        // A null listener leaves whatever listener the recycled view already had instead of
        // clearing it.
        if (null != mListener)
            holder.itemView.setOnClickListener(mListener);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private ImageView iconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.image);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }
}
