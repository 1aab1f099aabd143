/*
 * Binds the tablayout and viewPager fields to the views with ids tablayout and viewpager, throwing
 * if either is absent or of another type. Unbinding sets both fields to null, so the activity no
 * longer holds those views.
 */
package com.selmenix.herowang.ui.activity.user_manage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CustomTablayout;

public class UserManageActivity$$ViewBinder<T extends UserManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tablayout = null;
    target.viewPager = null;
  }
}
