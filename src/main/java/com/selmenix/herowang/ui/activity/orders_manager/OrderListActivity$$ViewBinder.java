/*
 * Binds OrderListActivity's tab strip and pager to the views with ids tablayout and view_pager,
 * then clears both fields on unbind.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CustomTablayout;

public class OrderListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.orders_manager.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    // The pager id here is view_pager, not viewpager as in the profit screen, matching
    // activity_order_list.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Once cleared, the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tablayout = null;
    target.viewPager = null;
  }
}
