/*
 * Abstract editable setting row: the subclass supplies the title, unit and hint, and an EditText
 * shows and edits the content string. A TextWatcher writes the trimmed text back into content, so
 * getContent returns what the user typed. The input type and filters are optional, set through
 * setInputType, setFilters, normalInputNum or onlyInputNum before binding. Binding detaches the
 * holder's previous watcher before loading text, so one item's text never leaks into another item
 * sharing a recycled holder.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 设置页面父类
 */

public abstract class ItemSettingScale extends AbsRecycleViewItem<ItemSettingScale.ViewHolder> {

    /**
     * Defaults to true, so the left icon shows unless it is turned off.
     */
    private boolean showLeftIcon = true;

    private String content;

    private InputFilter[] inputFilters;

    /**
     * 0 means "not set", and binding then leaves the layout's input type in place.
     */
    private int inputType;

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_clumn_course, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        holder.unit_tv.setText(getUnit());
        holder.edit_name.setHint(getHint());
        // The old watcher must go before setText. Otherwise loading this item's text would fire
        // the previous item's watcher and overwrite that item's content.
        if (holder.textWatcher != null) {
            holder.edit_name.removeTextChangedListener(holder.textWatcher);
        }
        holder.edit_name.setText(getContent());

        holder.leftIcon.setVisibility(isShowLeftIcon() ? View.VISIBLE : View.GONE);

        // The watcher is kept in the holder so the next bind can remove it. Multiple watchers
        // would otherwise pile up on the same EditText.
        holder.edit_name.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the text trimmed, so typing " 12 " stores "12" while the field still
                // shows the spaces.
                content = s.toString().trim();
            }
        });

        // With no filters set, the EditText keeps whatever filters it already has.
        if (inputFilters != null) {
            holder.edit_name.setFilters(inputFilters);
        }

        if (inputType != 0) {
            holder.edit_name.setInputType(inputType);
        }

    }

    //设置输入
    public void setFilters(InputFilter[] inputFilters){
        this.inputFilters = inputFilters;
    }

    //正常输入数字
    public void normalInputNum(){
        // Number keyboard plus a limit of at most 7 characters. Both take effect on the next bind.
        this.inputType = InputType.TYPE_CLASS_NUMBER;
        this.inputFilters = new InputFilter[]{new InputFilter.LengthFilter(7)};
    }

    /**
     * Changes only the input type. Any filters set earlier stay in place.
     */
    public void onlyInputNum(){
        this.inputType = InputType.TYPE_CLASS_NUMBER;
    }

    public abstract String getHint();

    public abstract String getTitle();

    public abstract String getUnit();

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        EditText edit_name;
        TextView unit_tv;
        //左侧图标
        ImageView leftIcon;
        //当前绑定的输入监听
        TextWatcher textWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            edit_name = (EditText) itemView.findViewById(R.id.edit_name);
            unit_tv = (TextView) itemView.findViewById(R.id.unit_tv);
            leftIcon = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
        }
    }

}
