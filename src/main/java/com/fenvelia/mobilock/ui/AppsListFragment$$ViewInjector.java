/*
 * Binds AppsListFragment's select-all checkbox and save button from its inflated view, and sends
 * save-button clicks through SaveAppsClickListener to saveSelectedApps. reset nulls both fields
 * and is called from onDestroyView, so they are only valid while the view exists.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;

import com.fenvelia.mobilock.R;

public class AppsListFragment$$ViewInjector {
  public static void inject(Finder finder, final AppsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSelectAll, "field 'selectAllBox'");
    target.selectAllBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.mSaveApps, "field 'saveButton' and method 'saveSelectedApps'");
    target.saveButton = (Button) view;
    view.setOnClickListener(new SaveAppsClickListener(target));
  }

  public static void reset(AppsListFragment target) {
    target.selectAllBox = null;
    target.saveButton = null;
  }
}
