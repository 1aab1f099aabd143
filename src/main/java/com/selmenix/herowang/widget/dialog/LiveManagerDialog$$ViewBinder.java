/*
 * Binds LiveManagerDialog's view fields to the views in its layout by id, and clears them again.
 * bind looks up five required views and casts each to its field's type. If an id is missing, the
 * lookup fails with the quoted field name in its message. unbind nulls those same five fields.
 */
package com.selmenix.herowang.widget.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class LiveManagerDialog$$ViewBinder<T extends com.selmenix.herowang.widget.dialog.LiveManagerDialog> implements ButterKnife.ViewBinder<T> {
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
        // The refresh_layout id fills the field named refreshLayout here.
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * Clears exactly the fields set in bind.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.recyclerView = null;
        target.background = null;
        target.rlHint = null;
        target.refreshLayout = null;
    }
}
