/*
 * Looks up the required view with id rv in the source and casts it into the activity's rv field;
 * unbind sets that field back to null so the activity no longer holds the view.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ShareSettingActivity$$ViewBinder<T extends ShareSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
