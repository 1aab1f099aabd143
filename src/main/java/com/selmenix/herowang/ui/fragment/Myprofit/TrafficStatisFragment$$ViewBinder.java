/*
 * Binds the rv, swip and withdrawlBtn fields of the target traffic fragment to the views with the
 * same ids in the source, casting each to the field's type; unbind sets all three back to null.
 */
package com.selmenix.herowang.ui.fragment.Myprofit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class TrafficStatisFragment$$ViewBinder<T extends TrafficStatisFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.withdrawl_btn, "field 'withdrawlBtn'");
    target.withdrawlBtn = finder.castView(view, R.id.withdrawl_btn, "field 'withdrawlBtn'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment must not touch these fields until bind runs again.
    target.rv = null;
    target.swip = null;
    target.withdrawlBtn = null;
  }
}
