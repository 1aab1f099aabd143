/*
 * Abstract two-text row. The title comes from the subclass through getTitle, and the value comes
 * from setContent. Binding only copies the two strings into their views, and nothing here edits
 * them.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * spinner列表
 */

public abstract class ItemSpinnerText extends AbsRecycleViewItem<ItemSpinnerText.ViewHolder> {

    /**
     * May be null. TextView shows null as empty text.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_spinner_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title_tv.setText(getTitle());
        // Reads content at bind time, so after setContent the row shows the new text only once it
        // is bound again.
        holder.name_tv.setText(getContent());
    }

    public abstract String getTitle();

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title_tv;
        TextView name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }

}
