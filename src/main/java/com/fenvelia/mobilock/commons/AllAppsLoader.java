package com.fenvelia.mobilock.commons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.AsyncTaskLoader;

import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.utils.Lists;
import com.fenvelia.mobilock.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Query;

import timber.log.Timber;

/**
 * An AsyncTaskLoader which loads all the installed apps on the device
 */
public class AllAppsLoader extends AsyncTaskLoader {
    /**
     * Orders items by package name; see AllAppsComparator.
     */
    public static final Comparator<IListItem> packageComparator = new AllAppsComparator();
    private static final String TAG = AllAppsLoader.class.getName();
    final PackageManager packageManager;

    PackageIntentReceiver packageReceiver;
    ArrayList<IListItem> items;

    ArrayList<String> excludedPackages = Lists.newArrayList();
    List<String> allowedPackages = Lists.newArrayList();

    /**
     * Performs a query on the Allowed apps in the database and builds a list out of it
     */
    private void loadAllowedPackages() {
        allowedPackages.clear();
        // The package column is UNIQUE, so each package comes back at most once.
        CursorList<AllowedApp> allowedApps = Query.many(AllowedApp.class, "select * from allowed_apps").get();
        if (allowedApps.size() > 0) {
            for (AllowedApp allowedApp : allowedApps) {
                allowedPackages.add(allowedApp.getPackageName());
            }
        }
        allowedApps.close();
    }

    /**
     * Packages which are never listed
     */
    private void loadExcludedPackages() {
        // Exclude this app and the settings app from the list of packages.
        excludedPackages.clear();
        excludedPackages.add(getContext().getPackageName());
        excludedPackages.add(Utils.getSettingsPackageName(getContext()));
    }

    /**
     * Creates a list of installed apps on this device which have a launch intent.
     * <p/>
     * For apps with more than one launcher activity, each activity whose label
     * differs from the app's label is added as well.
     *
     * @return List<IListItem> installed apps sorted by package name
     */
    public ArrayList<IListItem> loadItems() {
        loadExcludedPackages();
        loadAllowedPackages();

        // A null result becomes an empty list, giving an empty item list.
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        if (apps == null) {
            apps = new ArrayList<>();
        }

        final Context context = getContext();
        ArrayList<IListItem> items = new ArrayList<>(apps.size());

        for (ApplicationInfo info : apps) {
            String packageName = info.packageName;

            if (excludedPackages.contains(packageName)) {
                continue;
            }

            // Besides logging, the launcher count decides whether separate activity items are
            // added.
            List<ResolveInfo> launchActivities = Utils.queryLauncherActivities(context, packageName);

            Timber.d("=== Package: %s, Launcher Count: %d", packageName, launchActivities.size());
            // Packages with no launch intent never appear in the list.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                continue;
            }

            AppInfo appInfo = new AppInfo(context, info);
            appInfo.loadLabel(context);
            items.add(appInfo);
            appInfo.setHasMultipleActivities(launchActivities.size() > 1);
            // Selection is stored per package, so the app and all its activities share it.
            boolean selected = allowedPackages.contains(packageName);
            appInfo.setSelected(selected);

            // With several launchers, each activity whose label differs from the app's is added
            // too. Example: app "Mail" with activities "Mail" and "Compose" gives two items,
            // "Mail" and "Compose".
            if (launchActivities.size() > 1) {
                for (ResolveInfo resolveInfo : launchActivities) {
                    Timber.d("=== Activity: %s/%s", packageName, resolveInfo.activityInfo.name);
                    ActivityInfo activityInfo = new ActivityInfo(context, resolveInfo);
                    activityInfo.loadLabel(context);
                    activityInfo.setSelected(selected); // Restore the previous setting of selection.

                    // loadLabel always sets a non-null label, so equals cannot throw here.
                    if (!appInfo.getLabel().equals(activityInfo.getLabel())) {
                        items.add(activityInfo);
                    }
                }
            }
        }

        // Collections.sort is stable. Items sharing a package name keep insertion order, so each
        // app stays directly ahead of its own activities.
        Collections.sort(items, packageComparator);
        return items;
    }

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    @Override
    public void deliverResult(Object data) {
        // Goes through setResult, so the list is cached in items and delivered only while started.
        setResult((ArrayList) data);
    }

    @Override
    protected void onStopLoading() {
        // A load cancelled here reaches onCanceled with its result.
        cancelLoad();
    }

    @Override
    public void onCanceled(Object data) {
        deliverCancel((ArrayList) data);
    }

    public void deliverCancel(ArrayList<IListItem> list) {
        super.onCanceled(list);
        releaseResult(list);
    }

    @Override
    protected void onStartLoading() {
        // A cached result is delivered at once. A new load runs only if content changed or nothing
        // is cached.
        if (items != null) {
            // If we currently have a result available, deliver it
            setResult(items);
        }

        if (packageReceiver == null) {
            // Created once and kept until onReset unregisters it and clears the field.
            packageReceiver = new PackageIntentReceiver(this);
        }

        // Has something interesting in the configuration changed since we
        // last built the app list?
        boolean configChange = takeContentChanged();

        if (configChange || items == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'items' if needed.
        if (items != null) {
            releaseResult(items);
            items = null;
        }

        // The Loader is being reset
        if (packageReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered with this context.
            getContext().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    /**
     * No-op hook; these lists hold nothing to release.
     */
    protected void releaseResult(ArrayList<IListItem> apps) {

    }

    public AllAppsLoader(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }

    /**
     * Replaces the cached list even after reset, but delivers it to the client only while started.
     */
    public void setResult(ArrayList<IListItem> apps) {
        if (isReset() && apps != null) {
            releaseResult(apps);
        }
        items = apps;

        if (isStarted()) {
            super.deliverResult(apps);
        }

        if (apps != null) {
            releaseResult(apps);
        }
    }
}
