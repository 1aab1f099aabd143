/*
 * Wires the activity's list and publish button fields to their views: bind finds each required id
 * in the source, casts it and stores it on the target, and unbind sets both fields back to null.
 */
package com.selmenix.herowang.ui.activity.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class EditBannerCreateActivity$$ViewBinder<T extends EditBannerCreateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used, so a layout lacking either id fails during binding instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
        target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
        target.publishBtn = null;
    }
}
