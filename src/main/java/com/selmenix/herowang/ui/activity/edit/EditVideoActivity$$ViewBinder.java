/*
 * Looks up the edit_video_rv view in source and stores it in the activity's rv field, and unbind
 * sets that field back to null.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class EditVideoActivity$$ViewBinder<T extends EditVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The message string names the field in the error reported when no view has this id.
        view = finder.findRequiredView(source, R.id.edit_video_rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.edit_video_rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
    }
}
