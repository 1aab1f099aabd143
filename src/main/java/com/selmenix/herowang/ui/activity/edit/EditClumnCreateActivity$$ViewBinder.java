/*
 * Binds the column-editing activity's views and click handlers. bind looks up each required view
 * by id, casts it into the matching field of the target, and sends clicks on the publish, delete
 * and see-course views to the target's single onViewClicked method. unbind only nulls the five
 * fields that bind set; it does not touch the click listeners.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;

/**
 * The type parameter lets a subclass of EditClumnCreateActivity be bound by this same binder.
 */
public class EditClumnCreateActivity$$ViewBinder<T extends EditClumnCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text ButterKnife reports if the id is missing from source.
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
    target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    // ButterKnife's debouncing listener ignores a click that follows too quickly after one it has
    // just handled, so a double tap cannot publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
    target.isReadedCb = finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
    // The delete view gets only a click listener. No field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.delelte_course_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.see_single_course, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind must mirror the field assignments in bind. A new bound field needs a matching null
   * here.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.scrollView = null;
    target.editLl = null;
    target.publishBtn = null;
    target.isReadedCb = null;
  }
}
