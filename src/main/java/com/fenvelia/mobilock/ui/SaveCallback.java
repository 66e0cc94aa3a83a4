/*
 * Finishes an asynchronous save of allowed apps. It dismisses the progress dialog that saveApps
 * opened, broadcasts application-changed so ReloadReceiver reloads the grid, and marks the package
 * change in preferences. Last, it tells the host activity through the fragment's listener when one
 * was attached.
 */
package com.fenvelia.mobilock.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;

import se.emilsjolander.sprinkles.ModelList;

import timber.log.Timber;

class SaveCallback implements ModelList.OnAllSavedCallback {

    final AppsListFragment fragment;
    final ProgressDialog dialog;

    SaveCallback(AppsListFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAllSaved() {
        dialog.dismiss();

        Timber.d(" ==== Firing App changed Intent ==== ");
        // This action is one of the two that ReloadReceiver reacts to.
        Ui.sendLocalBroadcast(fragment.getActivity(), new Intent("com.fenvelia.intent.ACTION_APPLICATION_CHANGED"));

        Timber.d(" ==== Updating Apps Changed Flag ==== ");
        PrefsHelper.markPackageChanged();

        // Notify the listener that changes have been saved.
        if (fragment.listener != null) {
            fragment.listener.onSelectionSaved();
        }
    }
}
