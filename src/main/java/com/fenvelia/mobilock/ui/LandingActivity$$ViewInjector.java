/*
 * Fills LandingActivity's pager, tab strip and next-button fields by looking up each id in source,
 * and routes the button's clicks to onNext. Every lookup is required, so inject must run after the
 * activity's layout has been set. reset nulls the three fields, while the click listener stays
 * attached to the button.
 */
package com.fenvelia.mobilock.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.fenvelia.mobilock.R;

public class LandingActivity$$ViewInjector {

  public LandingActivity$$ViewInjector() {
  }

  public static void inject(ButterKnife.Finder finder, final LandingActivity activity,
                            Object source) {
    activity.mPager = ((ViewPager) finder.findRequiredView(source,
        R.id.mPager, "field 'mPager'"));
    activity.mTabs = ((PagerSlidingTabStrip) finder.findRequiredView(source,
        R.id.mTabs, "field 'mTabs'"));
    View mNext = finder.findRequiredView(source, R.id.mNext,
        "field 'mNext' and method 'onNext'");
    activity.mNext = ((Button) mNext);
    // Forwards clicks to onNext. The cast assumes the view is a Button.
    mNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        activity.onNext((Button) view);
      }
    });
  }

  public static void reset(LandingActivity activity) {
    activity.mPager = null;
    activity.mTabs = null;
    activity.mNext = null;
  }
}
