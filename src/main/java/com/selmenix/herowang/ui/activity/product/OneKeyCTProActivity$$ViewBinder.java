/*
 * Binds the rv view to OneKeyCTProActivity.recyclerView when bind is called and clears the field
 * in unbind. A missing view fails binding, with the quoted field name in the error.
 */
package com.selmenix.herowang.ui.activity.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class OneKeyCTProActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.product.OneKeyCTProActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
