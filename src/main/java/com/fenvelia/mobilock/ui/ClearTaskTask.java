/*
 * Persists a cleared clear-task flag for one package off the main thread. doInBackground calls
 * AllowedApp.updateClearTask with false. When that reports success, onPostExecute sends the
 * task-updated local broadcast, which ReloadReceiver turns into a grid reload.
 */
package com.fenvelia.mobilock.ui;

import android.os.AsyncTask;

import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.commons.IntentFactory;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.utils.Ui;

class ClearTaskTask extends AsyncTask<Void, Void, Boolean> {
    final AppsGridFragment fragment;
    final String packageName;

    ClearTaskTask(AppsGridFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return AllowedApp.updateClearTask(packageName, false);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A false result sends nothing, so the grid keeps its current data.
        if (result) {
            Ui.sendLocalBroadcast(App.getContext(), IntentFactory.appTaskUpdatedIntent());
        }
    }
}
