/*
 * Finds the required view with id edit_iv in the source, casts it and stores it in the activity's
 * eidtIv field. unbind sets that field back to null, so the activity no longer references the
 * view.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class MyVoiceLiveActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.course_make_list.MyVoiceLiveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_iv, "field 'eidtIv'");
        target.eidtIv = finder.castView(view, R.id.edit_iv, "field 'eidtIv'");
    }

    @Override
    public void unbind(T target) {
        target.eidtIv = null;
    }
}
