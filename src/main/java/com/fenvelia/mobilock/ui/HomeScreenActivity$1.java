package com.fenvelia.mobilock.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvelia.mobilock.service.MonitorService;

/**
 * Service connection for MonitorService. It stores the bound service on the activity and tracks
 * whether it is bound.
 */
class HomeScreenActivity$1 implements ServiceConnection {
  final HomeScreenActivity activity;

  HomeScreenActivity$1(HomeScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    // This cast holds only if MonitorService returns its MonitorBinder from onBind.
    MonitorService.MonitorBinder binder = (MonitorService.MonitorBinder) iBinder;
    activity.monitorService = binder.getService();
    activity.serviceBound = true;
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
    // monitorService is not cleared here, so callers must check serviceBound rather than null.
    activity.serviceBound = false;
  }
}
