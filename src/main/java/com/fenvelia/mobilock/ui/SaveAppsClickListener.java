/*
 * Forwards a click on the save button to AppsListFragment.saveSelectedApps. The cast holds because
 * the view injector sets this listener only on the save button.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.Button;

final class SaveAppsClickListener implements View.OnClickListener {
    final AppsListFragment fragment;

    SaveAppsClickListener(AppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveSelectedApps((Button) view);
    }
}
