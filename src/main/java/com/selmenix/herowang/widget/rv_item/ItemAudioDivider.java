/*
 * Renders a divider row that binds no data, with an optional fixed height set when it is created.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemAudioDivider extends AbsRecycleViewItem<ItemAudioDivider.ViewHolder> {

    /**
     * -1 keeps the height from the layout file; any other value replaces it.
     */
    private int height = -1;

    public ItemAudioDivider(){super();}
    public ItemAudioDivider(int height){
        super();
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.m_item_divider, null);
        if (-1 != height) {
            // The row fills the parent's width and uses the constructor height in pixels.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new ViewHolder(v);
    }

    /**
     * Nothing to bind; the row's look is fixed at creation.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
