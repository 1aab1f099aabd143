/*
 * Connects the invite card screen's nine views to the fields of InvisitCardActivity. bind looks up
 * each one by id in the source, casts it to the field's type and stores it. unbind sets the same
 * nine fields back to null so the activity no longer holds the views. bind must run once the
 * layout holding these ids is in place.
 */
package com.selmenix.herowang.ui.activity.share_setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class InvisitCardActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.share_setting.InvisitCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails when its id is missing from the source and names the field
    // in the message; castView then converts the view to the declared field type, such as
    // CircleImageView for avaterIv.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    view = finder.findRequiredView(source, R.id.bk_iv, "field 'bkIv'");
    target.bkIv = finder.castView(view, R.id.bk_iv, "field 'bkIv'");
    view = finder.findRequiredView(source, R.id.card_rl, "field 'cardRl'");
    target.cardRl = finder.castView(view, R.id.card_rl, "field 'cardRl'");
    view = finder.findRequiredView(source, R.id.avater_iv, "field 'avaterIv'");
    target.avaterIv = finder.castView(view, R.id.avater_iv, "field 'avaterIv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    // The layout id and the field name differ here: the id must match the layout, and the field
    // name must match the activity.
    view = finder.findRequiredView(source, R.id.courese_name_tv, "field 'courseNameTv'");
    target.courseNameTv = finder.castView(view, R.id.courese_name_tv, "field 'courseNameTv'");
    view = finder.findRequiredView(source, R.id.trainer_name_tv, "field 'trainerNameTv'");
    target.trainerNameTv = finder.castView(view, R.id.trainer_name_tv, "field 'trainerNameTv'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.code_iv, "field 'codeIv'");
    target.codeIv = finder.castView(view, R.id.code_iv, "field 'codeIv'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no references into
   * the detached view tree.
   */
  @Override public void unbind(T target) {
    target.reView = null;
    target.bkIv = null;
    target.cardRl = null;
    target.avaterIv = null;
    target.userNameTv = null;
    target.courseNameTv = null;
    target.trainerNameTv = null;
    target.startTimeTv = null;
    target.codeIv = null;
  }
}
