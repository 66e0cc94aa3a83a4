package com.fenvelia.mobilock.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public class UpgradeToPro$$ViewInjector {
  /**
   * Binds the pager and indicator, and wires a third view's click to openStore.
   */
  public static void inject(Finder finder, final UpgradeToPro target, Object source) {
    target.pager = (AutoScrollViewPager) finder.findRequiredView(source, 2131755143, "field 'mPager'");
    target.indicator = (CircleIndicator) finder.findRequiredView(source, 2131755145, "field 'indicator'");
    View view;
    view = finder.findRequiredView(source, 2131755144, "method 'openStore'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.openStore();
        }
      });
  }

  /**
   * Clears only the two fields. The click listener set in inject stays on its view.
   */
  public static void reset(UpgradeToPro target) {
    target.pager = null;
    target.indicator = null;
  }
}
