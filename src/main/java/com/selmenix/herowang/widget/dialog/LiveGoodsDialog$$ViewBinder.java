/*
 * Binds LiveGoodsDialog's view fields to the views in its layout by id, and clears them again.
 * bind looks up each required view from the source and casts it to the field's type. If an id is
 * missing, ButterKnife's required lookup fails with the quoted field name in its message. unbind
 * nulls the same six fields so the dialog stops referring to those views.
 */
package com.selmenix.herowang.widget.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class LiveGoodsDialog$$ViewBinder<T extends com.selmenix.herowang.widget.dialog.LiveGoodsDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = finder.castView(view, R.id.background, "field 'background'");
        view = finder.findRequiredView(source, R.id.rl_hint, "field 'rlHint'");
        target.rlHint = finder.castView(view, R.id.rl_hint, "field 'rlHint'");
        view = finder.findRequiredView(source, R.id.right_title_tv, "field 'rightTitleTv'");
        target.rightTitleTv = finder.castView(view, R.id.right_title_tv, "field 'rightTitleTv'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    }

    /**
     * Clears exactly the fields set in bind; after this the dialog's view fields are null.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.recyclerView = null;
        target.background = null;
        target.rlHint = null;
        target.rightTitleTv = null;
        target.swipeRefreshLayout = null;
    }
}
