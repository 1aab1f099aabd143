/*
 * Binds the audio-creation screen's layout views to the activity's fields and clears them again.
 * bind looks up each required view by resource id through the ButterKnife finder, casts it to the
 * field's widget type and assigns it. unbind sets the same eight fields back to null, so the
 * activity stops holding the views. bind must run after the layout is set, because every lookup is
 * required and a failure is reported with the quoted field name.
 */
package com.selmenix.herowang.ui.activity.audio;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.MyRecyclerView;
import com.selmenix.herowang.widget.RecyclerScrollview;

public class AudioCreateActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.audio.AudioCreateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView and then cast with castView. Both calls take the
     * same field description, so a failure names the field; for example, a missing R.id.rv is
     * reported against 'recyclerView'.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = (MyRecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn'");
        target.publishBtn = (Button) finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
        view = (View) finder.findRequiredView(source, R.id.high_level_cb, "field 'highLevelCb'");
        target.highLevelCb = (CheckBox) finder.castView(view, R.id.high_level_cb, "field 'highLevelCb'");
        // The is_readed_cb checkbox fills the field proControl, not a field named after its id.
        view = (View) finder.findRequiredView(source, R.id.is_readed_cb, "field 'proControl'");
        target.proControl = (CheckBox) finder.castView(view, R.id.is_readed_cb, "field 'proControl'");
        view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (RecyclerScrollview) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.edit_ll, "field 'editLl'");
        target.editLl = (LinearLayout) finder.castView(view, R.id.edit_ll, "field 'editLl'");
        view = (View) finder.findRequiredView(source, R.id.delelte_btn, "field 'deleteBtn'");
        target.deleteBtn = (Button) finder.castView(view, R.id.delelte_btn, "field 'deleteBtn'");
        view = (View) finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'");
        target.updateBtn = (Button) finder.castView(view, R.id.update_btn, "field 'updateBtn'");
    }

    /**
     * Nulls exactly the fields that bind assigned, one for one.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.publishBtn = null;
        target.highLevelCb = null;
        target.proControl = null;
        target.scrollView = null;
        target.editLl = null;
        target.deleteBtn = null;
        target.updateBtn = null;
    }
}
