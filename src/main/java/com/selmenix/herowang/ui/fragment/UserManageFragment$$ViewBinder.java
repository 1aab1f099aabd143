/*
 * Fills UserManageFragment's refreshLayout from R.id.swip_refresh_layout and its reView from
 * R.id.rv. Each view is looked up as a required view and cast to the field's type. unbind sets
 * both fields back to null, so the fragment no longer holds those views.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class UserManageFragment$$ViewBinder<T extends UserManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swip_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swip_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.reView = null;
  }
}
