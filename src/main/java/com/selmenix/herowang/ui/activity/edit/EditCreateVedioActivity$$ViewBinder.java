/*
 * Binds the activity's ten view fields to their views in the inflated layout and clears them
 * again. bind looks up each view by resource id through the finder, which fails when a required
 * view is absent, and casts it to the field's type. unbind nulls the same ten fields so the
 * activity stops holding its views.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class EditCreateVedioActivity$$ViewBinder<T extends EditCreateVedioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the target field in the error message when the view is missing.
    // It has no effect on binding.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.high_level_cb, "field 'highLevelCb'");
    target.highLevelCb = finder.castView(view, R.id.high_level_cb, "field 'highLevelCb'");
    view = finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
    target.isReadedCb = finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
    view = finder.findRequiredView(source, R.id.edit_rl, "field 'editRl'");
    target.editRl = finder.castView(view, R.id.edit_rl, "field 'editRl'");
    view = finder.findRequiredView(source, R.id.edit_vedio_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_vedio_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.left_back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.left_back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.scor_view, "field 'scorView'");
    target.scorView = finder.castView(view, R.id.scor_view, "field 'scorView'");
    view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
    target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
    view = finder.findRequiredView(source, R.id.delelte_course_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delelte_course_btn, "field 'deleteBtn'");
    // The field pushlishBtn is bound to the see_single_course id, so the id and field names differ
    // here.
    view = finder.findRequiredView(source, R.id.see_single_course, "field 'pushlishBtn'");
    target.pushlishBtn = finder.castView(view, R.id.see_single_course, "field 'pushlishBtn'");
  }

  @Override
  public void unbind(T target) {
    // unbind must clear exactly the fields bind set, so a field added to one method needs adding
    // to the other.
    target.recyclerView = null;
    target.highLevelCb = null;
    target.isReadedCb = null;
    target.editRl = null;
    target.editBtn = null;
    target.backIv = null;
    target.scorView = null;
    target.editLl = null;
    target.deleteBtn = null;
    target.pushlishBtn = null;
  }
}
