/*
 * Tests picking the default app on DefaultAppsActivity, using LoadersTest's install and waitFor to
 * fake two allowed launchers, one of which also handles browsable http views. Clicking a plain
 * app's row stores it as the default at once. A browser row opens the "url" dialog instead, and
 * the activity, URL and browser flag are saved only on submit. open waits until the list
 * fragment's items are loaded before taking its ListView.
 */
package com.fenvelia.mobilock.ui;

import static com.fenvelia.mobilock.commons.Constants.*;
import static com.fenvelia.mobilock.commons.LoadersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.*;

import com.fenvelia.mobilock.*;
import com.fenvelia.mobilock.models.AllowedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultAppsTest {
    ActivityController<DefaultAppsActivity> controller;
    ListView list;

    private void open() throws Exception {
        controller = Robolectric.buildActivity(DefaultAppsActivity.class).setup();
        DefaultAppsListFragment fragment = (DefaultAppsListFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        waitFor(() -> !fragment.items.isEmpty());
        list = fragment.getListView();
    }

    private boolean radio(int row) {
        // Builds a fresh row view from the adapter, so the radio shows the adapter's current state
        // rather than a stale on-screen view.
        return ((RadioButton) list.getAdapter().getView(row, null, list).findViewById(R.id.default_app_radio)).isChecked();
    }

    /** Clicks a row (0: ex.web's Browser, 1: Mail); is its radio checked then? */
    private boolean click(int row) {
        // The item id passed equals the row position, and no view is given.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return radio(row);
    }

    private UrlDialogFragment urlDialog() {
        return (UrlDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("url");
    }

    private EditText enter(String url, int button) {
        EditText field = (EditText) urlDialog().getView().findViewById(R.id.et_url);
        field.setText(url);
        urlDialog().getView().findViewById(button).performClick();
        // Idling lets the dialog's save or dismissal run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    @Test
    public void pickAppOrBrowserWithUrlAndClear() throws Exception {
        install("ex.mail", "Mail", "Mail");
        install("ex.web", "Web", "Browser");
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_BROWSABLE);
        // Only ex.web gets a VIEW/BROWSABLE http filter, which is what makes its row a browser.
        browsable.addDataScheme("http");
        shadowOf(App.getContext().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("ex.web", "Browser"), browsable);
        new AllowedApp("ex.mail").save();
        new AllowedApp("ex.web").save();
        SharedPreferences prefs = App.getPrefs();
        open();

        // Row 1 is Mail. Clicking it checks its radio and stores "package/activity".
        assertTrue(click(1));
        assertEquals("ex.mail/Mail", prefs.getString(KEY_APPS_DEFAULT_ACTIVITY, null));
        // Tearing the activity down shows the set-default toast, and reopening it shows the radio
        // still checked, read back from the preferences.
        controller.pause().stop().destroy();
        assertEquals(App.getContext().getString(R.string.set_default_message), ShadowToast.getTextOfLatestToast());
        open();
        assertTrue(radio(1));

        // A browser asks for its URL first; the former default is gone meanwhile, and redrawn so.
        int[] redraws = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // Clicking the browser row leaves it unchecked, removes the old default and notifies the
        // adapter exactly once.
        assertFalse(click(0));
        assertEquals(1, redraws[0]);
        assertFalse(prefs.contains(KEY_APPS_DEFAULT_ACTIVITY));
        // Blank input sets the required error and keeps the dialog open.
        EditText field = enter("  ", R.id.bt_url_submit);
        assertEquals(App.getContext().getString(R.string.url_dialog_required), field.getError().toString());
        enter("example.com", R.id.bt_url_submit);
        assertNull(urlDialog());
        assertEquals("ex.web/Browser", prefs.getString(KEY_APPS_DEFAULT_ACTIVITY, null));
        assertEquals("http://example.com", prefs.getString(KEY_APPS_DEFAULT_BROWSER_URL, null));
        assertTrue(prefs.getBoolean(KEY_APPS_DEFAULT_IS_PACKAGE_BROWSER, false));

        // The chosen row clicked again leaves no default; a file URL is kept; cancel saves nothing.
        assertFalse(click(0));
        assertFalse(prefs.contains(KEY_APPS_DEFAULT_ACTIVITY) || prefs.contains(KEY_APPS_DEFAULT_IS_PACKAGE_BROWSER));
        // A file URL is stored exactly as typed.
        click(0);
        enter("file:///sdcard/page.html", R.id.bt_url_submit);
        assertEquals("file:///sdcard/page.html", prefs.getString(KEY_APPS_DEFAULT_BROWSER_URL, null));
        // The first click clears the file-URL default and the second opens the dialog again.
        // Cancelling it then leaves no default.
        click(0);
        click(0);
        enter("example.net", R.id.bt_url_cancel);
        assertNull(urlDialog());
        assertFalse(prefs.contains(KEY_APPS_DEFAULT_ACTIVITY));
    }
}
