/*
 * Connects EditPhotoActivity's layout to the activity. bind looks up each required view in source,
 * stores the typed views in the activity's package-visible fields, and routes clicks on six views
 * to the single onViewClicked handler, which tells them apart by view id. unbind clears the same
 * eight fields so the activity no longer holds those views, while the click listeners stay
 * attached to the views themselves.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.CavasDrawView;
import com.selmenix.herowang.widget.my_view_pager.MyViewPager;
import com.flyco.tablayout.CommonTabLayout;

/**
 * T is bounded by EditPhotoActivity so the binder can write its fields and call onViewClicked
 * directly without casts.
 */
public class EditPhotoActivity$$ViewBinder<T extends EditPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout missing any of these ids stops binding at the
    // first missing one.
    view = finder.findRequiredView(source, R.id.show_iv, "field 'showIv'");
    target.showIv = finder.castView(view, R.id.show_iv, "field 'showIv'");
    view = finder.findRequiredView(source, R.id.function_ctl, "field 'functionCTL'");
    target.functionCTL = finder.castView(view, R.id.function_ctl, "field 'functionCTL'");
    view = finder.findRequiredView(source, R.id.cavase_draw_view, "field 'cavasDrawView'");
    target.cavasDrawView = finder.castView(view, R.id.cavase_draw_view, "field 'cavasDrawView'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.camara_gallarry_ll, "field 'camaraLl'");
    target.camaraLl = finder.castView(view, R.id.camara_gallarry_ll, "field 'camaraLl'");
    // camara_tv is both stored in a field and wired for clicks, so the same view reference serves
    // both steps and the description mentions both uses.
    view = finder.findRequiredView(source, R.id.camara_tv, "field 'camaraTv' and method 'onViewClicked'");
    target.camaraTv = finder.castView(view, R.id.camara_tv, "field 'camaraTv'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.gallarry_tv, "field 'gallarryTv' and method 'onViewClicked'");
    target.gallarryTv = finder.castView(view, R.id.gallarry_tv, "field 'gallarryTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // These four ids have no field; they are looked up only to attach the shared click handler.
    view = finder.findRequiredView(source, R.id.cancle_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_cancle_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.preview_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.widget_title_bar_left_area, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners, which capture target, remain on the views until
    // those views are released.
    target.showIv = null;
    target.functionCTL = null;
    target.cavasDrawView = null;
    target.mPager = null;
    target.camaraLl = null;
    target.camaraTv = null;
    target.seekBar = null;
    target.gallarryTv = null;
  }
}
