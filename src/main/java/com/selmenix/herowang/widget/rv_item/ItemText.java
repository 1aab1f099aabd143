/*
 * Abstract text-only row. The subclass supplies the text, and an optional background color is
 * given through the constructor.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 文本提示
 */

public abstract class ItemText extends AbsRecycleViewItem<ItemText.ViewHolder> {

    private String content;

    /**
     * -1 means "no color". As an ARGB int, -1 is opaque white, so white cannot be requested
     * through the constructor.
     */
    private int color = -1;

    public ItemText() {
    }

    public ItemText(int color) {
        this.color = color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.feature_tv.setText(getContent());
        // With no color set, the background is left unchanged, including any color a recycled
        // holder kept from an earlier bind.
        if (color != -1) {
            holder.feature_tv.setBackgroundColor(color);
        }
    }

    public abstract String getContent();

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView feature_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            feature_tv = (TextView) itemView.findViewById(R.id.feature_tv);
        }
    }

}
