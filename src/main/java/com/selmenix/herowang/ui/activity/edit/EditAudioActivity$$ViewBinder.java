/*
 * Assigns EditAudioActivity.rv from the required view R.id.edit_audio_rv on bind, failing if that
 * view is missing, and nulls it on unbind.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class EditAudioActivity$$ViewBinder<T extends EditAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_audio_rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.edit_audio_rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
