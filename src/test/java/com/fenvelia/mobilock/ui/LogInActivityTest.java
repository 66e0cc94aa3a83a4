/*
 * Checks LogInActivity's buttons under Robolectric. Each click's started intent is read back
 * through the activity's shadow, whose getNextStartedActivity removes what it returns, so each
 * assertion sees only the click just before it. A second test marks setup done and shows the
 * screen going straight to the home screen, then finishing on the ready broadcast.
 */
package com.fenvelia.mobilock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen's buttons, the policy link and the shortcut to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {
    @Test
    public void buttonsOpenTheirScreens() {
        ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
        LogInActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.bt_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bt_create_account).performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bt_google_sign_in).performClick();
        // The Google button starts its sign-in request by action, not by component.
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, shadow.getNextStartedActivity().getAction());
        activity.findViewById(R.id.tv_terms).performClick();
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms link opens as a view intent for the policy page.
        assertEquals("https://app-vendor.example/standalone-privacy-policy", terms.getDataString());

        // Without a network a button only says so
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.bt_sign_in).performClick();
        assertEquals(activity.getString(R.string.unable_to_connect), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void setupDoneGoesStraightHome() {
        PrefsHelper.markSetupDone();
        ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
        // With setup done, the screen starts the home screen while it is being created, before any
        // click.
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("apollo.key.from_setup", false));
        // The home screen's ready broadcast closes the log-in screen
        Ui.sendLocalBroadcast(controller.get(), new Intent("com.fenvelia.intent.ACTION_LAUNCHER_READY"));
        // LocalBroadcastManager delivers through the main looper, so it is idled before checking
        // that the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
