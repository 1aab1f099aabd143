/*
 * Looks up the activity's tab strip and pager by resource id in the source and casts each into its
 * field on the target. Each lookup is required, and the string names the field it fills. unbind
 * clears both fields.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class LiveContributionListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.livevideo.LiveContributionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the target's references to the bound views.
    target.tabLayout = null;
    target.viewpager = null;
  }
}
