/*
 * Connects the two views of a CommuMemsListActivity to its fields. bind finds each required view
 * by id in the source and casts it into the target's field. unbind sets both fields back to null.
 */
package com.selmenix.herowang.ui.activity.my_community;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class CommuMemsListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.my_community.CommuMemsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewPager = null;
  }
}
