/*
 * Shows the allowed apps as a launcher grid. An AllowedAppsLoader started in onActivityCreated
 * delivers its list to onAppsLoaded, which fills the adapter and the items list that clicks index
 * into. ReloadReceiver, registered in onCreate, restarts loader 0 whenever an application-changed
 * or task-updated local broadcast arrives. Tapping a cell launches the app. A blocked app whose
 * package is the default component instead opens the stored URL. A pending clear-task flag is
 * applied once and then persisted as false by ClearTaskTask, whose broadcast triggers another
 * reload.
 */
package com.fenvelia.mobilock.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.GridView;

import com.devspark.progressfragment.ProgressGridFragment;
import com.google.common.collect.Lists;
import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.AllowedAppsLoader;
import com.fenvelia.mobilock.commons.IListItem;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

import uk.co.ribot.easyadapter.EasyAdapter;

public class AppsGridFragment extends ProgressGridFragment
        implements LoaderCallbacks {

    static {
        Timber.tag("AppsGrid");
    }

    private static final String TAG = AppsGridFragment.class.getName();

    EasyAdapter<IListItem> adapter;
    /**
     * The list clicks are resolved against; it is replaced as a whole on every load.
     */
    private CopyOnWriteArrayList<IListItem> items = Lists.newCopyOnWriteArrayList();

    private BroadcastReceiver appChangeReceiver = new ReloadReceiver(this);

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks interface hands over untyped data, so it is cast to the list
        // that AllowedAppsLoader produces.
        onAppsLoaded((Loader<ArrayList<IListItem>>) loader, (ArrayList<IListItem>) data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText(R.string.no_allowed_apps);

        adapter = new EasyAdapter<>(getActivity(), GridViewHolder.class, new ArrayList<IListItem>());

        setGridAdapter(adapter);

        Timber.d(" == NumColumns: %d", getNumColumns());
        // The column count comes from the num_columns integer resource, so it can differ per
        // screen configuration.
        getGridView().setNumColumns(getNumColumns());
        getGridView().setVerticalSpacing((int) Utils.dpToPx(getActivity(), 24));
        getGridView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        getGridView().setGravity(Gravity.CENTER);
        getGridView().setClipToPadding(false);
        getGridView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getGridView().setSmoothScrollbarEnabled(true);
        // The grid stays hidden behind the progress view until onAppsLoaded reveals it.
        setGridShown(false);
        // Loader id 0 is also the id ReloadReceiver restarts; the two must stay equal.
        getLoaderManager().initLoader(0, null, this);
    }

    private int getNumColumns() {
        return getResources().getInteger(R.integer.num_columns);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two action strings must match the ones ReloadReceiver checks. Registered in onCreate
        // and removed in onDestroy, the receiver keeps reloading while the fragment is stopped but
        // not destroyed.
        Ui.registerLocalReceiver(getActivity(), appChangeReceiver, Ui.createIntentFilter("com.fenvelia.intent.ACTION_APPLICATION_CHANGED", "com.fenvelia.intent.ACTION_APP_TASK_UPDATED"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ui.unregisterLocalReceiver(getActivity(), appChangeReceiver);
    }


    @SuppressWarnings("unchecked")
    @Override
    public Loader<ArrayList<IListItem>> onCreateLoader(int id, Bundle args) {
        // Each restart of loader 0 builds a new AllowedAppsLoader for the current activity.
        return new AllowedAppsLoader(getActivity());
    }


    public void onAppsLoaded(Loader<ArrayList<IListItem>> loader, ArrayList<IListItem> loadedApps) {
        // items gets its own copy while the adapter gets loadedApps itself; clicks read items by
        // grid position, so both must keep the same order.
        items = Lists.newCopyOnWriteArrayList(loadedApps);

        adapter.setItems(loadedApps);

        // The reveal is animated only when the fragment is resumed and visible. If it is merely
        // added, the grid appears without animation; if not added, the shown state is left
        // unchanged.
        if (isResumed() && isVisible()) {
            setGridShown(true);
        } else if (isAdded()) {
            setGridShownNoAnimation(true);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        try {
            // Only the adapter is emptied; items keeps the last loaded list.
            ArrayList<IListItem> empty = com.fenvelia.mobilock.utils.Lists.newArrayList();
            adapter.setItems(empty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGridItemClick(GridView parent, View view,
                            int position, long id) {
        // The grid position is used directly as an index into items, which assumes items matches
        // what the adapter shows.
        IListItem app = items.get(position);

        if (app == null) {
            return;
        }

        try {
            // A flagged app that is the default browser opens the configured URL
            if (app.isBlocked()) {
                // Only the package name of the stored default component is compared; a null
                // component means the blocked app is launched normally.
                ComponentName component = PrefsHelper.getDefaultComponent();
                if (component != null &&
                        app.getAppPackageName().equals(component.getPackageName())) {
                    openInBrowser(app);
                } else {
                    launchApp(app);
                }
            } else {
                launchApp(app);
            }
        } catch (ActivityNotFoundException e) {
            // A missing target activity on any path is logged and the tap is otherwise ignored.
            Log.e("Launcher", "Can't find a launchable activity for this app", e);
        }
    }

    private void launchApp(IListItem app) {
        // The last clicked package is recorded only when Utils.shouldSaveLastClickedPackage allows
        // it.
        if (Utils.shouldSaveLastClickedPackage()) {
            PrefsHelper.setLastClickedPackage(app.getAppPackageName());
        }

        Intent launchIntent = app.getLaunchIntent();
        if (launchIntent != null) {
            try {
                // With the clear-task flag set, this launch replaces the app's existing task. The
                // in-memory flag is reset at once so a second tap before the reload won't clear
                // again, and ClearTaskTask writes false to storage in the background.
                if (app.isClearTask()) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    app.setClearTask(false);

                    new ClearTaskTask(this, app.getAppPackageName()).execute();
                }

                startActivity(launchIntent);
            } catch (IllegalArgumentException iae) {
                // An IllegalArgumentException from the launch is logged and the tap is dropped.
                Timber.e(iae, "erexp");
            }
        }
    }

    private void openInBrowser(IListItem app) {
        // The target URL is read from shared preferences, not from the tapped item.
        String url = App.getPrefs().getString("com.fenvelia.apollo.key.default.browser.url", "");
        if (URLUtil.isFileUrl(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(Uri.parse(url).getPath())), "text/html")
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setPackage(app.getAppPackageName())
                        .putExtra(Browser.EXTRA_APPLICATION_ID, app.getAppPackageName()));

            } catch (ActivityNotFoundException e) {
                try {
                    // If the app can't open the file URI, it is started with its normal launch
                    // intent instead, and a failure there is only logged.
                    startActivity(app.getLaunchIntent());
                } catch (ActivityNotFoundException anfe) {
                    Timber.e(anfe, "anfe");
                }

                Timber.e(e, app.getAppPackageName() + "does not support file uri and therefore not find Activity");
            }
        } else {
            // Other URLs are passed unchanged. An ActivityNotFoundException here reaches the catch
            // in onGridItemClick.
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(url))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(app.getAppPackageName())
                    .putExtra(Browser.EXTRA_APPLICATION_ID, app.getAppPackageName()));
        }
    }
}
