/*
 * Binds the three title-bar TextViews of WebViewActivity by id, failing with the quoted field name
 * when a view is missing, and clears the same fields again on unbind.
 */
package com.selmenix.herowang;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class WebViewActivity$$ViewBinder<T extends com.selmenix.herowang.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.close_tv, "field 'closeTv'");
    target.closeTv = finder.castView(view, R.id.close_tv, "field 'closeTv'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the old view hierarchy once it is
    // unbound.
    target.titleTv = null;
    target.closeTv = null;
    target.backTv = null;
  }
}
