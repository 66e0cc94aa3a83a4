/*
 * Exercises the home screen under Robolectric. start registers the monitor service's binder and
 * builds the activity, and install adds fake launchable apps to the package manager. Other helpers
 * drive the app picker, the app grid, the menu's passcode dialog and local broadcasts. Most
 * actions post work to the main looper, so each helper idles it before the test asserts. Allowed
 * apps and preferences written in one step remain for later steps of the same test, and every
 * built activity is torn down in destroyAll.
 */
package com.fenvelia.mobilock.ui;

import static com.fenvelia.mobilock.commons.LoadersTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.service.MonitorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Home screen: first run and grid, passcode dialog, exit launcher and the icon shake. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every home screen built by start, oldest first; destroyAll walks them in that order.
     */
    private final List<ActivityController<HomeScreenActivity>> controllers = new ArrayList<>();

    /** Starts the home screen; the monitor service hands back its binder as on a device. */
    private HomeScreenActivity start(boolean fromSetup) {
        // Registering the onBind result means bindService connects with that binder; this is
        // redone on every start.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MonitorService.class),
                Robolectric.buildService(MonitorService.class).get().onBind(null));
        Intent intent = new Intent().putExtra("apollo.key.from_setup", fromSetup);
        controllers.add(Robolectric.buildActivity(HomeScreenActivity.class, intent).setup());
        // Idled so the work the activity posted while starting has run before the caller asserts,
        // such as the first-run toast and the fragment.
        idle();
        return controllers.get(controllers.size() - 1).get();
    }

    /** The local broadcast manager outlives a test; the home screens' receivers must not. */
    @After
    public void destroyAll() {
        for (ActivityController<HomeScreenActivity> controller : controllers) {
            // Each controller goes through pause and stop before destroy, the lifecycle order. The
            // final idle runs whatever the teardown posted.
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** Installs an app with a launcher activity; a browser also views http links. */
    private void install(String pkg, boolean browser) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity gets an application source path and then a launcher filter, so it counts
        // among the launchable apps the picker lists.
        pm.addActivityIfNotPresent(main).applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        pm.addIntentFilterForActivity(main, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
        if (browser) {
            IntentFilter view = filter(Intent.ACTION_VIEW, Intent.CATEGORY_BROWSABLE);
            // The http scheme limits the view filter to web links, so only a browser package
            // matches a link intent.
            view.addDataScheme("http");
            pm.addIntentFilterForActivity(main, view);
        }
    }

    private static IntentFilter filter(String action, String category) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        return filter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(AbsListView list, int position) {
        // Clicks the row's own child view with its item id. A child index equals the adapter
        // position only while the list shows from its first row, as these short lists do.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Activities started since the last call, oldest first. */
    private List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Each call pops the newest recorded start, so inserting at index 0 reverses them to
        // oldest first. It also empties the record, so the next call sees only later starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(0, i);
        }
        return intents;
    }

    private List<Intent> localBroadcasts(String action) {
        List<Intent> received = new ArrayList<>();
        // The receiver adds to the returned list as broadcasts arrive, so the list is live:
        // register before the action, idle, then read its size.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received.add(intent); }
        }, new IntentFilter(action));
        return received;
    }

    private static Object shown(HomeScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mContainer);
    }

    private static String savedApps() {
        // Sorting the packages makes the string independent of storage order; two saved apps give
        // "[com.example.browser, com.example.notes]".
        TreeSet<String> saved = new TreeSet<>();
        for (AllowedApp allowed : AllowedApp.all()) {
            saved.add(allowed.getPackageName());
        }
        return saved.toString();
    }

    private static View passcodeDialog(HomeScreenActivity activity) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("password")).getView();
    }

    /** Opens the passcode dialog from the home menu; returns whether it shows the exit warning. */
    private static boolean openPasscode(HomeScreenActivity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        // tv_exit is visible only in the exit form of the dialog, which lets the tests tell the
        // two menu items apart.
        return passcodeDialog(activity).findViewById(R.id.tv_exit).getVisibility() == View.VISIBLE;
    }

    /** Submits the passcode in the open dialog; returns the field's error. */
    private static String submit(HomeScreenActivity activity, String passcode) {
        View view = passcodeDialog(activity);
        EditText field = (EditText) view.findViewById(R.id.et_password);
        field.setText(passcode);
        view.findViewById(R.id.bt_submit).performClick();
        idle();
        // String.valueOf turns a missing error into the text "null", so an accepted passcode can
        // go through this helper too.
        return String.valueOf(field.getError());
    }

    @Test
    public void firstRunPicksAppsThenGridLaunchesThem() throws Exception {
        install("com.example.browser", true);
        install("com.example.game", false);
        install("com.example.notes", false);
        HomeScreenActivity activity = start(false);
        // Nothing is saved yet, so this start is a first run: the welcome toast and then the app
        // picker.
        assertEquals(activity.getString(R.string.home_welcome_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof AppsListFragment);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The list fills asynchronously, so the test waits until all three installed apps are
        // listed.
        waitFor(() -> list.getCount() == 3);

        // Save with no app selected: a message, nothing saved
        activity.findViewById(R.id.mSaveApps).performClick();
        idle();
        assertEquals(activity.getString(R.string.no_apps_selected),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("[]", savedApps());

        // Select all, then untick the game (rows by package: browser, game, notes)
        CheckBox selectAll = (CheckBox) activity.findViewById(R.id.mSelectAll);
        // Select all toggles: three rows checked, then none, then three again before the single
        // tap.
        selectAll.performClick();
        assertEquals(3, list.getCheckedItemCount());
        selectAll.performClick();
        assertEquals(0, list.getCheckedItemCount());
        selectAll.performClick();
        // Unticking one row clears the select-all box while the other two stay checked.
        tap(list, 1);
        assertFalse(selectAll.isChecked());
        assertEquals(2, list.getCheckedItemCount());
        activity.findViewById(R.id.mSaveApps).performClick();
        waitFor(() -> shown(activity) instanceof AppsGridFragment);
        assertEquals("[com.example.browser, com.example.notes]", savedApps());
        // The fragment tagged simple_dialog appears after this first save; the next start shows
        // none.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("simple_dialog"));

        GridView grid = ((AppsGridFragment) shown(activity)).getGridView();
        waitFor(() -> grid.getCount() == 2);
        tap(grid, 1); // by label: browser, notes
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started().get(0).getComponent());
        // Makes the browser the default app, marks it as a browser and gives it a URL. A tap on
        // that grid entry then opens the URL in that package instead of launching the app.
        App.getPrefs().edit().putString("com.fenvelia.apollo.key.default..package", "com.example.browser/com.example.browser.Main")
                .putBoolean("com.fenvelia.apollo.key.default.is.browser.package", true)
                .putString("com.fenvelia.apollo.key.default.browser.url", "http://example.com/").commit();
        tap(grid, 0);
        Intent url = started().get(0);
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://example.com/", url.getDataString());
        assertEquals("com.example.browser", url.getPackage());

        // Next start: no restart dialog, the grid at once, and the default browser opens the URL
        HomeScreenActivity again = start(false);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("simple_dialog"));
        assertTrue(shown(again) instanceof AppsGridFragment);
        // Comparing toUri(0) strings checks action, data and package together against the intent
        // the grid tap produced.
        assertEquals(url.toUri(0), started().get(0).toUri(0));

        // A file URL with a space opens that file, from the grid and at start
        App.getPrefs().edit().putString("com.fenvelia.apollo.key.default.browser.url", "file:///sdcard/my page.html").commit();
        tap(grid, 0);
        // The space arrives as %20 in the data string, the same from a grid tap and from a fresh
        // start.
        assertEquals("file:///sdcard/my%20page.html", started().get(0).getDataString());
        start(false);
        assertEquals("file:///sdcard/my%20page.html", started().get(0).getDataString());
    }

    @Test
    public void startsSavedDefaultAppOnStartAndWhenChanged() {
        // The default app is stored as package and activity class joined by a slash; no install is
        // needed for its launch to be recorded.
        App.getPrefs().edit().putString("com.fenvelia.apollo.key.default..package", "com.example.notes/com.example.notes.Main").commit();
        start(false);
        Intent launched = started().get(0);
        assertEquals(Intent.ACTION_MAIN, launched.getAction());
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), launched.getComponent());
        // With the changed flag set, a pause and resume launches the default app again.
        App.getPrefs().edit().putBoolean("com.fenvelia.apollo.key.package.changed", true).commit();
        controllers.get(0).pause().resume();
        assertEquals(launched.getComponent(), started().get(0).getComponent());
    }

    @Test
    public void notDefaultLauncherOpensLauncherSettingsAndFinishes() {
        // The user's chosen home app is another one
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = filter(Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        // The other home activity becomes the preferred handler for the home filter, with this
        // app's home screen among the candidates, so this app is not the default launcher.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {other, new ComponentName(app, HomeScreenActivity.class)}, other);

        assertTrue(start(false).isFinishing());
        List<Intent> intents = started();
        assertEquals(Settings.ACTION_HOME_SETTINGS, intents.get(0).getAction());
        // Because started() is oldest first, launcher settings open before the landing screen.
        assertEquals(LandingActivity.class.getName(), intents.get(1).getComponent().getClassName());
        assertTrue(intents.get(1).getBooleanExtra("apollo.key.not_default", false));

        // From the setup pages the open LandingActivity is told instead
        List<Intent> notDefault = localBroadcasts("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT");
        assertTrue(start(true).isFinishing());
        intents = started();
        // From setup, only launcher settings open; the landing screen is not started again.
        assertEquals(1, intents.size());
        assertEquals(Settings.ACTION_HOME_SETTINGS, intents.get(0).getAction());
        assertEquals(1, notDefault.size());
    }

    @Test
    public void settingsOpenOnlyAfterTheDefaultOrStoredPasscode() {
        HomeScreenActivity activity = start(false);
        assertFalse(openPasscode(activity, R.id.action_settings));
        // Each wrong entry keeps the dialog open with a field error and starts nothing: a wrong
        // four-digit code, a too short one and an empty one.
        assertEquals(activity.getString(R.string.password_is_invalid), submit(activity, "1111"));
        assertEquals(activity.getString(R.string.password_length_error), submit(activity, "23"));
        assertEquals(activity.getString(R.string.passcode_required_error), submit(activity, ""));
        assertTrue(started().isEmpty());
        // The default passcode opens settings and dismisses the dialog.
        submit(activity, "2323");
        assertEquals(SettingsActivity.class.getName(), started().get(0).getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("password"));

        // A stored passcode replaces the default one
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("access_passcode", "98765").commit();
        openPasscode(activity, R.id.action_settings);
        // The stored passcode is read from the default shared preferences, not App.getPrefs(), and
        // once it is set the default code is refused.
        assertEquals(activity.getString(R.string.password_is_invalid), submit(activity, "2323"));
        assertTrue(started().isEmpty());
        submit(activity, "98765");
        assertEquals(SettingsActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void exitLauncherWithPasscodeOpensLauncherSettingsAndBroadcastsExit() {
        HomeScreenActivity activity = start(false);
        List<Intent> exits = localBroadcasts("com.fenvelia.intent.ACTION_EXIT_LAUNCHER");
        // Set beforehand to show that a successful exit removes this key.
        App.getPrefs().edit().putBoolean("restart_device", true).commit();
        // The exit item opens the same dialog, this time with its exit warning shown.
        assertTrue(openPasscode(activity, R.id.action_exit_launcher));
        submit(activity, "2323");
        assertTrue(activity.isFinishing());
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().get(0).getAction());
        // Exactly one exit broadcast is sent, alongside the launcher-settings start and the
        // activity finishing.
        assertEquals(1, exits.size());
        assertFalse(App.getPrefs().contains("restart_device"));
    }

    @Test
    public void appBlockedBroadcastShakesHomeIcon() {
        HomeScreenActivity activity = start(false);
        View homeIcon = activity.findViewById(android.R.id.home);
        assertNull(homeIcon.getAnimation());
        ShadowChoreographer.setPaused(true); // no frames, so the animation stays on the view
        // The blocked-app broadcast reaches the activity's local receiver once the looper is
        // idled.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.fenvelia.apollo.app.blocked"));
        idle();
        // The shake set on the home icon lasts 400 milliseconds.
        assertEquals(400, homeIcon.getAnimation().getDuration());
    }
}
