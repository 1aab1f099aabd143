/*
 * Binds six views of the category navigation screen into the activity's fields: the list, its
 * swipe refresh layout, the add button, two empty-state layouts and a description text. unbind
 * clears all six fields.
 */
package com.selmenix.herowang.ui.activity.divid_navigation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class ProductNavigationActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.divid_navigation.ProductNavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind when the id is missing from the layout, and castView
        // converts the found view to the field's type. The quoted text names the field in that
        // failure message.
        view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
        target.reView = finder.castView(view, R.id.rv, "field 'reView'");
        view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
        target.swip = finder.castView(view, R.id.swip, "field 'swip'");
        view = finder.findRequiredView(source, R.id.add_new_btn, "field 'addNewBtn'");
        target.addNewBtn = finder.castView(view, R.id.add_new_btn, "field 'addNewBtn'");
        view = finder.findRequiredView(source, R.id.no_data_rl, "field 'noDataRl'");
        target.noDataRl = finder.castView(view, R.id.no_data_rl, "field 'noDataRl'");
        view = finder.findRequiredView(source, R.id.noda_des_tv, "field 'nodaDesTv'");
        target.nodaDesTv = finder.castView(view, R.id.noda_des_tv, "field 'nodaDesTv'");
        view = finder.findRequiredView(source, R.id.creat_no_data_rl, "field 'creatDataRl'");
        target.creatDataRl = finder.castView(view, R.id.creat_no_data_rl, "field 'creatDataRl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the activity drop its references to the views after unbinding.
        target.reView = null;
        target.swip = null;
        target.addNewBtn = null;
        target.noDataRl = null;
        target.nodaDesTv = null;
        target.creatDataRl = null;
    }
}
