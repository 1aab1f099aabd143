/*
 * Shows a withdrawal form in a list and sends withdrawal requests through the presenter.
 * setupViews wires the adapter's withdraw-all and confirm buttons to listeners, then asks the
 * presenter for the account overview. onOverAllSuccess stores the balance as the cap, fills the
 * adapter, and enables the button when the balance is non-zero. Confirming converts the entered
 * amount to hundredths, checks it against the cap and sends it; onWithdrawSuccess shows a toast
 * and closes.
 */
package com.selmenix.herowang.ui.activity.withdrawl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.withdrawl.WithdrawPresenter;
import com.selmenix.herowang.presenter.withdrawl.WithdrawView;
import com.selmenix.herowang.resp.OverRallRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.adapter.WithdrawAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;

/**
 * Description :提现
 */

public class WithdrawlActivity extends BaseActivity<WithdrawPresenter> implements WithdrawView {
    @Bind(R.id.rv)
    RecyclerView reView;
    WithdrawAdapter mAdapter;
    /**
     * The cap set by onOverAllSuccess. It stays 0 until then, so any amount that rounds above zero
     * is refused.
     */
    private int allWithdrawMoney;
    private int tempMoney;
    View.OnClickListener OkWithDrawalsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            okWithdraw();
        }
    };
    View.OnClickListener AllWithDrawalsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fills the adapter with the whole balance held in tempMoney, which is 0 before the
            // overview arrives.
            mAdapter.setAllWithdraw(tempMoney);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.withdrawl);
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithdrawAdapter(this);
        mAdapter.setWithDrawAlsAllListenre(AllWithDrawalsListener);
        mAdapter.setWithDrawAlsButtonListenre(OkWithDrawalsListener);
        reView.setAdapter(mAdapter);
        mPresenter.postFinanceOverall();
    }

    private void okWithdraw() {
        // The entered amount becomes hundredths with rounding, e.g. 12.34 gives 1234, and it is
        // refused when that is above the cap.
        if (Math.round(mAdapter.getMoney() * 100.0) > allWithdrawMoney) {
            CommonToast.showToast("金币不足");
            return;
        }
        int money = (int) Math.round(mAdapter.getMoney() * 100.0);
        // Sent as a decimal string of that same hundredths value.
        mPresenter.postFinanceWithdraw(money + "");
    }

    @Override
    public void onOverAllSuccess(OverRallRes overRallRes) {
        // Balance is in hundredths; this keeps it in hundredths, e.g. 12345, which okWithdraw
        // checks against.
        allWithdrawMoney = (int) (overRallRes.getResult().getBalance() / 1.0);
        // The same truncated value, kept separately for the withdraw-all button.
        tempMoney = (int) (overRallRes.getResult().getBalance() / 1.0);
        mAdapter.setCanwithdrawalsMoney(overRallRes.getResult().getBalance());
        // When the balance is exactly zero, the button keeps whatever state the adapter started
        // with.
        if (overRallRes.getResult().getBalance().doubleValue() != 0)
            mAdapter.setWithdrawButtonEnable(true);
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    public void onWithdrawSuccess(SuccessResp successResp) {
        CommonToast.showToast("提现申请成功");
        finish();
    }
}
