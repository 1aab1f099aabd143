/*
 * An abstract item for a text input with an optional title, an optional right icon and a
 * "length/max" counter. Subclasses supply the title flag, title, hint and maximum length. Typed
 * text is kept in the item's content field and restored when the item is rebound. The active
 * watcher is stored in the EditText's tag so the next bind can detach it before calling setText.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 编辑输入框
 */
public abstract class ItemEdit extends AbsRecycleViewItem<ItemEdit.ViewHolder> {

    /**
     * Stays null until it is set or typed; getContent turns null into "".
     */
    private String content;
    private boolean isShowRightIcon;

    public boolean isShowRightIcon() {
        return isShowRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        isShowRightIcon = showRightIcon;
    }

    public ItemEdit() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_edit, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.audioIconIv.setVisibility(isShowRightIcon() ?View.VISIBLE:View.GONE);
        if (isShowTitle()) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(getTitle());
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        //先移除复用时留下的监听，免得出现数据重影的问题
        if (holder.describ_et.getTag() instanceof TextWatcher) {
            holder.describ_et.removeTextChangedListener((TextWatcher) holder.describ_et.getTag());
        }
        // This runs after the old watcher is removed and before the new one is added, so it
        // neither writes into another item's content nor triggers this item's watcher.
        holder.describ_et.setText(getContent());

        holder.describ_et.setHint(getTextHint());
        if (!TextUtils.isEmpty(content))
            holder.countNumTv.setText(content.length() + "/" + getMaxNum());
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates both the item's content and the counter as the user types: "abc" with a
                // maximum of 20 shows "3/20", and clearing the field shows "0/20".
                content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    holder.countNumTv.setText("0" + "/" + getMaxNum());
                } else {
                    holder.countNumTv.setText(content.length() + "/" + getMaxNum());
                }
            }
        };
        // Null content counts as length 0, so with a maximum of 50 a fresh item shows "0/50".
        holder.countNumTv.setText((content == null ? 0 : content.length()) + "/" + getMaxNum());
        holder.describ_et.addTextChangedListener(tw);
        // The tag is what the next bind reads to find and remove this watcher.
        holder.describ_et.setTag(tw);
        // Input filters apply only to later edits, so text already placed above is not cut to the
        // maximum; new typing or pasting is capped at getMaxNum characters.
        holder.describ_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxNum())});
    }

    public abstract boolean isShowTitle();

    public abstract String getTitle();

    public abstract String getTextHint();

    public abstract int getMaxNum();

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private EditText describ_et;
        private TextView countNumTv;
        private TextView title_tv;
        private ImageView audioIconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            describ_et = (EditText) itemView.findViewById(R.id.describ_et);
            countNumTv = (TextView) itemView.findViewById(R.id.count_num_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            audioIconIv = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
        }
    }

    private View.OnClickListener mListener;

    public void setOnclickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
