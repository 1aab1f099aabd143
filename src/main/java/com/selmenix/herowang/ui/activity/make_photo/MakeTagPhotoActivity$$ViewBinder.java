/*
 * Binds the views of the tag-photo editing screen to the fields of a MakeTagPhotoActivity and
 * connects click handlers. bind looks up each required view by resource id inside the given
 * source, casts it to the field's type and stores it on the target. For the alignment radio
 * buttons and the picture size, rotation and replace buttons, it also installs listeners that
 * forward clicks to target.onClick or target.onViewClicked. unbind clears the same fields
 * afterwards, so bind must run before any code reads them.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selmenix.herowang.R;

/**
 * Typed on T so that every field assignment and forwarded call resolves at compile time against
 * MakeTagPhotoActivity or a subclass of it.
 */
public class MakeTagPhotoActivity$$ViewBinder<T extends MakeTagPhotoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail
     * at once instead of leaving a null field. The quoted text passed with each id names the field
     * or method and appears in that failure message. castView reports a type mismatch with the
     * same text.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every lookup. Each pair of lines finds one view and then
        // casts it into the matching target field before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.function_ctl, "field 'functionCTL'");
        target.functionCTL = finder.castView(view, R.id.function_ctl, "field 'functionCTL'");
        view = finder.findRequiredView(source, R.id.pic_tag, "field 'pictureTagLayout'");
        target.pictureTagLayout = finder.castView(view, R.id.pic_tag, "field 'pictureTagLayout'");
        view = finder.findRequiredView(source, R.id.create_iamge_rl, "field 'creatIvRl'");
        target.creatIvRl = finder.castView(view, R.id.create_iamge_rl, "field 'creatIvRl'");
        view = finder.findRequiredView(source, R.id.show_iv, "field 'showIv'");
        target.showIv = finder.castView(view, R.id.show_iv, "field 'showIv'");
        view = finder.findRequiredView(source, R.id.filter_listview, "field 'hListView'");
        target.hListView = finder.castView(view, R.id.filter_listview, "field 'hListView'");
        view = finder.findRequiredView(source, R.id.show_tf_fl, "field 'showTFFl'");
        target.showTFFl = finder.castView(view, R.id.show_tf_fl, "field 'showTFFl'");
        view = finder.findRequiredView(source, R.id.show_pic_fun_ll, "field 'showPFll'");
        target.showPFll = finder.castView(view, R.id.show_pic_fun_ll, "field 'showPFll'");
        view = finder.findRequiredView(source, R.id.text_rv, "field 'textRv'");
        target.textRv = finder.castView(view, R.id.text_rv, "field 'textRv'");
        view = finder.findRequiredView(source, R.id.pic_slelect_rv, "field 'picSelectRv'");
        target.picSelectRv = finder.castView(view, R.id.pic_slelect_rv, "field 'picSelectRv'");
        view = finder.findRequiredView(source, R.id.reduce_iv, "field 'textSizeReIv'");
        target.textSizeReIv = finder.castView(view, R.id.reduce_iv, "field 'textSizeReIv'");
        view = finder.findRequiredView(source, R.id.seek_bar, "field 'textSizeBar'");
        target.textSizeBar = finder.castView(view, R.id.seek_bar, "field 'textSizeBar'");
        view = finder.findRequiredView(source, R.id.add_iv, "field 'textSizeAddIv'");
        target.textSizeAddIv = finder.castView(view, R.id.add_iv, "field 'textSizeAddIv'");
        view = finder.findRequiredView(source, R.id.text_color_tv, "field 'textColorTv'");
        target.textColorTv = finder.castView(view, R.id.text_color_tv, "field 'textColorTv'");
        view = finder.findRequiredView(source, R.id.text_color_rv, "field 'textColorRv'");
        target.textColorRv = finder.castView(view, R.id.text_color_rv, "field 'textColorRv'");
        view = finder.findRequiredView(source, R.id.text_function_rl, "field 'textfunctionRl'");
        target.textfunctionRl = finder.castView(view, R.id.text_function_rl, "field 'textfunctionRl'");
        view = finder.findRequiredView(source, R.id.key_board_iv, "field 'keyBoardIv'");
        target.keyBoardIv = finder.castView(view, R.id.key_board_iv, "field 'keyBoardIv'");
        view = finder.findRequiredView(source, R.id.bold_cb, "field 'boldCb'");
        target.boldCb = finder.castView(view, R.id.bold_cb, "field 'boldCb'");
        view = finder.findRequiredView(source, R.id.lic_cb, "field 'licCb'");
        target.licCb = finder.castView(view, R.id.lic_cb, "field 'licCb'");
        view = finder.findRequiredView(source, R.id.pic_size_seek_bar, "field 'picSizeSeekBar'");
        target.picSizeSeekBar = finder.castView(view, R.id.pic_size_seek_bar, "field 'picSizeSeekBar'");
        view = finder.findRequiredView(source, R.id.pic_ro_seek_bar, "field 'picRoSeekBar'");
        target.picRoSeekBar = finder.castView(view, R.id.pic_ro_seek_bar, "field 'picRoSeekBar'");
        view = finder.findRequiredView(source, R.id.text_front_rv, "field 'textFrontRv'");
        target.textFrontRv = finder.castView(view, R.id.text_front_rv, "field 'textFrontRv'");
        view = finder.findRequiredView(source, R.id.text_size_tv, "field 'textSizeTv'");
        target.textSizeTv = finder.castView(view, R.id.text_size_tv, "field 'textSizeTv'");
        view = finder.findRequiredView(source, R.id.text_fomate_tv, "field 'textFomateTv'");
        target.textFomateTv = finder.castView(view, R.id.text_fomate_tv, "field 'textFomateTv'");
        view = finder.findRequiredView(source, R.id.text_aligned_tv, "field 'textAlignedTv'");
        target.textAlignedTv = finder.castView(view, R.id.text_aligned_tv, "field 'textAlignedTv'");
        // Here the description names both the field and the method, because this view is stored in
        // leftRb and also gets a click listener. The same holds for centerRb and rightRb below.
        view = finder.findRequiredView(source, R.id.left_rb, "field 'leftRb' and method 'onClick'");
        target.leftRb = finder.castView(view, R.id.left_rb, "field 'leftRb'");
        // DebouncingOnClickListener lets one click through and ignores further clicks until it
        // re-enables itself, so rapid double taps reach target.onClick once. The view p0 is passed
        // on so that onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as leftRb: stored in centerRb, and its clicks are routed to the shared
        // onClick, which picks the alignment by view id.
        view = finder.findRequiredView(source, R.id.center_rb, "field 'centerRb' and method 'onClick'");
        target.centerRb = finder.castView(view, R.id.center_rb, "field 'centerRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rightRb follows the same field-plus-listener pattern, ending the group of three
        // alignment views that share onClick.
        view = finder.findRequiredView(source, R.id.right_rb, "field 'rightRb' and method 'onClick'");
        target.rightRb = finder.castView(view, R.id.right_rb, "field 'rightRb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.module_tip_btn, "field 'moTipBtn'");
        target.moTipBtn = finder.castView(view, R.id.module_tip_btn, "field 'moTipBtn'");
        view = finder.findRequiredView(source, R.id.module_bk_btn, "field 'bkTipBtn'");
        target.bkTipBtn = finder.castView(view, R.id.module_bk_btn, "field 'bkTipBtn'");
        view = finder.findRequiredView(source, R.id.module_filter_btn, "field 'filterTipBtn'");
        target.filterTipBtn = finder.castView(view, R.id.module_filter_btn, "field 'filterTipBtn'");
        view = finder.findRequiredView(source, R.id.module_per_btn, "field 'perTipBtn'");
        target.perTipBtn = finder.castView(view, R.id.module_per_btn, "field 'perTipBtn'");
        view = finder.findRequiredView(source, R.id.tips_ll, "field 'tipsLl'");
        target.tipsLl = finder.castView(view, R.id.tips_ll, "field 'tipsLl'");
        // From here on the views are only given click listeners and are not stored in any field.
        // They are still required, so each id must exist in the layout, and each of them calls
        // onViewClicked, which switches on the clicked view's id.
        view = finder.findRequiredView(source, R.id.image_replace_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Picture size decrease button. Like the next three, it shares the debounced forwarding to
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.pic_size_reduce_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pic_size_add_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Rotation decrease and increase buttons, wired the same way. onViewClicked turns them
        // into steps on picRoSeekBar.
        view = finder.findRequiredView(source, R.id.pic_ro_reduce_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pic_ro_add_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets to null each field that bind assigned, so the activity no longer holds those views. The
     * click listeners stay attached to the views themselves. Reading any of these fields after
     * unbind yields null.
     */
    @Override public void unbind(T target) {
        target.functionCTL = null;
        target.pictureTagLayout = null;
        target.creatIvRl = null;
        target.showIv = null;
        target.hListView = null;
        target.showTFFl = null;
        target.showPFll = null;
        target.textRv = null;
        target.picSelectRv = null;
        target.textSizeReIv = null;
        target.textSizeBar = null;
        target.textSizeAddIv = null;
        target.textColorTv = null;
        target.textColorRv = null;
        target.textfunctionRl = null;
        target.keyBoardIv = null;
        target.boldCb = null;
        target.licCb = null;
        target.picSizeSeekBar = null;
        target.picRoSeekBar = null;
        target.textFrontRv = null;
        target.textSizeTv = null;
        target.textFomateTv = null;
        target.textAlignedTv = null;
        target.leftRb = null;
        target.centerRb = null;
        target.rightRb = null;
        target.moTipBtn = null;
        target.bkTipBtn = null;
        target.filterTipBtn = null;
        target.perTipBtn = null;
        target.tipsLl = null;
    }
}
