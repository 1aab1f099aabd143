/*
 * Binds the four view fields of ManagerProctivity by resource ID when bind is called, and clears
 * them in unbind, so the activity can use its list, refresh layout and two images directly.
 */
package com.selmenix.herowang.ui.activity.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ManagerProctivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.product.ManagerProctivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source view tree, and the quoted field
    // name is used in that error message.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_bg, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null after unbind stops the activity from holding on to views it no
    // longer shows.
    target.reView = null;
    target.swip = null;
    target.editIv = null;
    target.noDataIv = null;
  }
}
