/*
 * Binding code for MyArticleActivity that finds four required views in the inflated layout and
 * casts each into its matching field: the list, the pull-to-refresh wrapper, the empty-state image
 * and the add button. unbind clears the same four fields.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MyArticleActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.course_make_list.MyArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast. The quoted field name is used in the error report
   * when the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swip_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swip_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataBg'");
    target.noDataBg = finder.castView(view, R.id.no_data_bg, "field 'noDataBg'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'addArticle'");
    target.addArticle = finder.castView(view, R.id.edit_iv, "field 'addArticle'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no view references.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.refreshLayout = null;
    target.noDataBg = null;
    target.addArticle = null;
  }
}
