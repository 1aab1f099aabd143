/*
 * Binds the reView field to the view with id rv, throwing if that view is missing or is not the
 * expected type. Unbinding sets the field back to null.
 */
package com.selmenix.herowang.ui.activity.user_manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class UserManageDetailActivity$$ViewBinder<T extends UserManageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override public void unbind(T target) {
    target.reView = null;
  }
}
