/*
 * Looks up the fragment's list and pull-to-refresh views by resource id in the source and casts
 * each into its field on the target. unbind clears both fields.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class LiveContributionFragment$$ViewBinder<T extends com.selmenix.herowang.ui.activity.livevideo.LiveContributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the bound views.
    target.recyclerView = null;
    target.srlRefresh = null;
  }
}
