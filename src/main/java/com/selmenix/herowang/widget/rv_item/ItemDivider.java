/*
 * A divider row whose height and background resource can be fixed in the constructor. In either
 * field, -1 means the layout's own value is kept.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 分隔线
 */
public class ItemDivider extends AbsRecycleViewItem<ItemDivider.ViewHolder> {

    /**
     * Applied only in onCreateViewHolder, so the height is fixed when the holder is created; it is
     * in pixels, and the width always fills the parent.
     */
    private int height=-1;
    /**
     * Passed to setBackgroundResource, so it must be a resource id rather than a raw colour value.
     */
    private int color=-1;

    public ItemDivider(){ }

    public ItemDivider(int height){
        this.height=height;
    }

    public ItemDivider(int height,int color){
        this.height=height;
        this.color=color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_divider, null);
        if(-1!=height) {
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With -1 the holder keeps whatever background it already has, including one set on an
        // earlier bind.
        if(color!=-1) {
            holder.view.setBackgroundResource(color);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.divider_view);
        }
    }
}
