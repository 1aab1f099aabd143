/*
 * Binds the activity's three annotated fields to their layout views: bind looks up each view by id
 * on the given source and casts it to the field's type, and unbind sets the same three fields back
 * to null.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class NavigationShopActivity$$ViewBinder<T extends NavigationShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the message, if the id is missing, so the
    // layout must contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = (RecyclerView) finder.castView(view, R.id.rv, "field 'reView'");
    view = (View) finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = (SwipeRefreshLayout) finder.castView(view, R.id.swip, "field 'swip'");
    view = (View) finder.findRequiredView(source, R.id.add_new_btn, "field 'addNewBtn'");
    target.addNewBtn = (Button) finder.castView(view, R.id.add_new_btn, "field 'addNewBtn'");
  }

  @Override
  public void unbind(T target) {
    target.reView = null;
    target.swip = null;
    target.addNewBtn = null;
  }
}
