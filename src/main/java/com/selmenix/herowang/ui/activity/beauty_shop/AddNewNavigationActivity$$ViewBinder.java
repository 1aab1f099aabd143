/*
 * Binds the activity's RecyclerView and save button from its layout by resource id before use, and
 * clears both references again on unbind.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class AddNewNavigationActivity$$ViewBinder<T extends AddNewNavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails binding with an exception that carries the quoted field
        // description when the id is missing from the layout, so reView is never left unset after
        // bind.
        view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
        target.reView = finder.castView(view, R.id.rv, "field 'reView'");
        view = finder.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
        target.saveBtn = finder.castView(view, R.id.save_btn, "field 'saveBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields stops the activity from holding on to views once they are released.
        target.reView = null;
        target.saveBtn = null;
    }
}
