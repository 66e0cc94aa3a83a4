/*
 * Drives MonitorService under Robolectric without real timing. startService swaps in an executor
 * that captures the periodic checker, asserting a 1 s period, and schedules it a day out, so each
 * test runs a check itself by faking the running processes and calling checker.run(). A local
 * receiver records the blocked and task-updated broadcasts in local. Every helper idles the main
 * looper after acting, so posted work and broadcasts are handled before the asserts. The tests
 * cover sending blocked apps home, the always-allowed packages, clearing the task of the last
 * clicked app, pausing on screen-off, dreaming and the settings page, and the status bar window
 * with its network, Wi-Fi and SIM indicators.
 */
package com.fenvelia.mobilock.service;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.IntentFactory;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.ui.HomeScreenActivity;
import com.fenvelia.mobilock.ui.SettingsActivity;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.widgets.StatusBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.*;

import se.emilsjolander.sprinkles.Query;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {
    private static final String HOME = HomeScreenActivity.class.getName();
    private static final String CHANGED = "com.fenvelia.intent.ACTION_APPLICATION_CHANGED";
    private static final String TASK_UPDATED = "com.fenvelia.intent.ACTION_APP_TASK_UPDATED";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Actions of the local broadcasts received since startService, in arrival order. Tests count
     * entries here rather than reading the latest one.
     */
    private final List<String> local = new ArrayList<>();
    private ServiceController<MonitorService> controller;
    private MonitorService service;
    /**
     * The Runnable the service scheduled. It stays null until startService has created the
     * service, so every check must come after it.
     */
    private Runnable checker;

    /** The service's executor hands the scheduled checker to the test, which runs it. */
    private void startService(String... allowed) {
        // Rows are saved before the service is created, so they are already in the table when it
        // starts.
        for (String p : allowed) new AllowedApp(p).save();
        controller = Robolectric.buildService(MonitorService.class);
        // The executor must be replaced before create(), which is when the checker gets scheduled
        // here.
        controller.get().executor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long delay, long period, TimeUnit unit) {
                // Fails the test if the service ever schedules its checks at anything other than
                // one per second.
                assertEquals(1, unit.toSeconds(period));
                checker = r;
                // A one-day delay keeps the real pool from ever running the checker during a test.
                // The service still gets back a ScheduledFuture it can cancel, which is what
                // scheduledTask is checked against.
                return super.schedule(r, 1, TimeUnit.DAYS);
            }
        };
        service = controller.create().get();
        Ui.registerLocalReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent.getAction());
            }
        }, Ui.createIntentFilter("com.fenvelia.apollo.app.blocked", TASK_UPDATED));
        // Runs whatever the service posted to the main looper during create before the test goes
        // on.
        idle();
    }

    @After
    public void tearDown() {
        // Destroying the service lets the next test start without the previous service's receivers
        // or windows.
        if (controller != null) controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one check with the package in front; returns the started intent. */
    private Intent check(String pkg) {
        // A cached background process is listed before the foreground one, so the service has to
        // find the front package by importance, not by position.
        RunningAppProcessInfo bg = new RunningAppProcessInfo("com.bg", 1, new String[]{"com.bg"});
        RunningAppProcessInfo top = new RunningAppProcessInfo(pkg, 2, new String[]{pkg});
        bg.importance = IMPORTANCE_CACHED;
        top.importance = IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(bg, top));
        checker.run();
        idle();
        // A null result means the check started nothing, so the package was let through.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * local chooses the app's local broadcast manager. Otherwise the broadcast is system-wide, the
     * way screen, dream and connectivity actions arrive.
     */
    private void send(String action, boolean local) {
        if (local) Ui.sendLocalBroadcast(app, new Intent(action));
        else app.sendBroadcast(new Intent(action));
        idle();
    }

    private void installLauncher(String pkg, String cls) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, cls));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
    }

    /** Waits (bounded) for the n-th task-updated broadcast, then reads the package's clear_task. */
    private boolean clearTask(String pkg, int n) throws InterruptedException {
        // Same bound as elsewhere, 200 rounds of 50 ms. A clear is observed only through the count
        // of TASK_UPDATED broadcasts, so n is cumulative over the whole test.
        for (int i = 0; i < 200 && Collections.frequency(local, TASK_UPDATED) < n; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(n, Collections.frequency(local, TASK_UPDATED));
        return Query.one(AllowedApp.class, AllowedApp.QUERY_ONE, pkg).get().isClearTask();
    }

    @Test
    public void homeScreenBindsMonitorThatSendsBlockedAppsHome() {
        startService("com.allowed");
        // The service must run in the foreground under that notification id, and tapping its
        // notification starts a service rather than an activity.
        assertEquals(2397, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).isServiceIntent());
        // Binding is stubbed: a bind to MonitorService returns this instance's binder, so the home
        // screen controls the very service the test checks.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MonitorService.class), service.onBind(new Intent()));
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        idle();
        // Activities started while the home screen was set up are discarded, so the next read sees
        // only what a check starts.
        shadowOf(app).clearNextStartedActivities();

        // A package with no row is sent back to HomeScreenActivity in a new task, and exactly one
        // blocked broadcast goes out.
        Intent started = check("com.blocked.game");
        assertEquals(HOME, started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Arrays.asList("com.fenvelia.apollo.app.blocked"), local);
        // An allowed package starts nothing but is remembered as the last monitored package.
        assertNull(check("com.allowed"));
        assertEquals("com.allowed", PrefsHelper.getLastMonitoredPackage());
        // No app in front: the check ends without a throw, which would end the schedule
        RunningAppProcessInfo bg = new RunningAppProcessInfo("com.bg", 1, new String[]{"com.bg"});
        bg.importance = IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(bg));
        checker.run();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The settings page stops the checks; back home they restart through the binding
        Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        // Opening settings stops the checks. Pausing and resuming the home screen restarts them
        // through the bound service.
        assertFalse(service.isRunning());
        home.pause().resume();
        assertTrue(service.isRunning());
    }

    @Test
    public void allowListAndPackagesNeverBlocked() throws Exception {
        startService("com.android.dialer", "com.google.android.music");
        // The allow list holds more than the saved rows: fixed system entries and a ":ui" form of
        // a saved package.
        assertTrue(service.allowedPackages.containsAll(Arrays.asList("com.android.packageinstaller",
                "com.android.phone", "android.process.acore", "com.google.android.music:ui")));
        // The app's own package passes even though it has no row.
        assertNull(check(app.getPackageName()));
        // Packages whose launcher is the system resolver or chooser activity are let through, so
        // picking from a chooser is never blocked. A plain launcher class gets no such pass.
        installLauncher("com.picker", "com.android.internal.app.ResolverActivity");
        installLauncher("com.chooser", "com.android.internal.app.ChooserActivity");
        installLauncher("com.game", "com.game.Main");
        assertNull(check("com.picker"));
        assertNull(check("com.chooser"));
        assertEquals(HOME, check("com.game").getComponent().getClassName());
        new AllowedApp("com.game").save();
        // Saving a row alone changes nothing in the service. The local CHANGED broadcast is what
        // makes it reload the list.
        send(CHANGED, true);
        assertNull(check("com.game"));

        // No rows: only this app and the pickers pass, the extras are blocked too
        AllowedApp.deleteAll();
        send(CHANGED, true);
        // An empty table must not stop the checks.
        assertTrue(service.isRunning());
        // The package installer passed the earlier list but is blocked now, so the extra entries
        // exist only while there are rows.
        assertEquals(HOME, check("com.android.packageinstaller").getComponent().getClassName());
        assertNull(check("com.picker"));
    }

    @Test
    public void blockingClearsTheTaskOfTheLastClickedApp() throws Exception {
        startService("com.allowed", "com.other");
        // The clicked app was the last allowed one in front: cleared at once
        PrefsHelper.setLastClickedPackage("com.allowed");
        check("com.allowed");
        check("com.blocked");
        // The clicked app was the last allowed one in front, so one blocked check is enough for
        // the first TASK_UPDATED, and its clear_task reads true.
        assertTrue(clearTask("com.allowed", 1));

        // Otherwise only when the same package is blocked on two checks in a row
        PrefsHelper.setLastClickedPackage("com.other");
        check("com.blocked");
        // The first block of a package only remembers it.
        assertEquals("com.blocked", PrefsHelper.getLastMonitoredBlockedPackage());
        check("com.blocked");
        // A second block of the same package in a row clears the clicked app's task, bringing the
        // cumulative count to 2. Both remembered values are then reset: the clicked package to an
        // empty string and the blocked package to null.
        assertTrue(clearTask("com.other", 2));
        assertEquals("", PrefsHelper.getLastClickedPackage());
        assertNull(PrefsHelper.getLastMonitoredBlockedPackage());

        PrefsHelper.setLastClickedPackage("com.other");
        check("com.blocked");
        // A different blocked package breaks the run: the remembered blocked package is dropped,
        // the clicked package is kept, and nothing is cleared.
        check("com.worse");
        assertNull(PrefsHelper.getLastMonitoredBlockedPackage());
        assertEquals("com.other", PrefsHelper.getLastClickedPackage());
    }

    @Test
    public void screenDreamsAndSettingsPauseTheChecks() {
        startService("com.allowed");
        // Screen-off is a system broadcast. It stops the checks and cancels the scheduled future,
        // and screen-on starts them again. Dreaming behaves the same way.
        send(Intent.ACTION_SCREEN_OFF, false);
        assertFalse(service.isRunning());
        assertTrue(service.scheduledTask.isCancelled());
        send(Intent.ACTION_SCREEN_ON, false);
        assertTrue(service.isRunning());
        send(Intent.ACTION_DREAMING_STARTED, false);
        assertFalse(service.isRunning());
        send(Intent.ACTION_DREAMING_STOPPED, false);
        assertTrue(service.isRunning());

        // On the settings page the list is reloaded but nothing restarts the checks
        send("com.fenvelia.intent.ACTION_USER_ON_SETTINGS", true);
        // The preference is set after the broadcast. With it set, screen-on and dream-stop leave
        // the checks stopped, while CHANGED still reloads the list.
        PrefsHelper.setUserOnSettingsPage(true);
        send(Intent.ACTION_SCREEN_ON, false);
        send(Intent.ACTION_DREAMING_STOPPED, false);
        new AllowedApp("com.new").save();
        send(CHANGED, true);
        assertTrue(service.allowedPackages.contains("com.new"));
        assertFalse(service.isRunning());
    }

    // The status bar (first window) the service shows and feeds: SIM broadcast, connectivity changes
    private List<View> windows() {
        // The window manager shadow lists added views in order, and index 0 is the status bar.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Makes the network active (null: none) and sends the system's connectivity change. */
    private void network(Integer type, int subtype) {
        // A null type installs no active network, which the bar shows with the default icon.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null
                ? null : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, subtype, true, State.CONNECTED));
        send(ConnectivityManager.CONNECTIVITY_ACTION, false);
    }

    private static int icon(ImageView view) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void statusBarShowsNetworkTypeOrWifiLevel() throws Exception {
        startService();
        TextView other = windows().get(0).findViewById(R.id.mobilock_other_network);
        ImageView wifi = windows().get(0).findViewById(R.id.mobilock_wifi_network);
        // Each mobile subtype maps to a label: EDGE stays EDGE, GPRS shows 2G, HSPA 3G and LTE 4G.
        int[] subtypes = {NETWORK_TYPE_EDGE, NETWORK_TYPE_GPRS, NETWORK_TYPE_HSPA, NETWORK_TYPE_LTE};
        String[] names = {"EDGE", "2G", "3G", "4G"};
        for (int i = 0; i < names.length; i++) {
            network(TYPE_MOBILE, subtypes[i]);
            assertEquals(names[i], other.getText().toString());
        }
        // Wi-Fi: the icon follows the signal level (of 5), drawn from a timer
        float[] level = {1f, 0.75f, 0.5f, 0.25f};
        int[] icons = {R.drawable.ic_network_wifi_very_good, R.drawable.ic_network_wifi_good,
                R.drawable.ic_network_wifi_okay, R.drawable.ic_network_wifi_weak};
        for (int i = 0; i < level.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(level[i]);
            network(TYPE_WIFI, 0);
            // The Wi-Fi icon is set later, from a timer, so the test polls up to 5 s (100 rounds
            // of 50 ms) instead of asserting right after the broadcast.
            for (int t = 0; t < 100 && icon(wifi) != icons[i]; t++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(icons[i], icon(wifi));
            // On Wi-Fi the network-type text is hidden.
            assertEquals(View.GONE, other.getVisibility());
        }
        network(null, 0);
        assertEquals(R.drawable.ic_network_default, icon(wifi));
    }

    @Test
    public void statusBarSimSignalBars() {
        startService(); // its SIM broadcast found the SIM ready: the bar listens to the strength
        ImageView sim = windows().get(0).findViewById(R.id.mobilock_sim_signalStrength);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // The values probe each boundary: 2 and 99 give 0 bars, 3 and 4 give 1, 5 and 7 give 2, 8
        // and 11 give 3, and 12 gives 4.
        int[] asu = {2, 99, 3, 4, 5, 7, 8, 11, 12};
        int[] bars = {0, 0, 1, 1, 2, 2, 3, 3, 4};
        int[] icons = {R.drawable.ic_signal_cellular_0_bar, R.drawable.ic_signal_cellular_1_bar,
                R.drawable.ic_signal_cellular_2_bar, R.drawable.ic_signal_cellular_3_bar, R.drawable.ic_signal_cellular_4_bar};
        for (int i = 0; i < asu.length; i++) {
            final int gsm = asu[i];
            // The bar's listener reacts to the new strength directly, so no idle is needed before
            // the assert.
            telephony.setSignalStrength(new SignalStrength() {
                @Override
                public int getGsmSignalStrength() {
                    return gsm;
                }
            });
            assertEquals(icons[bars[i]], icon(sim));
        }
        // Without a usable SIM the no-signal icon replaces the bars
        telephony.setSimState(SIM_STATE_ABSENT);
        // The SIM state change is picked up only when this local broadcast makes the bar check
        // again.
        Ui.sendLocalBroadcast(app, IntentFactory.simSignalStrengthIntent());
        idle();
        assertEquals(R.drawable.ic_nosign, icon(sim));
    }

    @Test
    public void exitLauncherRemovesTheStatusBar() {
        startService();
        // The service shows two windows, the status bar being the first.
        assertEquals(2, windows().size());
        View bar = windows().get(0);
        send("com.fenvelia.intent.ACTION_EXIT_LAUNCHER", true);
        assertEquals(0, windows().size());
        // Its receivers, phone-state listener and Wi-Fi refresh timer go with it
        Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        assertFalse(receivers.keySet().stream().anyMatch(r -> r.getClass().getEnclosingClass() == StatusBarView.class));
        // Asks the telephony shadow for listeners on signal strengths, and none may remain.
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(app.getSystemService(TelephonyManager.class)),
                "getListenersForFlags", ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));
        assertFalse(listeners.iterator().hasNext());
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this throw
        // proves the bar cancelled its timer.
        Timer timer = ReflectionHelpers.getField(bar, "timer");
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
