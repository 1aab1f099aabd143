/*
 * Fills AllSingleFragment's tab_rv and single_vp fields with the views R.id.tab_rv and
 * R.id.all_single_vp found in source, and sets them back to null in unbind. findRequiredView
 * throws, naming the field, if a view is missing.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class AllSingleFragment$$ViewBinder<T extends com.selmenix.herowang.ui.fragment.AllSingleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_rv, "field 'tab_rv'");
    target.tab_rv = finder.castView(view, R.id.tab_rv, "field 'tab_rv'");
    view = finder.findRequiredView(source, R.id.all_single_vp, "field 'single_vp'");
    target.single_vp = finder.castView(view, R.id.all_single_vp, "field 'single_vp'");
  }

  @Override
  public void unbind(T target) {
    target.tab_rv = null;
    target.single_vp = null;
  }
}
