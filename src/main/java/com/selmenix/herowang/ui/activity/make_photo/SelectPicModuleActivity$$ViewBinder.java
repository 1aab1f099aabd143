/*
 * Connects the four view fields of SelectPicModuleActivity to views in its layout: bind looks up
 * each id in source through the Finder, casts the view to the field's type and stores it on the
 * target, and unbind sets the same fields back to null.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class SelectPicModuleActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.make_photo.SelectPicModuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the error that Butter Knife raises when the id is not
    // found in source.
    view = finder.findRequiredView(source, R.id.function_rv, "field 'functionRv'");
    target.functionRv = finder.castView(view, R.id.function_rv, "field 'functionRv'");
    view = finder.findRequiredView(source, R.id.pic_rv, "field 'picRv'");
    target.picRv = finder.castView(view, R.id.pic_rv, "field 'picRv'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Releases each field that bind filled, in the same order.
    target.functionRv = null;
    target.picRv = null;
    target.swipeRefreshLayout = null;
    target.noDataIv = null;
  }
}
