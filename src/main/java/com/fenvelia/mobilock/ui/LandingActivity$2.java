package com.fenvelia.mobilock.ui;

import android.graphics.drawable.Drawable;

/**
 * Drives the action bar background below API 17. Each invalidate sets the drawable again, and
 * animation frames run on the activity's handler so the TransitionDrawable can advance.
 */
class LandingActivity$2 implements Drawable.Callback {
  final LandingActivity activity;

  LandingActivity$2(LandingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    activity.getActionBar().setBackgroundDrawable(drawable);
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    activity.handler.postAtTime(what, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    activity.handler.removeCallbacks(what);
  }
}
