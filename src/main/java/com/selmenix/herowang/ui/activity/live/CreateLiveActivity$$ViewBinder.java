/*
 * Connects the seven view fields of CreateLiveActivity to views in a layout source, looking each
 * one up by resource id through ButterKnife's Finder, and clears the same fields again on unbind.
 */
package com.selmenix.herowang.ui.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.RecyclerScrollview;

public class CreateLiveActivity$$ViewBinder<T extends CreateLiveActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'"), R.id.rv, "field 'recyclerView'");
    target.publishBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'"), R.id.publish_btn, "field 'publishBtn'");
    target.isReadedCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'"), R.id.is_readed_cb, "field 'isReadedCb'");
    target.scrollView = (RecyclerScrollview) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.editLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'"), R.id.edit_ll, "field 'editLl'");
    target.updateBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'"), R.id.update_btn, "field 'updateBtn'");
    target.deleteBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.delelte_btn, "field 'deleteBtn'"), R.id.delelte_btn, "field 'deleteBtn'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.publishBtn = null;
    target.isReadedCb = null;
    target.scrollView = null;
    target.editLl = null;
    target.updateBtn = null;
    target.deleteBtn = null;
  }
}
