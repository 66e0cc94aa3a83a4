/*
 * Adds two rules to how AppsListFragment saves a selection: at least one app must be checked, and
 * all stored allowed apps are deleted before the base class saves the new ones.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.widget.Button;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.utils.Ui;

/**
 * Fragment that handles the app selection
 */
public class ManageAppsListFragment extends AppsListFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void saveSelectedApps(final Button button) {
        // With nothing checked, only an alert shows and the stored apps stay as they were.
        if (getListView().getCheckedItemCount() == 0) {
            Ui.showAlert(getActivity(), R.string.select_at_least_one_app);
        } else {
            //Clear all the previous apps selected.
            AllowedApp.deleteAll();
            super.saveSelectedApps(button);
        }
    }
}
