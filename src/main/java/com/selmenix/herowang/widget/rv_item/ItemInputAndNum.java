/*
 * Abstract row pairing a title with an edit box and a character counter, keeping the typed text in
 * content so it survives view recycling. Each bind swaps a fresh TextWatcher onto the reused
 * EditText and then writes content back into it, which makes the watcher refresh the counter at
 * once. Subclasses provide the title; callers may set the row height and the counter's maximum.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemInputAndNum extends AbsRecycleViewItem<ItemInputAndNum.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView  titleTv;
        TextView countTv;
        EditText contentEt;
        /**
         * Kept on the holder so the next bind can remove it from the same EditText.
         */
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            countTv = (TextView) itemView.findViewById(R.id.count_num_tv);
            contentEt = (EditText) itemView.findViewById(R.id.content_edit);
        }
    }

    private Context mContext;

    private boolean   isShowCountNum = true;
    /**
     * -1 selects the default height computed in onCreateViewHolder.
     */
    private int       height         = -1;
    /**
     * Used only as the counter's denominator; nothing here limits how much text can be typed.
     */
    private int       maxNum         = -1;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ItemInputAndNum(Context mContext) {
        this.mContext = mContext;
    }

    public void ItemInputAndNum(Context mContext) {
        this.mContext = mContext;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with the constructor's context rather than the parent's.
        View v = View.inflate(mContext, R.layout.item_input_and_num, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // With no height set, the row is 45 times the spacing_line dimension, truncated to an
            // int; a 1.5 px dimension gives 67.5, so the row is 67 px tall.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 45)));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A reused holder still carries the watcher from its previous bind; removing it keeps that
        // watcher from writing into another item's content when setText runs below.
        if (holder.textWatcher != null) {
            holder.contentEt.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content=s.toString();
                // The denominator is maxNum, or 4 when no maximum was set, so three characters show "3/4".
                holder.countTv.setText(s.toString().length() + "/" + (-1 != maxNum ? maxNum : 4));
            }
        };
        holder.contentEt.addTextChangedListener(holder.textWatcher);
        // Runs after the watcher is attached, so afterTextChanged fires and sets the counter for
        // the restored text.
        holder.contentEt.setText(content);
        holder.titleTv.setText(getTitle());
    }

    public abstract String getTitle();

    public void setNumMax(int maxEms) {
        this.maxNum = maxEms;
    }
}
