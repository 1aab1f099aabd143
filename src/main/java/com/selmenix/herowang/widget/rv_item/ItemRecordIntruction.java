/*
 * Abstract row that shows a title, supplied by the subclass through getTitle, next to a forward
 * image. Binding sets only the title text. The audio name is stored through its getter and setter
 * but never drawn.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 记录音频说明
 */

public abstract class ItemRecordIntruction extends AbsRecycleViewItem<ItemRecordIntruction.ViewHolder> {

    //录音名称
    private String audioName;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so no parent layout params from the XML are applied.
        View v = View.inflate(parent.getContext(), R.layout.item_record_intruction, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
    }

    public abstract String getTitle();

    /**
     * go_iv is looked up but never changed by binding, so it always appears exactly as the layout
     * defines it.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView go_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            go_iv = (ImageView) itemView.findViewById(R.id.go_iv);
        }
    }


}
