/*
 * Covers the settings area. SettingsActivity announces itself by local broadcast, sets a
 * preference flag, routes each button to its screen and stores a trimmed passcode.
 * ManageAppsActivity edits the allowed-app list and drops a default app that is no longer allowed.
 * BackgroundImageActivity hands off to a wallpaper chooser and finishes on its result.
 * AboutUsActivity shows the version and registered email and leads to the upgrade screen and the
 * store.
 */
package com.fenvelia.mobilock.ui;

import static com.fenvelia.mobilock.commons.LoadersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.*;

import com.fenvelia.mobilock.*;
import com.fenvelia.mobilock.commons.Constants;
import com.fenvelia.mobilock.models.AllowedApp;
import com.fenvelia.mobilock.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void settingsOpensEachScreenAndSavesPasscode() {
        List<String> received = new ArrayList<>();
        // Registered before the activity is built, so the broadcast sent during creation is caught
        // once the main looper is idled.
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(Constants.ACTION_USER_ON_SETTINGS));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertTrue(App.getPrefs().getBoolean(Constants.KEY_USER_ON_SETTINGS_PAGE, false));

        String started = "";
        for (int id : new int[]{R.id.bt_manage_apps, R.id.bt_default_apps, R.id.bt_background_image, R.id.bt_about_us}) {
            settings.findViewById(id).performClick();
            // Short class names are concatenated so one assertion checks all four screens in
            // button order.
            started += shadowOf(settings).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertEquals(".ui.ManageAppsActivity.ui.DefaultAppsActivity.ui.BackgroundImageActivity.ui.AboutUsActivity", started);

        EditText passcode = (EditText) settings.findViewById(R.id.et_passcode);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // A whitespace-only entry counts as empty: it gets a field error and no passcode is
        // stored.
        passcode.setText("  ");
        settings.findViewById(R.id.bt_save_passcode).performClick();
        assertEquals(settings.getString(R.string.passcode_required_error), passcode.getError().toString());
        assertFalse(prefs.contains("access_passcode"));
        // Surrounding spaces are trimmed before the passcode is saved.
        passcode.setText(" 4321 ");
        settings.findViewById(R.id.bt_save_passcode).performClick();
        assertEquals("4321", prefs.getString("access_passcode", null));
    }

    @Test
    public void manageAppsChangesAllowedApps() throws Exception {
        install("ex.alpha", "Alpha", "Main");
        install("ex.mail", "Mail", "Main");
        install("ex.zeta", "Zeta", "Main");
        new AllowedApp("ex.alpha").save();
        new AllowedApp("ex.zeta").save();
        // The default app is alpha's Main activity, stored as package and class joined by a slash.
        App.getPrefs().edit().putString(Constants.KEY_APPS_DEFAULT_ACTIVITY, "ex.alpha/Main").commit();
        ManageAppsActivity activity = Robolectric.buildActivity(ManageAppsActivity.class).setup().get();
        ManageAppsListFragment fragment = (ManageAppsListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.manage_apps_container);
        ListView list = fragment.getListView();
        waitFor(() -> list.getCount() == 3);
        // Rows follow package order: alpha, mail, zeta. The two allowed apps start checked.
        assertTrue(list.isItemChecked(0) && !list.isItemChecked(1) && list.isItemChecked(2));

        // Nothing checked: refused, rows kept.
        fragment.selectAllBox.performClick();
        fragment.selectAllBox.performClick();
        fragment.saveButton.performClick();
        assertEquals(activity.getString(R.string.select_at_least_one_app),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("[ex.alpha, ex.zeta]", rows());

        // With nothing checked, these clicks check mail and zeta by position; no row view is
        // needed.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        fragment.saveButton.performClick();
        // Saving finishes the activity asynchronously, so the test waits for it.
        waitFor(activity::isFinishing);
        assertEquals("[ex.mail, ex.zeta]", rows());
        assertFalse("default app no longer allowed", App.getPrefs().contains(Constants.KEY_APPS_DEFAULT_ACTIVITY));
        // Saved again with Mail deselected: only what is checked now
        list.performItemClick(null, 1, 1);
        fragment.saveButton.performClick();
        // The second save is asynchronous too, so the test waits until the stored rows match.
        waitFor(() -> rows().equals("[ex.zeta]"));
    }

    @Test
    public void wallpaperChooserResult() {
        // CANCELED runs first because toasts are not reset between passes; a success toast from an
        // earlier OK pass would still be the latest.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            BackgroundImageActivity activity = Robolectric.buildActivity(BackgroundImageActivity.class).setup().get();
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            // The result carries no data, and the activity finishes for either code.
            shadowOf(activity).receiveResult(chooser, result, null);
            assertTrue(activity.isFinishing());
            assertEquals(result == Activity.RESULT_OK ? "Wallpaper Changed Successfully!!" : null,
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutLeadsToUpgradeAndStore() {
        PrefsHelper.setRegisteredEmail("ann@example.com");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version name and code appear next to the registered email.
        assertEquals("1.0-(1) ann@example.com", about.versionView.getText() + " " + about.emailView.getText());
        about.findViewById(R.id.upgrade).performClick();
        UpgradeToPro pro = Robolectric.buildActivity(UpgradeToPro.class, shadowOf(about).getNextStartedActivity())
                .setup().get();
        assertEquals(3, pro.indicator.getChildCount());
        // Three seconds of main-looper time move the pager from the first page to the second on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pro.pager.getCurrentItem());

        pro.findViewById(R.id.store).performClick();
        // The store button opens a market-scheme link.
        assertEquals("market", shadowOf(pro).getNextStartedActivity().getScheme());
    }
}
