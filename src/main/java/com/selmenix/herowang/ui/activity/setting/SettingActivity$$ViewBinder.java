/*
 * Binds the RecyclerView with id rv in the given source to SettingActivity.reView in bind, and
 * clears that reference again in unbind.
 */
package com.selmenix.herowang.ui.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SettingActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if rv is missing from the source the lookup fails, and the quoted field
    // name appears in that error.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override public void unbind(T target) {
    target.reView = null;
  }
}
