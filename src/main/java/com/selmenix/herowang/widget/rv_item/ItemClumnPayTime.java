/*
 * Row for a paid period, with a title and two edit fields, one for months and one for the amount.
 * It also holds month and money as plain strings behind getters and setters. Bind sets only the
 * title from getTitle.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemClumnPayTime extends AbsRecycleViewItem<ItemClumnPayTime.ViewHolder>{

    public abstract String getTitle();

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String month;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Kept as text like month, with no parsing or format check here.
     */
    private String money;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v= View.inflate(parent.getContext(), R.layout.item_clumn_pay_time,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the title is written on bind; the edit fields keep whatever text they already hold.
        holder.tv_title.setText(getTitle());
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        EditText pay_edit;
        EditText month_edit;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            month_edit=(EditText)itemView.findViewById(R.id.month_edit);
            pay_edit=(EditText)itemView.findViewById(R.id.pay_edit);
        }
    }
}
