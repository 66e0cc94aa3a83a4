/*
 * Keeps the device locked to a set of allowed apps. A foreground service checks which app is in
 * front once a second on a single-thread scheduler, and brings HomeScreenActivity back whenever
 * that app's package is not allowed. loadAllowedPackages builds the allowed set from stored
 * AllowedApp records; it stops the checks, rebuilds the list and restarts them unless the
 * settings-page flag is set. Local broadcasts reload the list or pause for settings, and system
 * broadcasts pause checks while the screen is off or dreaming and resume them after. A strategy
 * chosen once in onCreate hides how the front app is found on older and newer platform versions.
 */
package com.fenvelia.mobilock.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.IntentFactory;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.ui.HomeScreenActivity;
import com.fenvelia.mobilock.utils.Lists;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.utils.Utils;
import com.fenvelia.mobilock.widgets.StatusBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.sprinkles.CursorList;

import timber.log.Timber;

public class MonitorService extends Service {

    private IBinder binder;
    /**
     * Single thread, so two checks never overlap; scheduledTask holds the handle of the repeating
     * run so stopMonitoring can cancel it.
     */
    ScheduledExecutorService executor;
    ScheduledFuture<?> scheduledTask;
    /**
     * Package names the checker lets stay in front; it is read on the scheduler thread and rebuilt
     * by loadAllowedPackages from main-thread callbacks.
     */
    ArrayList<String> allowedPackages;
    /**
     * True from a successful start until the next stop; it guards both startMonitoring and
     * stopMonitoring, so repeated screen-on or reload events never schedule a second repeating
     * run.
     */
    private boolean mRunning;

    private LocalIntentsReceiver localIntentsReceiver;
    private SystemIntentsReceiver systemIntentsReceiver;

    ActivityManager activityManager;


    private StatusBarView statusBarView;
    private Runnable appsChecker;

    /**
     * Set in onCreate before anything can start the checker, which calls it on every tick.
     */
    ComponentNameStrategy componentNameStrategy;

    static {
        Timber.tag("MobiLock-Apollo-MonitorService");
    }

    {
        // The instance initializer runs before onCreate, so the list, executor, binder and checker
        // already exist when the first callback uses them.
        allowedPackages = Lists.newArrayList();
        executor = Executors.newSingleThreadScheduledExecutor();
        binder = new MonitorBinder();
        mRunning = false;
        appsChecker = new AppsChecker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Must come before loadAllowedPackages, because that call may start the checker and the
        // checker dereferences the strategy.
        initComponentNameStrategy();

        loadAllowedPackages();

        // Runs the service in the foreground with a persistent notification whose id is 2397.
        startForeground(2397, buildNotification());

        systemIntentsReceiver = new SystemIntentsReceiver();
        registerReceiver(systemIntentsReceiver, systemIntentsReceiver.createFilter());

        localIntentsReceiver = new LocalIntentsReceiver();
        Ui.registerLocalReceiver(this, localIntentsReceiver, localIntentsReceiver.createFilter());

        statusBarView = new StatusBarView(this);
        // The bar's SIM receiver starts the signal updates once it finds the SIM ready.
        Ui.sendLocalBroadcast(this, IntentFactory.simSignalStrengthIntent());

        Timber.d("Monitor Service has started...");
    }

    private void initComponentNameStrategy() {
        // On Lollipop or later the front app is found through foreground process importance;
        // earlier versions read the running-tasks list.
        componentNameStrategy = Utils.isLollipopOrLater() ?
                new LollipopComponentNameStrategy() : new CompatComponentNameStrategy();
    }

