/*
 * Binds UpgradeToPro's pager and indicator fields and routes the store view's clicks to openStore,
 * using Butter Knife's Finder. Each lookup is required, so a missing id fails with the quoted
 * description.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;

import com.fenvelia.mobilock.R;

import butterknife.ButterKnife.Finder;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import me.relex.circleindicator.CircleIndicator;

public class UpgradeToPro$$ViewInjector {
  public static void inject(Finder finder, final UpgradeToPro target, Object source) {
    target.pager = (AutoScrollViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.indicator = (CircleIndicator) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    View view;
    view = finder.findRequiredView(source, R.id.store, "method 'openStore'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.openStore();
        }
      });
  }

  /**
   * Only its listener holds the store view, so just the two fields are cleared.
   */
  public static void reset(UpgradeToPro target) {
    target.pager = null;
    target.indicator = null;
  }
}
