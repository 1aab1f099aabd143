/*
 * Builds a withdrawal screen from three fixed rows through AbsRecycleViewAdapter: a spacer, an
 * amount row and a confirm button row. The setter methods forward listeners and values to those
 * row objects, and the amount setters refresh position 1, which is the amount row.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemWithdrawals;
import com.selmenix.herowang.widget.rv_item.ItemWithdrawalsButton;

public class WithdrawAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private ItemWithdrawals itemWithdrawals;
    private ItemDivider dividerItem;
    private ItemDivider lineItem;
    private ItemWithdrawalsButton itemWithdrawalsButton;

    public WithdrawAdapter(Context context) {
        super();
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        int line_height = (int) this.context.getResources().getDimension(R.dimen.spacing_line);
        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_big));
        lineItem = new ItemDivider(line_height);
        itemWithdrawals = new ItemWithdrawals(0);
        itemWithdrawalsButton = new ItemWithdrawalsButton();

    }


    @Override
    protected void fillItemMap() {
        // This order places itemWithdrawals at position 1, which both notifyItemChanged(1) calls
        // depend on.
        putItem(dividerItem);
        putItem(itemWithdrawals);
        putItem(itemWithdrawalsButton);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    /**
     * 设置确认点击事件
     */
    public void setWithDrawAlsButtonListenre(View.OnClickListener listenre) {
        itemWithdrawalsButton.setOnclickListener(listenre);
    }

    /**
     * 设置全部提取点击事件
     */
    public void setWithDrawAlsAllListenre(View.OnClickListener listenre) {
        itemWithdrawals.setOnclickListener(listenre);
    }

    /**
     * 设置用户可提现金额
     */
    public void setCanwithdrawalsMoney(Double canwithdrawalsMoney) {
        // Dividing by 1.0 and casting to int truncates, so 12.9 becomes 12. A null Double throws
        // NullPointerException when unboxed.
        itemWithdrawals.setMoney((int) (canwithdrawalsMoney / 1.0));
        notifyItemChanged(1);
    }

    public Double getMoney() {
        return itemWithdrawals.getMoney();
    }

    public void setAllWithdraw(int allWithdrawMoney) {
        itemWithdrawals.setAllWithdraw(allWithdrawMoney);
        notifyItemChanged(1);
    }

    /**
     * This updates only the button row object; unlike the amount setters, it issues no
     * notifyItemChanged.
     */
    public void setWithdrawButtonEnable(boolean isEnable) {
        itemWithdrawalsButton.setWithdrawButtonEnable(isEnable);
    }
}
