/*
 * A row with a title, an optional icon and an EditText whose text is kept in the content field.
 * Subclasses decide the title, whether the icon shows and whether input is numeric; setters give
 * the initial content, hint and maximum length. Each bind restores content into the EditText and
 * swaps in a new TextWatcher that copies edits back into content. It also installs an emoji filter
 * plus an optional length limit. An optional TextStyleBean overrides the title's size and colour.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.TextStyleBean;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemNameText extends AbsRecycleViewItem<ItemNameText.ViewHolder> {

    private String content;
    private TextStyleBean textStyleBean;
    private String hintText;
    /**
     * -1 means no length limit. Any other value becomes an InputFilter.LengthFilter.
     */
    private int mostInputNum = -1;
    private String editTitle;
    private Context mContext;

    public ItemNameText(Context context) {
        this.mContext = context;
    }

    /**
     * With a TextStyleBean, binding applies its text size and colour to the title. The
     * one-argument constructor leaves the layout's styling.
     */
    public ItemNameText(Context context, TextStyleBean textStyleBean) {
        this.mContext = context;
        this.textStyleBean = textStyleBean;
    }

    public int getMostInputNum() {
        return mostInputNum;
    }

    public void setMostInputNum(int mostInputNum) {
        this.mostInputNum = mostInputNum;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_name_text, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        if (textStyleBean != null) {
            // getTextSize is unboxed here, so a bean that is present must carry a size.
            // setTextSize interprets the float as sp.
            holder.tv_title.setTextSize(textStyleBean.getTextSize().floatValue());
            holder.tv_title.setTextColor(textStyleBean.getTextColor());
        }
        if (isVisibleIcon()) {
            holder.audio_icon_iv.setVisibility(View.VISIBLE);
        } else {
            holder.audio_icon_iv.setVisibility(View.GONE);
        }
        // The previous item's watcher is detached first so setting the text does not write into it.
        if (holder.watcher != null) {
            holder.edit_name.removeTextChangedListener(holder.watcher);
        }
        // Empty content sets "" so text from another item does not stay shown.
        holder.edit_name.setText(TextUtils.isEmpty(content) ? "" : content);
        // Numeric mode accepts digits with a decimal point, for example "12.5". Otherwise the
        // input is plain text.
        holder.edit_name.setInputType(getInputType() ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        // An empty hint leaves whatever hint the EditText already had.
        if (!TextUtils.isEmpty(getHintText())) {
            holder.edit_name.setHint(getHintText());
        }
        // The watcher writes straight into this item's content field, so getContent returns
        // whatever the user last typed.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString();
            }
        };
        holder.edit_name.addTextChangedListener(holder.watcher);
        //过滤表情，并限制最多输入的字数
        InputFilter[] filters;
        // For example, mostInputNum 20 gives a 20-character limit followed by the emoji filter.
        // With -1, only the emoji filter is set.
        if (mostInputNum != -1) {
            filters = new InputFilter[]{new InputFilter.LengthFilter(mostInputNum), MyUtils.emojiFilter};
        } else {
            filters = new InputFilter[]{MyUtils.emojiFilter};
        }
        // setFilters replaces the whole array, so filters from an earlier bind of this holder do
        // not pile up.
        holder.edit_name.setFilters(filters);
    }

    public abstract String getTitle();

    public abstract boolean isVisibleIcon();

    /**
     * * 是否只能输入数字
     */
    public abstract boolean getInputType();

    /**
     * watcher remembers the listener added on the last bind so the next bind can remove it.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        EditText edit_name;
        ImageView audio_icon_iv;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            edit_name = (EditText) itemView.findViewById(R.id.edit_name);
            audio_icon_iv = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
        }
    }
}
