/*
 * Binds the seven views of the article edit screen to the activity's fields. bind looks each id up
 * in the source through the finder, which fails if a required view is missing, and casts it to the
 * field's type. unbind nulls the same fields so the activity no longer holds the views.
 */
package com.selmenix.herowang.ui.activity.article;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;

public class EditArticleActivity$$ViewBinder<T extends EditArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field for error messages, so the field is what
        // counts: for example updateBtn comes from see_single_course and deleteBtn from
        // delelte_course_btn.
        view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.delelte_course_btn, "field 'deleteBtn'");
        target.deleteBtn = finder.castView(view, R.id.delelte_course_btn, "field 'deleteBtn'");
        view = finder.findRequiredView(source, R.id.see_single_course, "field 'updateBtn'");
        target.updateBtn = finder.castView(view, R.id.see_single_course, "field 'updateBtn'");
        view = finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
        target.editLl = finder.castView(view, R.id.edit_ll, "field 'editLl'");
        view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
        target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
        view = finder.findRequiredView(source, R.id.is_readed_cb, "field 'isReadedCb'");
        target.isReadedCb = finder.castView(view, R.id.is_readed_cb, "field 'isReadedCb'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind sets; a field added to bind but not here would keep its
        // view referenced.
        target.recyclerView = null;
        target.scrollView = null;
        target.deleteBtn = null;
        target.updateBtn = null;
        target.editLl = null;
        target.publishBtn = null;
        target.isReadedCb = null;
    }
}
