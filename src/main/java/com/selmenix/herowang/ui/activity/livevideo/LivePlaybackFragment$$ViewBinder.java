/*
 * Binds the playback fragment's views for ButterKnife: bind looks up each required view by
 * resource id in the source, casts it to its field's type and stores it on the target, and unbind
 * clears those same fields. Five of the views (ivLiveClose, ivShare, rlTeacher, llContribution,
 * tvShang) also get a click listener that forwards to the target's single onClick, which tells
 * them apart by view id. bind can only succeed once the layout holding these ids exists, and
 * unbind should run when the views go away so the fragment stops holding them.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;

/**
 * Generic over T so the same binder also serves subclasses of the fragment; it writes the fields
 * directly, so they must stay visible to this class in the same package.
 */
public class LivePlaybackFragment$$ViewBinder<T extends LivePlaybackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before the next one overwrites it.
    View view;
    // The text argument only labels the error: findRequiredView throws with a message naming this
    // field and method when the id is absent, rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.iv_live_close, "field 'ivLiveClose' and method 'onClick'");
    // castView checks the found view against the field's declared type and throws with the same
    // kind of labeled message on a mismatch.
    target.ivLiveClose = finder.castView(view, R.id.iv_live_close, "field 'ivLiveClose'");
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_state_tv, "field 'liveStateTv'");
    target.liveStateTv = finder.castView(view, R.id.live_state_tv, "field 'liveStateTv'");
    view = finder.findRequiredView(source, R.id.live_title_tv, "field 'liveTitleTv'");
    target.liveTitleTv = finder.castView(view, R.id.live_title_tv, "field 'liveTitleTv'");
    view = finder.findRequiredView(source, R.id.ll_livedetail_title, "field 'llLivedetailTitle'");
    target.llLivedetailTitle = finder.castView(view, R.id.ll_livedetail_title, "field 'llLivedetailTitle'");
    view = finder.findRequiredView(source, R.id.iv_anchor_icon, "field 'ivAnchorIcon'");
    target.ivAnchorIcon = finder.castView(view, R.id.iv_anchor_icon, "field 'ivAnchorIcon'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_visit_num, "field 'tvVisitNum'");
    target.tvVisitNum = finder.castView(view, R.id.tv_visit_num, "field 'tvVisitNum'");
    view = finder.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onClick'");
    target.rlTeacher = finder.castView(view, R.id.rl_teacher, "field 'rlTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.watcher_list, "field 'watcherList'");
    target.watcherList = finder.castView(view, R.id.watcher_list, "field 'watcherList'");
    view = finder.findRequiredView(source, R.id.ll_live_info, "field 'llLiveInfo'");
    target.llLiveInfo = finder.castView(view, R.id.ll_live_info, "field 'llLiveInfo'");
    view = finder.findRequiredView(source, R.id.coin_number_tv, "field 'coinNumberTv'");
    target.coinNumberTv = finder.castView(view, R.id.coin_number_tv, "field 'coinNumberTv'");
    view = finder.findRequiredView(source, R.id.ll_contribution, "field 'llContribution' and method 'onClick'");
    target.llContribution = finder.castView(view, R.id.ll_contribution, "field 'llContribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_topView, "field 'rlTopView'");
    target.rlTopView = finder.castView(view, R.id.rl_topView, "field 'rlTopView'");
    view = finder.findRequiredView(source, R.id.tv_shang, "field 'tvShang' and method 'onClick'");
    target.tvShang = finder.castView(view, R.id.tv_shang, "field 'tvShang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.nice_vedio, "field 'niceVideoPlayer'");
    target.niceVideoPlayer = finder.castView(view, R.id.nice_vedio, "field 'niceVideoPlayer'");
  }

  /**
   * Nulls every field that bind set, so a field added to bind needs its matching line here or the
   * fragment keeps a reference to the old view.
   */
  @Override
  public void unbind(T target) {
    target.ivLiveClose = null;
    target.ivShare = null;
    target.liveStateTv = null;
    target.liveTitleTv = null;
    target.llLivedetailTitle = null;
    target.ivAnchorIcon = null;
    target.tvTeacherName = null;
    target.tvVisitNum = null;
    target.rlTeacher = null;
    target.watcherList = null;
    target.llLiveInfo = null;
    target.coinNumberTv = null;
    target.llContribution = null;
    target.rlTopView = null;
    target.tvShang = null;
    target.tvHint = null;
    target.niceVideoPlayer = null;
  }
}
