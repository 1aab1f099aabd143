/*
 * Binds LocalOrderListActivity's list, swipe-refresh layout and empty-state image to the views
 * with ids rv, swip and no_data_bg, and clears all three fields on unbind.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class LocalOrderListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.orders_manager.LocalOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any of the three ids missing from the layout makes findRequiredView fail with a message
    // naming the field.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_bg, "field 'noDataIv'");
  }

  /**
   * After unbind the activity must not touch these views, since the fields are null.
   */
  @Override public void unbind(T target) {
    target.reView = null;
    target.swip = null;
    target.noDataIv = null;
  }
}
