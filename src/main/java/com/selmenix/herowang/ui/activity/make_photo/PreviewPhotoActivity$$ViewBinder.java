/*
 * Binds the single showIv field of the preview activity to its view by id, failing with the field
 * name if the id is missing, and nulls it on unbind.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class PreviewPhotoActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.make_photo.PreviewPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_iv, "field 'showIv'");
    target.showIv = finder.castView(view, R.id.show_iv, "field 'showIv'");
  }

  @Override
  public void unbind(T target) {
    target.showIv = null;
  }
}
