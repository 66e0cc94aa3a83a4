/*
 * Assigns LauncherSetupFragment's three step TextViews by looking up each id in source, and every
 * lookup is required. reset nulls them again, so inject must run before the fragment reads them.
 */
package com.fenvelia.mobilock.ui;

import android.widget.TextView;

import com.fenvelia.mobilock.R;

import butterknife.ButterKnife;

public class LauncherSetupFragment$$ViewInjector {

  public LauncherSetupFragment$$ViewInjector() {
  }

  public static void inject(ButterKnife.Finder finder,
                            LauncherSetupFragment fragment, Object source) {
    // The casts assume these ids are TextViews in the fragment's layout.
    fragment.mStep1 = ((TextView) finder.findRequiredView(source,
        R.id.mStep1, "field 'mStep1'"));
    fragment.mStep2 = ((TextView) finder.findRequiredView(source,
        R.id.mStep2, "field 'mStep2'"));
    fragment.mStep3 = ((TextView) finder.findRequiredView(source,
        R.id.mStep3, "field 'mStep3'"));
  }

  public static void reset(LauncherSetupFragment fragment) {
    fragment.mStep1 = null;
    fragment.mStep2 = null;
    fragment.mStep3 = null;
  }
}
