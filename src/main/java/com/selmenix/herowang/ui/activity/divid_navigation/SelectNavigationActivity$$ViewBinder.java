/*
 * Assigns SelectNavigationActivity.reView from the view with id R.id.rv when bound, and sets it
 * back to null on unbind.
 */
package com.selmenix.herowang.ui.activity.divid_navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class SelectNavigationActivity$$ViewBinder<T extends SelectNavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if source has no view with id
    // R.id.rv.
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = (RecyclerView) finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override
  public void unbind(T target) {
    target.reView = null;
  }
}
