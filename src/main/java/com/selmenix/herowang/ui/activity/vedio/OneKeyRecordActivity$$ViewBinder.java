/*
 * Binds the single recycler list of the record-choice screen to its field in bind, failing if the
 * layout lacks it, and clears the field in unbind.
 */
package com.selmenix.herowang.ui.activity.vedio;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class OneKeyRecordActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
