/*
 * Looks up the view with id rv and assigns it to the activity's reView field on bind, and sets the
 * field back to null on unbind.
 */
package com.selmenix.herowang.ui.activity.withdrawl;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class WithdrawlActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.withdrawl.WithdrawlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its error.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override
  public void unbind(T target) {
    target.reView = null;
  }
}
