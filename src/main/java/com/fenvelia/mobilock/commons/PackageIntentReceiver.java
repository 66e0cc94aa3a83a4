/*
 * Bridges system package broadcasts to a support Loader so its data is rebuilt after installs,
 * removals and storage changes. The same instance is registered under two filters, and both lead
 * to the one onContentChanged call.
 */
package com.fenvelia.mobilock.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.Loader;

/**
 * Tells its loader that the content changed whenever an app is installed, removed or changed, or
 * apps on external storage come or go. It registers itself with the loader's context on creation;
 * the loader unregisters it on reset.
 */
public class PackageIntentReceiver extends BroadcastReceiver {
    final Loader loader;

    public PackageIntentReceiver(Loader loader) {
        this.loader = loader;

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // This filter only matches intents whose data uses the package scheme. That is why the
        // external-storage actions, which are sent without data, need the second filter below.
        filter.addDataScheme("package");
        // The receiver is live as soon as it is constructed. A single unregisterReceiver call for
        // this instance removes both of its registrations.
        loader.getContext().registerReceiver(this, filter);

        // Apps on external storage: these broadcasts carry no package data
        IntentFilter sdFilter = new IntentFilter();
        sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        loader.getContext().registerReceiver(this, sdFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads a started loader now, or marks a stopped one to reload on its next start
        loader.onContentChanged();
    }
}
