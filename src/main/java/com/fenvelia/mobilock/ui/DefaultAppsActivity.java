/*
 * Hosts the default-app picker: the layout supplies a container view, and onCreate places a new
 * DefaultAppsListFragment into it with a replace transaction.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvelia.mobilock.R;

public class DefaultAppsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_apps);
        showListFragment();
    }

    private void showListFragment() {
        DefaultAppsListFragment fragment = new DefaultAppsListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
