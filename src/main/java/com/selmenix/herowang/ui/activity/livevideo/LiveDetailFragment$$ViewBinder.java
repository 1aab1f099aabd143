/*
 * Binds the live-room fragment's fields to views found by resource id, and routes the clicks of
 * eleven of those views to the fragment's single onClick(View). bind() must run against the
 * inflated layout before the fragment touches any bound field. unbind() clears those fields again.
 * Every lookup is a required one, so a layout without one of these ids fails at bind time rather
 * than leaving a field null. The two click-only ids, ll_contribution and iv_goods, are wired but
 * never stored in a field.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.BubblingView;
import com.selmenix.herowang.widget.EdgeTransparentView;
import com.selmenix.herowang.widget.HorizontialListView;
import com.selmenix.herowang.widget.LeftGiftsItemLayout;

/**
 * Generic over T so that subclasses of LiveDetailFragment can reuse the same binder. The fields it
 * writes are package-private in the fragment, which is why this class lives in the same package.
 */
public class LiveDetailFragment$$ViewBinder<T extends LiveDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each block looks up one id in source and stores the view in target; blocks that also set a
     * listener reuse the same local view. The order of blocks has no effect, but two blocks must
     * not share a field or the later one wins.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field description string when the id is
        // absent. That string only labels the failure and does not take part in the lookup.
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        // castView converts the found view to the field's declared type, here TextView. A layout
        // whose view under this id has another class fails here instead of at first use.
        target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        view = finder.findRequiredView(source, R.id.tv_visit_num, "field 'mTvVisitNum'");
        target.mTvVisitNum = finder.castView(view, R.id.tv_visit_num, "field 'mTvVisitNum'");
        view = finder.findRequiredView(source, R.id.live_start, "field 'mTvLiveStart' and method 'onClick'");
        target.mTvLiveStart = finder.castView(view, R.id.live_start, "field 'mTvLiveStart'");
        // The listener is a DebouncingOnClickListener, so ButterKnife drops quick repeat taps
        // before they reach target.onClick. The fragment then tells the views apart by calling
        // view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_anchor_icon, "field 'mIvAnchor'");
        target.mIvAnchor = finder.castView(view, R.id.iv_anchor_icon, "field 'mIvAnchor'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_manager, "field 'mIvManager' and method 'onClick'");
        target.mIvManager = finder.castView(view, R.id.iv_manager, "field 'mIvManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onClick'");
        target.mIvOption = finder.castView(view, R.id.iv_option, "field 'mIvOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.watcher_list, "field 'mWatcherListview'");
        target.mWatcherListview = finder.castView(view, R.id.watcher_list, "field 'mWatcherListview'");
        view = finder.findRequiredView(source, R.id.list_message, "field 'mMessageListView'");
        target.mMessageListView = finder.castView(view, R.id.list_message, "field 'mMessageListView'");
        view = finder.findRequiredView(source, R.id.live_bubbling, "field 'mLiveBubbling'");
        target.mLiveBubbling = finder.castView(view, R.id.live_bubbling, "field 'mLiveBubbling'");
        view = finder.findRequiredView(source, R.id.giftLl, "field 'giftLl'");
        target.giftLl = finder.castView(view, R.id.giftLl, "field 'giftLl'");
        view = finder.findRequiredView(source, R.id.gift1, "field 'gift1'");
        target.gift1 = finder.castView(view, R.id.gift1, "field 'gift1'");
        view = finder.findRequiredView(source, R.id.gift2, "field 'gift2'");
        target.gift2 = finder.castView(view, R.id.gift2, "field 'gift2'");
        view = finder.findRequiredView(source, R.id.joined_user_tv, "field 'joinedUserTv'");
        target.joinedUserTv = finder.castView(view, R.id.joined_user_tv, "field 'joinedUserTv'");
        view = finder.findRequiredView(source, R.id.ll_menu, "field 'menuView'");
        target.menuView = finder.castView(view, R.id.ll_menu, "field 'menuView'");
        view = finder.findRequiredView(source, R.id.layout_send_message, "field 'sendView'");
        target.sendView = finder.castView(view, R.id.layout_send_message, "field 'sendView'");
        view = finder.findRequiredView(source, R.id.send_edit, "field 'sendEditText'");
        target.sendEditText = finder.castView(view, R.id.send_edit, "field 'sendEditText'");
        view = finder.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onClick'");
        target.sendMsg = finder.castView(view, R.id.send_msg, "field 'sendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onClick'");
        target.tvPause = finder.castView(view, R.id.tv_pause, "field 'tvPause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_zbbz, "field 'ivbbz'");
        target.ivbbz = finder.castView(view, R.id.iv_zbbz, "field 'ivbbz'");
        view = finder.findRequiredView(source, R.id.iv_talk, "field 'ivTalk' and method 'onClick'");
        target.ivTalk = finder.castView(view, R.id.iv_talk, "field 'ivTalk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_teacher, "field 'rlTeacher' and method 'onClick'");
        target.rlTeacher = finder.castView(view, R.id.rl_teacher, "field 'rlTeacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_live_info, "field 'llLiveInfo'");
        target.llLiveInfo = finder.castView(view, R.id.ll_live_info, "field 'llLiveInfo'");
        view = finder.findRequiredView(source, R.id.coin_number_tv, "field 'coinNumberTv'");
        target.coinNumberTv = finder.castView(view, R.id.coin_number_tv, "field 'coinNumberTv'");
        view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
        target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
        view = finder.findRequiredView(source, R.id.listview_edge, "field 'listviewEdge'");
        target.listviewEdge = finder.castView(view, R.id.listview_edge, "field 'listviewEdge'");
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        // rootView and rlTopView are declared as plain View, so the found view is assigned without
        // a cast.
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.rl_topView, "field 'rlTopView'");
        target.rlTopView = view;
        // These ids only get a click handler. No fragment field holds them, and unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.ll_contribution, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_goods, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every field that bind() assigned back to null. The click listeners set in bind() stay
     * attached to the views, and the fragment's own null checks (for example on joinedUserTv)
     * exist because these fields can become null.
     */
    @Override
    public void unbind(T target) {
        target.mTvTeacherName = null;
        target.mTvVisitNum = null;
        target.mTvLiveStart = null;
        target.mIvAnchor = null;
        target.mIvClose = null;
        target.mIvManager = null;
        target.mIvOption = null;
        target.mWatcherListview = null;
        target.mMessageListView = null;
        target.mLiveBubbling = null;
        target.giftLl = null;
        target.gift1 = null;
        target.gift2 = null;
        target.joinedUserTv = null;
        target.menuView = null;
        target.sendView = null;
        target.sendEditText = null;
        target.sendMsg = null;
        target.tvPause = null;
        target.ivbbz = null;
        target.ivTalk = null;
        target.rlTeacher = null;
        target.llLiveInfo = null;
        target.coinNumberTv = null;
        target.tvCountdown = null;
        target.listviewEdge = null;
        target.rootView = null;
        target.rlTopView = null;
    }
}
