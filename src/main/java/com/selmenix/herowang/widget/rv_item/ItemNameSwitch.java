/*
 * A row with a title and a toggle switch. Subclasses supply the title, and setAggreeSale gives the
 * on/off state shown at bind time. Changes are reported to the ToggleButton.OnToggleChanged from
 * setOnToggleChangeListen, which is attached on each bind.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.zcw.togglebutton.ToggleButton;

public abstract class ItemNameSwitch extends AbsRecycleViewItem<ItemNameSwitch.ViewHolder> {

    private boolean isAggreeSale;
    private String audioName;
    private ToggleButton.OnToggleChanged mListene;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public boolean isAggreeSale() {
        return isAggreeSale;
    }

    public void setAggreeSale(boolean aggreeSale) {
        isAggreeSale = aggreeSale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_clumn_agree_sale, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setBackgroundResource(R.color.white);
        holder.tv_title.setText(getTitle());
        // Both branches set the toggle explicitly, so a recycled holder does not keep the previous
        // row's state.
        if (isAggreeSale()) {
            holder.toggleButton.setToggleOn();
        } else {
            holder.toggleButton.setToggleOff();
        }
        // Attaches whatever listener is current at bind time. A listener set later takes effect
        // only on the next bind.
        holder.toggleButton.setOnToggleChanged(mListene);
    }

    public void setOnToggleChangeListen(ToggleButton.OnToggleChanged mListene) {
        this.mListene = mListene;
    }

    public abstract String getTitle();

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ToggleButton toggleButton;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggleButton_btn);
        }
    }
}
