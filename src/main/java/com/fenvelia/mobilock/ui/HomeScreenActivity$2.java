package com.fenvelia.mobilock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the app-blocked broadcast by shaking the home icon. It does nothing if no shaker was
 * created.
 */
class HomeScreenActivity$2 extends BroadcastReceiver {
  final HomeScreenActivity activity;

  HomeScreenActivity$2(HomeScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (activity.iconShaker != null) {
      activity.iconShaker.shake();
    }
  }
}
