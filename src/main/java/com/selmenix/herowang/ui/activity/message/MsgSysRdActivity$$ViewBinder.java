/*
 * Copies the required recyclerView onto MsgSysRdActivity from the given source and fails with the
 * quoted field name if the id is absent; unbind sets the field back to null.
 */
package com.selmenix.herowang.ui.activity.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MsgSysRdActivity$$ViewBinder<T extends MsgSysRdActivity> implements ButterKnife.ViewBinder<T> {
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
