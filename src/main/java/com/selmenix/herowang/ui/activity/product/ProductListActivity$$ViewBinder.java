/*
 * Binds the custom tab strip and the ViewPager of ProductListActivity by ID when bind is called,
 * and sets both fields to null in unbind. Each lookup fails with the quoted field name when its
 * view is absent.
 */
package com.selmenix.herowang.ui.activity.product;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CustomTablayout;

public class ProductListActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.product.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
  }
}
