/*
 * Binds the activity's left_ll view into its leftLl field, throwing through the finder if the
 * layout lacks that view, and clears the field again on unbind.
 */
package com.selmenix.herowang;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class VedioPlayerActivity$$ViewBinder<T extends VedioPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_ll, "field 'leftLl'");
    target.leftLl = finder.castView(view, R.id.left_ll, "field 'leftLl'");
  }

  @Override public void unbind(T target) {
    target.leftLl = null;
  }
}
