/*
 * Forwards clicks on the about screen's upgrade view to AboutUsActivity.onUpgrade, which starts
 * the UpgradeToPro activity.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
  private final AboutUsActivity target;

  UpgradeClickListener(AboutUsActivity target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onUpgrade(view);
  }
}
