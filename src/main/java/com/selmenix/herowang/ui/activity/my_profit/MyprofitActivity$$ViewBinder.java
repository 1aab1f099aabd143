/*
 * Binds MyprofitActivity's tab strip and pager to the views with ids tablayout and viewpager in
 * the given source, and clears both fields again on unbind.
 */
package com.selmenix.herowang.ui.activity.my_profit;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CustomTablayout;

public class MyprofitActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.my_profit.MyprofitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain both views.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; touching them afterwards
   * would throw.
   */
  @Override public void unbind(T target) {
    target.tablayout = null;
    target.viewPager = null;
  }
}
