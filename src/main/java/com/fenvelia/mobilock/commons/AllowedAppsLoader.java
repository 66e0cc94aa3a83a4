package com.fenvelia.mobilock.commons;

import android.content.Context;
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
 * Represents the loader for all the packages that are
 * allowed to run in Allowed apps mode. Displays the applications
 * and the label associated.
 */
public class AllowedAppsLoader extends AsyncTaskLoader {
    public static final Comparator<IListItem> labelComparator;

    static {
        Timber.tag(AllowedAppsLoader.class.getSimpleName());
        labelComparator = new AllowedAppsComparator();
    }

    final PackageManager packageManager;

    PackageIntentReceiver packageReceiver;
    ArrayList<IListItem> items;

    /**
     * Loads the launcher activities of all allowed packages, sorted by label
     *
     * @return
     */
    public ArrayList<IListItem> loadItems() {

        ArrayList<IListItem> items;
        // Reads every allowed_apps row. The package column is UNIQUE, so each package is visited
        // once.
        CursorList<AllowedApp> appPackages = Query.all(AllowedApp.class).get();

        if (appPackages.size() == 0) {
            items = Lists.newArrayList();
        } else {
            items = new ArrayList<>();
            for (AllowedApp appPackage : appPackages) {
                try {
                    // A package that is no longer installed throws NameNotFoundException and is
                    // skipped with a log.
                    ApplicationInfo appInfo = getAppInfo(appPackage.getPackageName());
                    // Return all launcher activities associated with this package name
                    final Context context = getContext();
                    // Every launcher activity of an allowed package becomes its own item. A
                    // package with none adds nothing.
                    final List<ResolveInfo> launchActivities = Utils.queryLauncherActivities(context, appInfo.packageName);

                    // Since this only those apps which are explicitly chosen by the user,
                    // they are treated as tasks and stored in this list
                    for (ResolveInfo resolveInfo : launchActivities) {
                        ActivityInfo activityInfo = new ActivityInfo(context, resolveInfo);
                        // Set here, so getLaunchIntent is non-null for these items.
                        activityInfo.setupLaunchIntent(resolveInfo);
                        activityInfo.loadLabel(context);
                        // clear_task is stored per package, so all activities of one package share
                        // it.
                        activityInfo.setClearTask(appPackage.isClearTask());
                        items.add(activityInfo);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Timber.e(e, "Package does not exist");
                }

            }

            // loadLabel above leaves every label non-null, as the collator requires.
            Collections.sort(items, labelComparator);
        }
        appPackages.close();

        return items;
    }

    /**
     * Do a request to the Package Manager to get info about
     * the app's package name
     *
     * @param packageName
     * @return
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    private ApplicationInfo getAppInfo(String packageName) throws PackageManager.NameNotFoundException {
        // Only packageName is read from the result. An unknown name throws NameNotFoundException.
        return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
    }

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    protected void releaseResult(ArrayList<IListItem> apps) {

    }

    /**
     * Called when there is new data to deliver to the client.
     *
     * @param data
     */
    @Override
    public void deliverResult(Object data) {
        setResult((ArrayList) data);
    }

    /**
     * Started when we are told to stop the loader.
     */
    @Override
    protected void onStopLoading() {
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

    public AllowedAppsLoader(Context context) {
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
