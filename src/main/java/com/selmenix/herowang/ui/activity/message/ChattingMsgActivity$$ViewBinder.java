/*
 * bind finds each required view by id in source and casts it into reView, inputEt and sendBtn.
 * unbind sets those three fields back to null.
 */
package com.selmenix.herowang.ui.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

/**
 * Binds the list, the input box and the send button of the chat screen to the activity's fields.
 */
public class ChattingMsgActivity$$ViewBinder<T extends ChattingMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.rv, "field 'reView'");
    target.reView = finder.castView(view, R.id.rv, "field 'reView'");
    view = finder.findRequiredView(source, R.id.chat_input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.chat_input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.chat_send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.chat_send_btn, "field 'sendBtn'");
  }

  @Override public void unbind(T target) {
    target.reView = null;
    target.inputEt = null;
    target.sendBtn = null;
  }
}
