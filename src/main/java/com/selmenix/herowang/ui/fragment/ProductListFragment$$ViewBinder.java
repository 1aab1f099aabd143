/*
 * Binds the fragment's recycler list, swipe-refresh container and empty-state image to its fields
 * by view id, and clears those fields again on unbind.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ProductListFragment$$ViewBinder<T extends com.selmenix.herowang.ui.fragment.ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails on a type
    // mismatch; the quoted name identifies the field in that failure.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swip_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swip_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.noDataBg = finder.castView(view, R.id.no_data_bg, "field 'noDataBg'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.refreshLayout = null;
    target.noDataBg = null;
  }
}
