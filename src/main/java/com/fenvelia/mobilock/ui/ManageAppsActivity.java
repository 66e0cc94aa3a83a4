/*
 * Hosts the app-selection list and closes once a selection is saved. onCreate places a
 * ManageAppsListFragment in manage_apps_container. When the fragment reports through
 * onSelectionSaved, a confirmation toast shows and the activity finishes.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenvelia.mobilock.R;

public class ManageAppsActivity extends FragmentActivity implements AppsListFragment.UserInteractionListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apps);
        loadListFragment();
    }

    /**
     * Loads the list fragment into UI
     */
    private void loadListFragment() {
        final ManageAppsListFragment manageAppsListFragment = new ManageAppsListFragment();
        // replace, not add, so the container holds a single list fragment even after the activity
        // is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.manage_apps_container, manageAppsListFragment)
                .commit();
    }

    /**
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The settings item is consumed but does nothing; every other item goes to the
            // superclass.
            case R.id.action_settings:
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectionSaved() {
        Toast.makeText(this, R.string.apps_configured_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }
}
