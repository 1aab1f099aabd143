/*
 * Connects PublicCodeSettingActivity's RecyclerView rv and Button save_btn to its fields in bind,
 * failing if either id is missing from the source, and clears both fields in unbind so the
 * activity stops holding the views.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PublicCodeSettingActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.share_setting.PublicCodeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
  }

  /**
   * Nulls both fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.saveBtn = null;
  }
}
