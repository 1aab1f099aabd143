/*
 * Binds three views of a BannerListActivity by id: bind looks up each required view in the source,
 * casts it to the field's type and assigns it to the target, and unbind sets the same three fields
 * back to null.
 */
package com.selmenix.herowang.ui.activity.banner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class BannerListActivity$$ViewBinder<T extends BannerListActivity> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is passed so that a missing view, or one of the wrong type,
        // fails with a message naming the field.
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
        view = (View) finder
                .findRequiredView(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder
                .castView(view, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.no_data_iv, "field 'noDataIv'");
        target.noDataIv = (ImageView) finder.castView(view, R.id.no_data_iv, "field 'noDataIv'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.noDataIv = null;
    }
}
