/*
 * Binds PasswordResetActivity's new and confirm password fields, and forwards clicks on btn_submit
 * to onSubmit with the clicked view. reset nulls the two fields and leaves the listener on the
 * button.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.fenvelia.mobilock.R;

public class PasswordResetActivity$$ViewInjector {
  public static void inject(Finder finder, final com.fenvelia.mobilock.ui.PasswordResetActivity target, Object source) {
    target.newPassword = (EditText) finder.findRequiredView(source, R.id.et_new_password, "field 'newPassword'");
    target.confirmPassword = (EditText) finder.findRequiredView(source, R.id.et_confirm_password, "field 'confirmPassword'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          // No cast is needed here, since onSubmit takes a plain View.
          target.onSubmit(v);
        }
      });
  }

  public static void reset(com.fenvelia.mobilock.ui.PasswordResetActivity target) {
    target.newPassword = null;
    target.confirmPassword = null;
  }
}
