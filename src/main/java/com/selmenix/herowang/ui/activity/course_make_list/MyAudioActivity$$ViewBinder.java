/*
 * Binding code for MyAudioActivity that finds the required edit button by id, casts it into
 * editIv, and clears the field again on unbind.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MyAudioActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
  }

  @Override public void unbind(T target) {
    target.editIv = null;
  }
}
