/*
 * Connects MsgOrderActivity's recyclerView field to the RecyclerView with id rv, failing if it is
 * absent, and clears the field on unbind.
 */
package com.selmenix.herowang.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MsgOrderActivity$$ViewBinder<T extends MsgOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
