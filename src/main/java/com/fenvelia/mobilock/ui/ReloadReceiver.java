/*
 * Restarts the grid fragment's loader whenever an application-changed or task-updated local
 * broadcast arrives, so the grid reloads its allowed apps.
 */
package com.fenvelia.mobilock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

class ReloadReceiver extends BroadcastReceiver {
    final AppsGridFragment fragment;

    ReloadReceiver(AppsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment must be added, because its loader manager is used; broadcasts arriving
        // while it is detached are dropped.
        if (("com.fenvelia.intent.ACTION_APPLICATION_CHANGED".equals(intent.getAction()) ||
                "com.fenvelia.intent.ACTION_APP_TASK_UPDATED".equals(intent.getAction())) &&
                fragment.isAdded()) {
            Timber.d("reloading applications");
            // Id 0 matches the initLoader call in AppsGridFragment.
            fragment.getLoaderManager().restartLoader(0, null, fragment);
        }
    }
}
