/*
 * Binds the fragment's three view fields to the views with ids rv, swip_refresh_layout and
 * no_data_bg. Each view is looked up as a required view and cast to its field's type, and unbind
 * sets the same three fields back to null.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class NewSingleManageFragment$$ViewBinder<T extends NewSingleManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swip_refresh_layout, "field 'freshLayout'");
    target.freshLayout = finder.castView(view, R.id.swip_refresh_layout, "field 'freshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.noDataBg = finder.castView(view, R.id.no_data_bg, "field 'noDataBg'");
  }

  /**
   * Clears each view reference so the fragment keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.freshLayout = null;
    target.noDataBg = null;
  }
}