    final boolean isUserOnSettingsPage() {
        // Read from app preferences on every call; while it is true, list reloads and screen or
        // dream events leave monitoring stopped.
        return App.getPrefs().getBoolean("com.fenvelia.apollow.key.user.on.settings.page", false);
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_lock)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.monitor_service_running));

        /** Tapping the notification sends an intent to this service **/
        Intent intent = new Intent(this, MonitorService.class);
        // Request code 0 with no flags, wrapping an explicit intent for this same service.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    final void loadAllowedPackages() {
        Timber.d("=== Loading App packages ===");
        // Halts the checker first so it does not scan the list while it is cleared and refilled.
        stopMonitoring();

        allowedPackages.clear();
        CursorList<AllowedApp> apps = AllowedApp.all();
        // When stored apps exist, a few fixed packages are added on top of them. Otherwise the
        // else branch adds one fixed entry, which keeps the list non-empty so that
        // startMonitoring, which skips an empty list, still schedules the checker.
        if (apps.size() > 0) {
            for (AllowedApp app : apps) {
                allowedPackages.add(app.getPackageName());
            }

            allowedPackages.add("com.motorola.android.providers.userpreferredsim");
            allowedPackages.add("com.android.packageinstaller");

            // If any of these contacts or dialer packages is allowed, the call-handling packages
            // below are allowed too, so the checker does not block phone and in-call screens.
            if (allowedPackages.contains("com.android.contacts") ||
                    allowedPackages.contains("com.sonyericsson.android.socialphonebook") ||
                    allowedPackages.contains("com.android.dialer") ||
                    allowedPackages.contains("com.android.htcdialer") ||
                    allowedPackages.contains("com.android.htccontacts") ||
                    allowedPackages.contains("com.htc.contacts") ||
                    allowedPackages.contains("com.asus.contacts") ||
                    allowedPackages.contains("com.google.android.dialer")) {

                allowedPackages.add("com.motorola.android.providers.userpreferredsim");
                allowedPackages.add("com.android.phone");
                allowedPackages.add("com.android.incallui");
                allowedPackages.add("com.asus.asusincallui");
                allowedPackages.add("android.process.acore");
            }

            // Allowing this music package also adds its ":ui" entry to the list.
            if (allowedPackages.contains("com.google.android.music")) {
                allowedPackages.add("com.google.android.music:ui");
            }
        } else {
            allowedPackages.add("com.prombitech...");
        }
        // The cursor list is closed only after every package name has been copied out of it.
        apps.close();

        Timber.d("=== Packages ===");
        Timber.d("Packages: %s", allowedPackages);

        // When the user is on the settings page, the list is refreshed but the checker stays
        // stopped.
        if (!isUserOnSettingsPage()) {
            startMonitoring();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Runs AllowedApp.updateClearTask for the package off the main thread. Only when that reports
     * an update does onPostExecute, on the main thread, broadcast appTaskUpdatedIntent locally.
     */
    final void clearAppTask(final String packageName) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return AllowedApp.updateClearTask(packageName, true);
            }

            @Override
            protected void onPostExecute(Boolean isUpdated) {
                if (isUpdated)
                    Ui.sendLocalBroadcast(App.getContext(), IntentFactory.appTaskUpdatedIntent());
            }
        }.execute();
    }

    /**
     * Starts HomeScreenActivity from the service context, which needs FLAG_ACTIVITY_NEW_TASK. It
     * then broadcasts the blocked action locally so listeners learn that an app was pushed back.
     */
    final void bringMobilockToFront() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // setFlags replaces every flag, so it must run before addFlags; swapping the two calls
        // would drop NEW_TASK and BROUGHT_TO_FRONT.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        homeIntent.setComponent(new ComponentName(this, HomeScreenActivity.class));
        startActivity(homeIntent);

        Ui.sendLocalBroadcast(this, new Intent("com.fenvelia.apollo.app.blocked"));
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Does nothing when not running. Otherwise it clears the flag and cancels the repeating run,
     * interrupting a tick that is in progress.
     */
    public void stopMonitoring() {
        if (mRunning) {
            Timber.d("=== Stopping Monitoring ===");
            mRunning = false;

            if (scheduledTask != null) {
                scheduledTask.cancel(true);
            }
        }
    }

    /**
     * Does nothing when the list is empty or the checker is already running; the first check comes
     * one second after scheduling, then one every second.
     */
    public void startMonitoring() {
        if (!allowedPackages.isEmpty()) {
            if (!mRunning) {
                Timber.d(" === Starting Executor Service === ");
                try {
                    scheduledTask = executor.scheduleAtFixedRate(appsChecker, 1, 1, TimeUnit.SECONDS);
                } catch (Throwable e) {
                    Timber.d("Scheduler threw exception while being started");
                }

                mRunning = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("Destroying Service...");

        // shutdownNow ends the scheduler thread and drops pending ticks before the receivers and
        // status bar are torn down.
        if (executor != null) executor.shutdownNow();

        stopForeground(true);
        unregisterReceiver(systemIntentsReceiver);

        Ui.unregisterLocalReceiver(this, localIntentsReceiver);

        if (statusBarView != null) {
            try {
                // Errors from removing the bar are swallowed so that the rest of teardown and
                // super.onDestroy still run.
                statusBarView.remove();
            } catch (Throwable ignored) {

            }
            statusBarView = null;
        }
        super.onDestroy();
    }

    /**
     * One tick of the lock: finds the front app, blocks it if it is not allowed, and on Lollipop
     * or later records state in PrefsHelper that later ticks use.
     */
    private class AppsChecker implements Runnable {

        @Override
        public void run() {
            Timber.d(" === Running Apps Checker === ");

            final ComponentName topComponentName = componentNameStrategy.getTopComponent();
            // No app in front: nothing to check this time, and the schedule goes on.
            if (topComponentName == null) {
                return;
            }
            // Always null under the Lollipop strategy, so only the older strategy reaches the
            // base-package branch below.
            final ComponentName baseComponentName = componentNameStrategy.getBaseComponent();
            final String topPackage = topComponentName.getPackageName();

            // System app pickers are never blocked
            final boolean isResolverActivityVisible =
                    "com.android.internal.app.ResolverActivity".equals(topComponentName.getClassName());

            final boolean isChooserActivityVisible =
                    "com.android.internal.app.ChooserActivity".equals(topComponentName.getClassName());

            // A tick blocks only when all four checks pass. For example, an unlisted package on
            // top that is not a picker and not this app triggers the block, while an unlisted
            // picker activity is left alone.
            if (!allowedPackages.contains(topPackage) &&
                    !isResolverActivityVisible && !isChooserActivityVisible &&
                    !getPackageName().equals(topPackage)) {
                // Block it

                Timber.d(" === Bringing Mobilock === %s", topPackage);
                bringMobilockToFront();

                // Older path: if the blocked activity sits in a task whose base app is allowed,
                // that allowed app's task is marked for clearing.
                if (baseComponentName != null) {
                    String basePackage = baseComponentName.getPackageName();

                    if (!TextUtils.isEmpty(basePackage) && allowedPackages.contains(basePackage)) {
                        clearAppTask(basePackage);
                    }
                } else if (Utils.isLollipopOrLater()) {

                    // Without a base component, the owner is inferred from prefs: if the app last
                    // clicked matches the last allowed package seen in front, that app's task is
                    // marked for clearing.
                    String lastClickedPackage = PrefsHelper.getLastClickedPackage();

                    if (!TextUtils.isEmpty(lastClickedPackage) && lastClickedPackage.equals(PrefsHelper.getLastMonitoredPackage())) {
                        clearAppTask(lastClickedPackage);
                    } else {
                        String lastMonitoredBlockedPackage = PrefsHelper.getLastMonitoredBlockedPackage();

                        // The stored package alternates between set and empty. The first blocked
                        // tick stores topPackage. On the next blocked tick, if the same package is
                        // still on top and a clicked package exists, that app's task is cleared
                        // and the clicked package reset; either way the stored value is then
                        // cleared.
                        if (TextUtils.isEmpty(lastMonitoredBlockedPackage)) {
                            PrefsHelper.setLastMonitoredBlockedPackage(topPackage);
                        } else {
                            if (topPackage.equals(lastMonitoredBlockedPackage)) {
                                /** Same blocked package seen again: clear the last clicked package **/
                                if (!TextUtils.isEmpty(lastClickedPackage)) {
                                    clearAppTask(lastClickedPackage);
                                    PrefsHelper.setLastClickedPackage("");
                                }
                            }
                            PrefsHelper.clearLastMonitoredBlockedPackage();
                        }
                    }
                }
            } else if (Utils.isLollipopOrLater() && !getPackageName().equals(topPackage)) {
                /** The top package is allowed, remember it **/
                PrefsHelper.setLastMonitoredPackage(topPackage);
            }
        }
    }

    class CompatComponentNameStrategy implements ComponentNameStrategy {

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public ComponentName getTopComponent() {
            // Takes the first running task, the foreground one; null if the list comes back empty.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            // Asks for one task, the one in front; an empty list yields null, which makes the
            // checker skip the tick.
            return tasks.isEmpty() ? null : tasks.get(0).topActivity;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public ComponentName getBaseComponent() {
            // Asks again for the single front task and returns the activity at the root of that
            // task.
            return activityManager.getRunningTasks(1).get(0).baseActivity;
        }

    }

    /**
     * Lets AppsChecker read the front and base components without knowing which platform approach
     * supplies them.
     */
    public interface ComponentNameStrategy {
        public ComponentName getTopComponent();

        public ComponentName getBaseComponent();
    }

    public class LocalIntentsReceiver extends BroadcastReceiver {

        public IntentFilter createFilter() {
            // Listens for two app-local actions, a change to the allowed apps and the user
            // entering settings.
            return Ui.createIntentFilter("com.fenvelia.intent.ACTION_APPLICATION_CHANGED",
                    "com.fenvelia.intent.ACTION_USER_ON_SETTINGS");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (!TextUtils.isEmpty(action)) {
                if ("com.fenvelia.intent.ACTION_APPLICATION_CHANGED".equals(action)) {
                    Timber.d("Apps package changed...");
                    loadAllowedPackages();
                } else if ("com.fenvelia.intent.ACTION_USER_ON_SETTINGS".equals(action)) {
                    // Only stops the checker. It starts again on a list reload or on screen-on or
                    // dream-stop once the flag is false, or when a bound client calls
                    // startMonitoring.
                    stopMonitoring();
                }
            }
        }
    }

    class LollipopComponentNameStrategy implements ComponentNameStrategy {

        @Override
        public ComponentName getTopComponent() {
            // Keeps processes with foreground importance, takes the first package of the first one
            // and maps it to its launch activity's component. Without a launch intent the failure
            // is caught, and the package is paired with an empty class name. Returns null when no
            // process is in the foreground.
            return FluentIterable.from(activityManager.getRunningAppProcesses())
                    .filter(new Predicate<ActivityManager.RunningAppProcessInfo>() {
                        @Override
                        public boolean apply(ActivityManager.RunningAppProcessInfo input) {
                            return input.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        }
                    }).transform(new Function<ActivityManager.RunningAppProcessInfo, ComponentName>() {
                        @Override
                        public ComponentName apply(ActivityManager.RunningAppProcessInfo input) {
                            final String topPackage = input.pkgList[0];
                            Timber.d("Current Top Package: %s", topPackage);
                            ComponentName topComponentName;
                            try {
                                topComponentName = getPackageManager().getLaunchIntentForPackage(topPackage).getComponent();
                            } catch (Throwable throwable) {
                                Timber.e(throwable, "Exception while getting component name for package");
                                topComponentName = null;
                            }

                            return topComponentName == null ? new ComponentName(topPackage, "") : topComponentName;
                        }
                    }).first().orNull();
        }

        @Override
        public ComponentName getBaseComponent() {
            // A constant null, which sends every blocked tick to the preference-based branch in
            // AppsChecker.
            return null;
        }
    }

    public class MonitorBinder extends Binder {

        /**
         * Bound clients get this service instance directly and can call startMonitoring,
         * stopMonitoring or isRunning on it.
         */
        public MonitorService getService() {
            return MonitorService.this;
        }
    }

    public class SystemIntentsReceiver extends BroadcastReceiver {

        public @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        IntentFilter createFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // Forwarded to StatusBarView, which redraws the network type.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // The dreaming actions are added only on Jelly Bean MR1 or later.
            if (Utils.isJellyBeanMr1OrLater()) {
                Timber.d("=== Jelly Bean MR1 === ");
                filter.addAction(Intent.ACTION_DREAMING_STARTED);
                filter.addAction(Intent.ACTION_DREAMING_STOPPED);
            }

            return filter;

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Network changes are forwarded even while the user is on the settings page, since
                // this check comes before the settings guard.
                Ui.sendLocalBroadcast(context, new Intent("intent.ACTIVE_NETWORK_CONNECTION"));
            }

            // While the settings flag is set, screen and dream events change nothing, so a
            // screen-on cannot restart checks during settings.
            if (!TextUtils.isEmpty(action) && !isUserOnSettingsPage()) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Timber.d("Screen is On");
                    startMonitoring();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Timber.d("Screen is Off");
                    stopMonitoring();
                }

                if (Utils.isJellyBeanMr1OrLater()) {
                    if (Intent.ACTION_DREAMING_STARTED.equals(action)) {
                        Timber.d("Daydream on");
                        stopMonitoring();
                    } else if (Intent.ACTION_DREAMING_STOPPED.equals(action)) {
                        Timber.d("Daydream off");
                        startMonitoring();
                    }
                }
            }
        }
    }
}
