/*
 * Connects the seven view fields of CreateEditComtyActivity to their layout views by id when
 * bound, and nulls all seven on unbind. Each lookup is a required one, so a source lacking any of
 * the ids stops binding with an error naming that field. The cast that follows fails if the found
 * view is not of the field's declared type.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.RecyclerScrollview;

public class CreateEditComtyActivity$$ViewBinder<T extends CreateEditComtyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (RecyclerScrollview) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
    target.editLl = (LinearLayout) finder.castView(view, R.id.edit_ll, "field 'editLl'");
    // The layout id delelte_btn feeds the deleteBtn field, so renaming either side means updating
    // the other to match.
    view = (View) finder.findRequiredView(source, R.id.delelte_btn, "field 'deleteBtn'");
    target.deleteBtn = (Button) finder.castView(view, R.id.delelte_btn, "field 'deleteBtn'");
    view = (View) finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'");
    target.updateBtn = (Button) finder.castView(view, R.id.update_btn, "field 'updateBtn'");
    view = (View) finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
    target.publishBtn = (Button) finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    view = (View) finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
    target.isReadedCb = (CheckBox) finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
  }

  /**
   * Clearing every field drops the references to the layout's views, so any later use of them
   * throws instead of reaching stale views.
   */
  @Override
  public void unbind(T target) {
    target.rv = null;
    target.scrollView = null;
    target.editLl = null;
    target.deleteBtn = null;
    target.updateBtn = null;
    target.publishBtn = null;
    target.isReadedCb = null;
  }
}
