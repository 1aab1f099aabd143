/*
 * Butter Knife binder for the activity: it looks up the two image views by resource id in the
 * given source, casts them and stores them in the target's fields, then clears both fields on
 * unbind.
 */
package com.selmenix.herowang.ui.activity.article;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class AddDetailActivity$$ViewBinder<T extends AddDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is not in the layout.
        view = finder.findRequiredView(source, R.id.id_pic, "field 'mPic'");
        target.mPic = finder.castView(view, R.id.id_pic, "field 'mPic'");

        view = finder.findRequiredView(source, R.id.keyboard_iv, "field 'keyBoardIv'");
        target.keyBoardIv = finder.castView(view, R.id.keyboard_iv, "field 'keyBoardIv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references leaves no view reachable through the target after unbinding.
        target.mPic = null;
        target.keyBoardIv = null;
    }
}
