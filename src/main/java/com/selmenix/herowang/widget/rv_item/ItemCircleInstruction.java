/*
 * Row that shows one instruction title supplied by the subclass.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemCircleInstruction extends AbsRecycleViewItem<ItemCircleInstruction.ViewHolder>{

    public abstract String getinstructionTitle();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v= View.inflate(parent.getContext(), R.layout.item_circle_instruction,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is re-read on every bind, so a changed title shows once the row is rebound.
        holder.tv_title.setText(getinstructionTitle());

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        }
    }
}
