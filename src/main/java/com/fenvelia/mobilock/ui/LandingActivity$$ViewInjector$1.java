package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.Button;

/**
 * Click listener on mNext that forwards to onNext. The cast assumes the view is a Button.
 */
final class LandingActivity$$ViewInjector$1 implements View.OnClickListener {
  final LandingActivity activity;

  LandingActivity$$ViewInjector$1(LandingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onNext((Button) view);
  }
}
