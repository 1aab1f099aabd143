/*
 * Binds the activity's two EditText fields to the views with ids phone_et and password_et in the
 * given source. findRequiredView fails when a view is absent, so neither field is left null by a
 * successful bind.
 */
package com.selmenix.herowang.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selmenix.herowang.R;

public class PhoneLoginActivity$$ViewBinder<T extends com.selmenix.herowang.ui.activity.login.PhoneLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
  }

  /**
   * Nulls both fields so the target no longer keeps references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.passwordEt = null;
  }
}
