/*
 * Supplies a RecyclerView row holding a single withdrawal button; each bind disables the button
 * and attaches the listener set earlier, and the host later enables it through
 * setWithdrawButtonEnable.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemWithdrawalsButton extends AbsRecycleViewItem<ItemWithdrawalsButton.ViewHolder> {

    private Button withdrawBtn;
    private View.OnClickListener mListener;
    public ItemWithdrawalsButton(){
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_withdrawals_button, null);
        return new ViewHolder(v);
    }

    /**
     * Takes effect at the next bind, because the listener is only attached inside
     * onBindViewHolder.
     */
    public void setOnclickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        // Remembers the button from the most recent bind so setWithdrawButtonEnable can reach it
        // outside the bind.
        withdrawBtn = holder.withdrawals_button;
        // Every bind starts the button disabled, so the host must enable it again after the row is
        // rebound.
        withdrawBtn.setEnabled(false);
        withdrawBtn.setOnClickListener(mListener);
    }

    /**
     * Must only be called after a bind has set withdrawBtn, and it affects only the button from
     * the latest bind.
     */
    public void setWithdrawButtonEnable(boolean isEnable){
        withdrawBtn.setEnabled(isEnable);
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        Button withdrawals_button;

        public ViewHolder(View itemView) {
            super(itemView);
            withdrawals_button = (Button) itemView.findViewById(R.id.withdrawals_button);
        }
    }
}
