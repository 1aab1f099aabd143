/*
 * Copies the two required views from the layout into the preview activity's bound fields on bind,
 * and sets both fields to null on unbind so the activity no longer holds them.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

import org.wysaid.view.SimplePlayerGLSurfaceView;

public class CameraPreviewActivity$$ViewBinder<T extends CameraPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, and castView
    // then returns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.gl_surface_view, "field 'mPlayerView'");
    target.mPlayerView = finder.castView(view, R.id.gl_surface_view, "field 'mPlayerView'");
    view = finder.findRequiredView(source, R.id.left_ll, "field 'leftLl'");
    target.leftLl = finder.castView(view, R.id.left_ll, "field 'leftLl'");
  }

  @Override public void unbind(T target) {
    target.mPlayerView = null;
    target.leftLl = null;
  }
}
