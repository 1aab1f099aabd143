/*
 * Binds the two views NewMainActivity needs. bind looks up each required view by id in the source,
 * casts it to the field's type and assigns it to the target. unbind sets both fields back to null.
 */
package com.selmenix.herowang;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.widget.MyRecyclerView;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = (MyRecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
