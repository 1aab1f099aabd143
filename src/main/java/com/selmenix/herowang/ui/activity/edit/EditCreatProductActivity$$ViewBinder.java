/*
 * Connects the product create/edit activity's layout to its fields: bind looks up seven views by
 * id in source and casts each into the matching field of target, and unbind sets the same seven
 * fields back to null.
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

public class EditCreatProductActivity$$ViewBinder<T extends EditCreatProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout and reports the quoted field
    // description; castView converts the found view to the field's declared type, so a view of
    // another type also fails here.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
    target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
    view = finder.findRequiredView(source, R.id.delelte_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delelte_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'");
    target.updateBtn = finder.castView(view, R.id.update_btn, "field 'updateBtn'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
    target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    view = finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
    target.isReadedCb = finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
  }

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
