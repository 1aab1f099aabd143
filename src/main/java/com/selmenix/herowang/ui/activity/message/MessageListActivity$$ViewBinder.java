/*
 * Connects MessageListActivity's reView field to the RecyclerView with id rv after layout
 * inflation, and clears it on unbind.
 */
package com.selmenix.herowang.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
  }

  @Override public void unbind(T target) {
    target.reView = null;
  }
}
