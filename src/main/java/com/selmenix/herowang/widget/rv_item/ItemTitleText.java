/*
 * Text-input row with a title taken from a string resource. A TextWatcher copies every edit into
 * personTitle, which callers read through getPersonTitle. An optional listener is attached to the
 * whole row.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * text输入框，也可以有编辑图标
 */

public class ItemTitleText extends AbsRecycleViewItem<ItemTitleText.ViewHolder> {

    private View.OnClickListener mListener;

    /**
     * Stays null until the user types into the field bound to this item.
     */
    private String personTitle;

    private boolean isShowArror;

    //字符资源
    @StringRes
    private int titleRes;

    //图片资源
    @DrawableRes
    private int drawableRes;

    public String getPersonTitle() {
        return personTitle;
    }

    public ItemTitleText(boolean isShowArror, @StringRes int titleRes, @DrawableRes int drawableRes) {
        this.isShowArror = isShowArror;
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
    }

    public void setOnclickListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_title_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (mListener != null) {
            holder.itemView.setOnClickListener(mListener);
        }

        // A title id of 0 skips setText and leaves the layout's own title.
        if (titleRes != 0) {
            holder.tv_title.setText(titleRes);
        }


        // Detaching the previous watcher stops edits in a recycled holder from still updating the
        // item it was bound to before.
        if (holder.watcher != null) {
            holder.edit_title.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and reads the full text from the holder's EditText, so
                // personTitle always holds the field's whole current text.
                personTitle = holder.edit_title.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.edit_title.addTextChangedListener(holder.watcher);


    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        EditText edit_title;
        /**
         * The watcher currently attached to edit_title, kept so the next bind can remove it.
         */
        TextWatcher watcher;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            edit_title = (EditText) itemView.findViewById(R.id.edit_title);
        }
    }

}
