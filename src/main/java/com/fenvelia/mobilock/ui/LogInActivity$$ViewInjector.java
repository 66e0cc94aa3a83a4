/*
 * Binds LogInActivity's three button fields to views in its layout and clears them again. inject
 * needs the layout to exist already, because findRequiredView throws when an id is missing. reset
 * nulls the same three fields, so the activity stops holding those views.
 */
package com.fenvelia.mobilock.ui;

import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.google.android.gms.common.SignInButton;
import com.fenvelia.mobilock.R;

public class LogInActivity$$ViewInjector {
  public static void inject(Finder finder, final com.fenvelia.mobilock.ui.LogInActivity target, Object source) {
    target.signInWithGoogleButton = (SignInButton) finder.findRequiredView(source, R.id.bt_google_sign_in, "field 'signInWithGoogleButton'");
    target.createAccountButton = (Button) finder.findRequiredView(source, R.id.bt_create_account, "field 'createAccountButton'");
    target.signInButton = (Button) finder.findRequiredView(source, R.id.bt_sign_in, "field 'signInButton'");
  }

  public static void reset(com.fenvelia.mobilock.ui.LogInActivity target) {
    target.signInWithGoogleButton = null;
    target.createAccountButton = null;
    target.signInButton = null;
  }
}
