/*
 * Abstract row holding a single button whose label comes from the subclass's buttonContent and
 * whose clicks go to the listener given through setOnclick. Both are applied on every bind, so a
 * listener set after binding takes effect at the next bind.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemLiveButton extends AbsRecycleViewItem<ItemLiveButton.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        Button createBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            createBtn = (Button) itemView.findViewById(R.id.create_btn);
        }
    }

    private Context              context;
    private View.OnClickListener mListener;

    public ItemLiveButton(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the constructor's context rather than the parent's.
        View v = View.inflate(context, R.layout.item_live_button, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.createBtn.setText(buttonContent());
        // A null listener is passed on as it is.
        holder.createBtn.setOnClickListener(mListener);
    }

    public abstract String buttonContent();

    public void setOnclick(View.OnClickListener mListener) {
        this.mListener = mListener;
    }
}
