/*
 * Finds the order list's RecyclerView, SwipeRefreshLayout and empty-state ImageView by id and
 * stores them in the fragment's fields. findRequiredView fails if an id is absent. unbind sets the
 * same three fields back to null.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class OrderListFragment$$ViewBinder<T extends com.selmenix.herowang.ui.fragment.OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks up the view by id and then casts it to the field's type; the quoted
    // string names the field in error messages.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_bg, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    target.reView = null;
    target.swip = null;
    target.noDataIv = null;
  }
}
