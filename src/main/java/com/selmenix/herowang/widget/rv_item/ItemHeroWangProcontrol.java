/*
 * An abstract item with a protocol text and an agreement checkbox. Taps on the text go to the
 * listener set through setOnprocontroListener. The checkbox state is kept in isAggreePro so it
 * survives rebinding. Subclasses implement isVisibleIcon.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 查看协议并勾选同意的条目
 */
public abstract class ItemHeroWangProcontrol extends AbsRecycleViewItem<ItemHeroWangProcontrol.ViewHolder> {

    private String audioName;
    /**
     * Starts false, so the box is unchecked until the user checks it or setAggreePro is called.
     */
    private boolean isAggreePro = false;

    public boolean isAggreePro() {
        return isAggreePro;
    }

    public void setAggreePro(boolean aggreePro) {
        isAggreePro = aggreePro;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_herowang_procontrol, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Set on every bind, so a recycled holder takes this item's listener, or none if it is
        // null.
        holder.pro_tv.setOnClickListener(mListener);
        // Binding sets the box from isAggreePro, then changes to the box flow back into the
        // field.
        holder.agrreCb.setOnCheckedChangeListener(null);
        // The old listener was removed just before this call, so a listener from an earlier item
        // on a recycled holder cannot copy this state into that item.
        holder.agrreCb.setChecked(isAggreePro);
        holder.agrreCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAggreePro = isChecked;
            }
        });
    }

    public abstract boolean isVisibleIcon();

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pro_tv;
        CheckBox agrreCb;

        public ViewHolder(View itemView) {
            super(itemView);
            pro_tv = (TextView) itemView.findViewById(R.id.pro_tv);
            agrreCb = (CheckBox) itemView.findViewById(R.id.is_readed_cb);
        }
    }

    private View.OnClickListener mListener;

    /**
     * Stored only; it reaches the protocol text on the next bind.
     */
    public void setOnprocontroListener(View.OnClickListener listener) {
        mListener = listener;

    }
}
