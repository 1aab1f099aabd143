/*
 * Binds the four views ManegeClumnActivity needs: the list rv, the refresh_layout swipe container,
 * the edit_iv button and the no_data_iv placeholder. Each one is looked up as required and cast
 * into its field, and unbind clears every field.
 */
package com.selmenix.herowang.ui.activity.specail_clumn;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ManegeClumnActivity$$ViewBinder<T extends ManegeClumnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up one id and assigns it to the field named in the message text,
    // which also names the field in any lookup error.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // All four references are nulled so the activity stops holding views after unbinding.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.editIv = null;
    target.noDataIv = null;
  }
}
