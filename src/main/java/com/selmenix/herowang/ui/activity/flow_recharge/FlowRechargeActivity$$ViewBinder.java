/*
 * ButterKnife binder for FlowRechargeActivity. bind looks up the list, the amount radio group and
 * the recharge button in source and casts each into its field. unbind sets the same three fields
 * back to null.
 */
package com.selmenix.herowang.ui.activity.flow_recharge;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class FlowRechargeActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.flow_recharge.FlowRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the layout lacks this id, so a
    // missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.recharge_amount_rg, "field 'amountRg'");
    target.amountRg = finder.castView(view, R.id.recharge_amount_rg, "field 'amountRg'");
    view = finder.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn'");
    target.rechargeBtn = finder.castView(view, R.id.recharge_btn, "field 'rechargeBtn'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.amountRg = null;
    target.rechargeBtn = null;
  }
}
