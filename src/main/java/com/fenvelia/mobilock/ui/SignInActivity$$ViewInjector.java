/*
 * Binds the sign-in screen's four views into SignInActivity's package-visible fields through
 * Butter Knife's Finder, and reset clears them again. Each lookup is required, so a missing id
 * fails with the quoted field description instead of leaving a null field.
 */
package com.fenvelia.mobilock.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvelia.mobilock.R;

import butterknife.ButterKnife.Finder;

public class SignInActivity$$ViewInjector {
  public static void inject(Finder finder, final SignInActivity target, Object source) {
    target.email = (EditText) finder.findRequiredView(source, R.id.et_email, "field 'email'");
    target.password = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'password'");
    target.signInButton = (Button) finder.findRequiredView(source, R.id.bt_signin, "field 'signInButton'");
    target.forgetPasswordView = (TextView) finder.findRequiredView(source, R.id.tv_reset_password, "field 'forgetPasswordView'");
  }

  /**
   * Nulls each injected field so the activity stops holding the views; no listeners are removed
   * here.
   */
  public static void reset(SignInActivity target) {
    target.email = null;
    target.password = null;
    target.signInButton = null;
    target.forgetPasswordView = null;
  }
}
