/*
 * Wires the activity's two image views from a layout source: bind looks each id up as a required
 * view, casts it and stores it in the matching field, and unbind sets both fields back to null so
 * the target no longer holds the views.
 */
package com.selmenix.herowang.ui.activity.article;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class CreatEditContentActivity$$ViewBinder<T extends CreatEditContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.id_pic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.keyboard_iv, "field 'keyBoardIv'");
    target.keyBoardIv = finder.castView(view, R.id.keyboard_iv, "field 'keyBoardIv'");
  }

  @Override public void unbind(T target) {
    target.mPic = null;
    target.keyBoardIv = null;
  }
}
