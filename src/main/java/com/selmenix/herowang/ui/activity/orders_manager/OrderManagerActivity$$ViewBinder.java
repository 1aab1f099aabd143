/*
 * Binds the activity's list, swipe-refresh container and empty-state image to its fields by
 * resource id when the layout is attached, and nulls those same three fields again on unbind.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class OrderManagerActivity$$ViewBinder<T extends OrderManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field description when the id is absent, so a layout
        // without any of these ids fails binding instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
        target.reView = finder.castView(view, R.id.rv, "field 'reView'");
        view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.swip = finder.castView(view, R.id.swip, "field 'swip'");
        view = finder.findRequiredView(source, R.id.no_data_bg, "field 'noDataIv'");
        target.noDataIv = finder.castView(view, R.id.no_data_bg, "field 'noDataIv'");
    }

    @Override
    public void unbind(T target) {
        target.reView = null;
        target.swip = null;
        target.noDataIv = null;
    }
}
