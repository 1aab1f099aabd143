/*
 * Connects four views of a ManageCommunityActivity to its fields: the list, the pull-to-refresh
 * layout, the edit icon and the empty-list image. Each view is looked up by id in the source as a
 * required view and cast into the target field.
 */
package com.selmenix.herowang.ui.activity.my_community;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ManageCommunityActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.my_community.ManageCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds those views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.editIv = null;
    target.noDataIv = null;
  }
}
