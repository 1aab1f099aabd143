/*
 * Withdrawal row that shows the available amount (the int money divided by 100), an EditText for
 * the amount to take out, and an "all" button whose click listener is supplied by the caller. When
 * allWithdraw is non-zero, the bind pre-fills the field. getMoney reads the field of the most
 * recently bound holder. onCreateViewHolder stores the Context that the bind needs to load the
 * format string, so it must run first.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public class ItemWithdrawals extends AbsRecycleViewItem<ItemWithdrawals.ViewHolder> {

    public int getAllWithdraw() {
        return allWithdraw;
    }

    public void setAllWithdraw(int allWithdraw) {
        this.allWithdraw = allWithdraw;
    }

    /**
     * Works only after a bind has set editText. An empty field reads as 0; other text is parsed as
     * a double, and text that does not parse reads as 0.
     */
    public Double getMoney() {
        try {
            return Double.parseDouble(TextUtils.isEmpty(editText.getText().toString()) ? "0" : editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private EditText editText;

    /**
     * money is shown divided by 100; setMoney changes it, and the new value appears on the next
     * bind.
     */
    public ItemWithdrawals(int money) {
        this.money = money;
    }

    private int money;

    private int allWithdraw;

    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        mContext = parent.getContext();
        View v = View.inflate(parent.getContext(), R.layout.item_withdrawals, null);
        return new ViewHolder(v);
    }

    /**
     * Attached to the "all" button on each bind, so it must be set before binding for the button
     * to respond.
     */
    private View.OnClickListener mListener;

    public void setOnclickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.all_withdrawals.setOnClickListener(mListener);
        // The int is turned into a double before dividing, so the result keeps its fraction, e.g.
        // 12345 becomes "123.45" in the format string.
        holder.can_withdrawals_tv.setText(String.format(mContext.getString(R.string.can_draw_money_format), (Double.parseDouble(money + "")) / 100 + ""));

        // Keeps the field of the last bound holder; getMoney reads from it, so it returns nothing
        // useful before the first bind.
        editText = holder.edit_money;
        if (0 != allWithdraw) {
            // Integer division drops the remainder, e.g. 12345 fills in "123"; with 0 the field is
            // left as it is.
            holder.edit_money.setText((allWithdraw / 100) + "");
        }
    }

    public void setMoney(int canMoney) {
        this.money = canMoney;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView all_withdrawals;
        EditText edit_money;
        TextView can_withdrawals_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            all_withdrawals = (TextView) itemView.findViewById(R.id.all_withdrawals);
            can_withdrawals_tv = (TextView) itemView.findViewById(R.id.can_withdrawals_tv);
            edit_money = (EditText) itemView.findViewById(R.id.edit_money);
        }
    }
}
