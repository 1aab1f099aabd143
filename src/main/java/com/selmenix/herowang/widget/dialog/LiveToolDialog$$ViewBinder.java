/*
 * Connects a LiveToolDialog to its layout. bind looks up seven views by id through the supplied
 * finder and stores them in the dialog's package-visible fields. On the five text views it
 * attaches a click handler that forwards every click to the dialog's single onClick, which tells
 * them apart by id. unbind clears the same seven fields so the dialog no longer holds the views.
 */
package com.selmenix.herowang.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;

public class LiveToolDialog$$ViewBinder<T extends LiveToolDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted field and method description, when the layout
        // has no view with this id. A renamed id therefore shows up as soon as the dialog binds,
        // rather than as a null field later.
        view = (View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'tvShare'");
        // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap reaches
        // the dialog's handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged because onClick picks its action
                // from that view's id.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_mirroring, "field 'tvMirroring' and method 'onClick'");
        target.tvMirroring = (TextView) finder.castView(view, R.id.tv_mirroring, "field 'tvMirroring'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_camera_flip, "field 'tvCameraFlip' and method 'onClick'");
        target.tvCameraFlip = (TextView) finder.castView(view, R.id.tv_camera_flip, "field 'tvCameraFlip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_beauty, "field 'tvBeauty' and method 'onClick'");
        target.tvBeauty = (TextView) finder.castView(view, R.id.tv_beauty, "field 'tvBeauty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onClick'");
        target.tvMusic = (TextView) finder.castView(view, R.id.tv_music, "field 'tvMusic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list and the background are only stored as fields; no listener is attached to them.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.background, "field 'background'");
        target.background = (LinearLayout) finder.castView(view, R.id.background, "field 'background'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so the views can be released along with the dialog's
        // layout. bind must run again before onClick or other code reads these fields.
        target.tvShare = null;
        target.tvMirroring = null;
        target.tvCameraFlip = null;
        target.tvBeauty = null;
        target.tvMusic = null;
        target.recyclerView = null;
        target.background = null;
    }
}
