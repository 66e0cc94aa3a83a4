package com.fenvelia.mobilock.ui;

import android.support.v4.view.ViewPager;

class LandingActivity$1 implements ViewPager.OnPageChangeListener {
  final LandingActivity activity;

  LandingActivity$1(LandingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Reads the pager's current item, not the position argument. Page 0 gets one label and every
    // later page another.
    if (activity.mPager.getCurrentItem() == 0) {
      // For 1st set
      activity.mNext.setText(activity.getString(2131296355));

      return;
    }
    //  For the rest
    activity.mNext.setText(activity.getString(2131296392));
  }
}
