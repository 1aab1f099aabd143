/*
 * Connects the views of LookSingleCourseActivity to its fields for ButterKnife. bind looks up each
 * required view by resource id in source, casts it to the field's declared type and stores it in
 * the activity's package-visible field. unbind sets the same eleven fields back to null, so the
 * two methods must always list the same fields.
 */
package com.selmenix.herowang.ui.activity.specail_clumn;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.view.StickHeadScrollView;
import com.selmenix.herowang.utils.CustomTablayout;

public class LookSingleCourseActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.specail_clumn.LookSingleCourseActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field takes two steps: findRequiredView fails if the id is missing from source, and
   * castView fails if the view is not of the field's type. The quoted field name is the label
   * ButterKnife puts in that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One local variable is reused for every lookup before each cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (CustomTablayout) finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = (View) finder.findRequiredView(source, R.id.single_vp, "field 'single_vp'");
    target.single_vp = (ViewPager) finder.castView(view, R.id.single_vp, "field 'single_vp'");
    view = (View) finder.findRequiredView(source, R.id.create_single_btn, "field 'create_single_btn'");
    target.create_single_btn = (Button) finder.castView(view, R.id.create_single_btn, "field 'create_single_btn'");
    view = (View) finder.findRequiredView(source, R.id.cover_iv, "field 'coverIV'");
    target.coverIV = (ImageView) finder.castView(view, R.id.cover_iv, "field 'coverIV'");
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = (TextView) finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = (View) finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv'");
    target.detailTv = (TextView) finder.castView(view, R.id.detail_tv, "field 'detailTv'");
    // Several ids differ from their field names, for example click_acount fills clickNumTv and
    // date_tv fills orderDateTv. Renaming either side means changing both the id and the field.
    view = (View) finder.findRequiredView(source, R.id.click_acount, "field 'clickNumTv'");
    target.clickNumTv = (TextView) finder.castView(view, R.id.click_acount, "field 'clickNumTv'");
    view = (View) finder.findRequiredView(source, R.id.subcrib_acount_tv, "field 'orderNumTv'");
    target.orderNumTv = (TextView) finder.castView(view, R.id.subcrib_acount_tv, "field 'orderNumTv'");
    view = (View) finder.findRequiredView(source, R.id.date_tv, "field 'orderDateTv'");
    target.orderDateTv = (TextView) finder.castView(view, R.id.date_tv, "field 'orderDateTv'");
    view = (View) finder.findRequiredView(source, R.id.stick_scroll_view, "field 'stickHeadScroll'");
    target.stickHeadScroll = (StickHeadScrollView) finder.castView(view, R.id.stick_scroll_view, "field 'stickHeadScroll'");
  }

  /**
   * Drops the activity's references to the bound views. Any field added to bind must also be
   * cleared here.
   */
  @Override
  public void unbind(T target)
  {
    target.tablayout = null;
    target.single_vp = null;
    target.create_single_btn = null;
    target.coverIV = null;
    target.titleTv = null;
    target.statusTv = null;
    target.detailTv = null;
    target.clickNumTv = null;
    target.orderNumTv = null;
    target.orderDateTv = null;
    target.stickHeadScroll = null;
  }
}
