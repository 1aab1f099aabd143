/*
 * Copies three required views from the given source onto MsgSpreadActivity's list, refresh and
 * empty-state fields, and unbind clears them. bind must run after the layout holding these ids is
 * inflated, since each lookup is a required one.
 */
package com.selmenix.herowang.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MsgSpreadActivity$$ViewBinder<T extends MsgSpreadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a failed lookup or cast reports which field it
    // was.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noda_iv, "field 'nodataIv'");
    target.nodataIv = finder.castView(view, R.id.noda_iv, "field 'nodataIv'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.nodataIv = null;
  }
}
