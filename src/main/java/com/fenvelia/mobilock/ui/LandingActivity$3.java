package com.fenvelia.mobilock.ui;

import android.content.DialogInterface;

class LandingActivity$3 implements DialogInterface.OnClickListener {
  final LandingActivity activity;
  final String packageName;

  LandingActivity$3(LandingActivity activity, String packageName) {
    this.activity = activity;
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Closes the alert first, then opens the App info screen of the pending package.
    dialog.dismiss();
    activity.startActivity(activity.createAppDetailsIntent(packageName));
  }
}
