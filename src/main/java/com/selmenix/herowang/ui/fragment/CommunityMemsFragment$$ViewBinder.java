/*
 * Binds four views of the layout to CommunityMemsFragment's fields and clears them again. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target; unbind sets the same four fields back to null.
 */
package com.selmenix.herowang.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class CommunityMemsFragment$$ViewBinder<T extends CommunityMemsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for an id it cannot find; it fails and names the
    // quoted field. A missing view therefore stops binding at that line.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swip, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swip, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_bg, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the fields that bind set, so the target keeps no references to the torn-down
    // views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.editIv = null;
    target.noDataIv = null;
  }
}
