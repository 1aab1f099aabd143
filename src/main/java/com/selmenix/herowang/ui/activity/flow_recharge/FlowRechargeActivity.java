/*
 * Lets the user pick a preset amount and submit a recharge through FlowRechargePresenter.
 * setupViews sets up the list, builds one radio button per amount from an int array resource, and
 * wires the button to recharge. recharge converts the checked amount to hundredths and posts it.
 * mRecharging and the button's enabled state then block a second request until the presenter calls
 * back: showErrorMessage re-enables the button, and onRechargeSuccess closes the screen.
 */
package com.selmenix.herowang.ui.activity.flow_recharge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.selmenix.herowang.R;
import com.selmenix.herowang.presenter.flow_recharge.FlowRechargePresenter;
import com.selmenix.herowang.presenter.flow_recharge.FlowRechargeView;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.ui.adapter.FlowRechargeAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;

/**
 * Traffic recharge: pick one of the preset amounts under the "select amount" row and recharge;
 * on success it tells the user and closes, and the traffic tab reloads its balance on resume.
 */
public class FlowRechargeActivity extends BaseActivity<FlowRechargePresenter> implements FlowRechargeView {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.recharge_amount_rg)
    RadioGroup amountRg;
    @Bind(R.id.recharge_btn)
    Button rechargeBtn;
    private FlowRechargeAdapter mAdapter;
    /**
     * Set when a request is posted and cleared only in showErrorMessage. The checked-change
     * listener reads it, so picking another amount during a request does not re-enable the button.
     */
    private boolean mRecharging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_recharge);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.flow_recharge_title);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FlowRechargeAdapter(this);
        rv.setAdapter(mAdapter);
        initAmounts();
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    /**
     * One radio button per preset amount (whole yuan); the button's tag holds the amount.
     */
    private void initAmounts() {
        int[] amounts = getResources().getIntArray(R.array.flow_recharge_amounts);
        for (int amount : amounts) {
            RadioButton button = new RadioButton(this);
            // Each added button needs its own id, because the RadioGroup tracks the checked button
            // by id and recharge finds it through getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            button.setTag(amount);
            button.setText(getString(R.string.flow_recharge_amount, amount));
            button.setTextSize(15);
            amountRg.addView(button);
        }
        amountRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 is the RadioGroup value for nothing checked, which keeps the button disabled.
                rechargeBtn.setEnabled(checkedId != -1 && !mRecharging);
            }
        });
    }

    private void recharge() {
        // With nothing checked the id is -1, which findViewById never matches, so checked is null
        // and only the tip is shown.
        View checked = amountRg.findViewById(amountRg.getCheckedRadioButtonId());
        if (checked == null) {
            CommonToast.showToast(R.string.flow_recharge_select_tip);
            return;
        }
        // Disabled while the request runs, so a second tap does not recharge twice.
        mRecharging = true;
        rechargeBtn.setEnabled(false);
        // Sent in hundredths, e.g. 50 becomes "5000".
        int cents = (Integer) checked.getTag() * 100;
        // The presenter receives the amount as a decimal string.
        mPresenter.postUsageRecharge(cents + "");
    }

    @Override
    public void showErrorMessage(String message) {
        super.showErrorMessage(message);
        // Clearing the flag and the button here lets the user retry. A success does not pass
        // through this path, because the activity finishes instead.
        mRecharging = false;
        rechargeBtn.setEnabled(true);
    }

    @Override
    protected FlowRechargePresenter createPresenter() {
        return new FlowRechargePresenter(this);
    }

    @Override
    public void onRechargeSuccess(SuccessResp successResp) {
        CommonToast.showToast(R.string.flow_recharge_success);
        finish();
    }
}
