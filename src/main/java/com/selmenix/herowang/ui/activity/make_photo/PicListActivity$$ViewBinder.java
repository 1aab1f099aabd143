/*
 * Connects the activity's six annotated view fields to views found by id in the inflated layout,
 * and releases them again. bind runs findRequiredView and then castView for each id, so a missing
 * id fails at bind time with the quoted field name in the message rather than leaving a null
 * field. unbind sets the same six fields to null so the views are not held after unbinding.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class PicListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.make_photo.PicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.function_rv, "field 'functionRv'");
    target.functionRv = finder.castView(view, R.id.function_rv, "field 'functionRv'");
    view = finder.findRequiredView(source, R.id.pic_rv, "field 'picRv'");
    target.picRv = finder.castView(view, R.id.pic_rv, "field 'picRv'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fold_off_tv, "field 'foldOffTv'");
    target.foldOffTv = finder.castView(view, R.id.fold_off_tv, "field 'foldOffTv'");
    view = finder.findRequiredView(source, R.id.fold_off_ll, "field 'foldOffLl'");
    target.foldOffLl = finder.castView(view, R.id.fold_off_ll, "field 'foldOffLl'");
    view = finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
    target.noDataIv = finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields that bind sets; a field added to one method needs adding to
    // the other.
    target.functionRv = null;
    target.picRv = null;
    target.swipeRefreshLayout = null;
    target.foldOffTv = null;
    target.foldOffLl = null;
    target.noDataIv = null;
  }
}
