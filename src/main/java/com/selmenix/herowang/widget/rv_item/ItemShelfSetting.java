/*
 * Shelf on/off choice shown as two radio buttons, backed by the isShelf flag, which defaults to
 * true. Binding checks the button that matches the flag and then listens on the "up" radio to keep
 * the flag in sync with the user's choice. isShelf and getIsShelf return the same value.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 上架接口配置
 */

public class ItemShelfSetting extends AbsRecycleViewItem<ItemShelfSetting.ViewHolder> {

    private boolean isShelf = true;

    private Context context;

    public ItemShelfSetting(Context context) {
        this.context = context;
    }

    public boolean isShelf() {
        return isShelf;
    }

    public void setShelf(boolean shelf) {
        isShelf = shelf;
    }


    public boolean getIsShelf() {
        return isShelf;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_shelf_setting, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener is cleared before setChecked so that the programmatic check cannot fire a
        // listener left from an earlier bind and overwrite that item's flag.
        holder.up_shelf_radio.setOnCheckedChangeListener(null);
        holder.up_shelf_radio.setChecked(getIsShelf());
        // The down radio is set to the opposite of the flag, so exactly one of the pair starts
        // checked.
        holder.down_shelf_radio.setChecked(!getIsShelf());

        // Only the up radio is watched: the flag becomes true when it is checked and false when it
        // is unchecked.
        holder.up_shelf_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isShelf = true;
                } else {
                    isShelf = false;
                }
            }
        });

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton up_shelf_radio;
        RadioButton down_shelf_radio;

        public ViewHolder(View itemView) {
            super(itemView);

            up_shelf_radio = (RadioButton) itemView.findViewById(R.id.up_shelf_radio);
            down_shelf_radio = (RadioButton) itemView.findViewById(R.id.down_shelf_radio);
        }
    }



}
