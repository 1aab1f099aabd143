/*
 * Abstract single-text row whose layout carries an edit icon. Binding only puts the subclass's
 * getContent text into the text view.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 带编辑图标
 */

public abstract class ItemTextEdit extends AbsRecycleViewItem<ItemTextEdit.ViewHolder> {

    private String content;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_text_edit, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads getContent on every bind, so the shown text follows whatever the subclass returns
        // at that moment.
        holder.feature_tv.setText(getContent());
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
