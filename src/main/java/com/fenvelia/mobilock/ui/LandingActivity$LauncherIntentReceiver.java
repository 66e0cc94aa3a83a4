package com.fenvelia.mobilock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.utils.Ui;

/**
 * Local receiver for the home screen's launcher-state broadcasts. Its filter lists the two actions
 * handled below.
 */
public class LandingActivity$LauncherIntentReceiver extends BroadcastReceiver {
  final LandingActivity activity;

  public LandingActivity$LauncherIntentReceiver(LandingActivity activity) {
    this.activity = activity;
  }

  public IntentFilter getIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_READY");
    intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT");
    return intentFilter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A null or empty action is ignored.
    if (!TextUtils.isEmpty(action)) {
      // The home screen is up, so setup is finished.
      if ("com.fenvelia.intent.ACTION_LAUNCHER_READY".equals(action)) {
        activity.finish();
      } else if ("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT".equals(action)) {
        // The home screen was started from setup but is not the default launcher, so the user is
        // asked again.
        Ui.showAlert(activity, R.string.alert_set_default_launcher);
      }
    }
  }
}
