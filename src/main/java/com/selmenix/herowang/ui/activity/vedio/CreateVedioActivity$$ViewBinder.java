/*
 * Copies the seven views of the video-creation screen into the activity's bound fields and clears
 * them again. bind runs a lookup-then-cast pair for each field. findRequiredView fails with the
 * quoted field description when the id is missing from the layout, and castView converts the view
 * to the field's declared type. unbind sets each of those fields back to null so the activity
 * stops holding the views.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class CreateVedioActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.vedio.CreateVedioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
    target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'delteBtn'");
    target.delteBtn = finder.castView(view, R.id.delete_btn, "field 'delteBtn'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.high_level_cb, "field 'highLevelCb'");
    target.highLevelCb = finder.castView(view, R.id.high_level_cb, "field 'highLevelCb'");
    view = finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
    target.isReadedCb = finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
    view = finder.findRequiredView(source, R.id.scor_view, "field 'scorView'");
    target.scorView = finder.castView(view, R.id.scor_view, "field 'scorView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind filled, in the same order, so no bound view reference is
    // left behind.
    target.recyclerView = null;
    target.publishBtn = null;
    target.delteBtn = null;
    target.saveBtn = null;
    target.highLevelCb = null;
    target.isReadedCb = null;
    target.scorView = null;
  }
}
