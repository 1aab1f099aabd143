/*
 * Binds the RecyclerView from IconPicSelectActivity's layout by id before use, and clears the
 * reference again when it is unbound.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class IconPicSelectActivity$$ViewBinder<T extends IconPicSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
        // castView gives back the field's declared RecyclerView type, and a view of another type
        // fails with the quoted description.
        target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    }

    @Override
    public void unbind(T target) {
        target.reView = null;
    }
}
