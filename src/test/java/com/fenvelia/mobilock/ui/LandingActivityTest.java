/*
 * Checks LandingActivity's setup pages: the pager's two pages and the Next/Done button that moves
 * through them. It also checks the alert asking for the app to become the default launcher, and
 * the local broadcasts that reshow that alert or close the screen. start builds the activity, runs
 * its posted work and clears the recorded home-screen start, so each test sees only the starts its
 * own clicks cause.
 */
package com.fenvelia.mobilock.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelia.mobilock.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The setup pages. */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    /**
     * Set by start in each test and destroyed after it.
     */
    private ActivityController<LandingActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void nextShowsLauncherSetupThenDoneStartsHome() {
        LandingActivity activity = start(new Intent());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mPager);
        TextView next = (TextView) activity.findViewById(R.id.mNext);
        // The tab views sit inside the first child of mTabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mTabs)).getChildAt(0);
        assertEquals("Welcome", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Launcher setup", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Next", next.getText().toString());

        next.performClick();
        idle();
        // Next on the first page moves to the second and relabels the button Done, without
        // starting anything.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Done", next.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // LauncherSetupFragment's steps: each numbered, 2 and 3 with the inline icon.
        for (int id : new int[]{R.id.mStep1, R.id.mStep2, R.id.mStep3}) {
            TextView step = (TextView) activity.findViewById(id);
            assertNotNull(step.getCompoundDrawables()[0]);
            assertTrue(id == R.id.mStep1
                    || ((Spanned) step.getText()).getSpans(0, step.length(), ImageSpan.class).length == 1);
        }
        // Paging back relabels the button Next. Returning to page 1 restores Done before the final
        // click.
        pager.setCurrentItem(0);
        idle();
        assertEquals("Next", next.getText().toString());
        pager.setCurrentItem(1);
        idle();

        next.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is told it comes from setup.
        assertTrue(home.getBooleanExtra("apollo.key.from_setup", false));
    }

    @Test
    public void notDefaultAlertAndLauncherBroadcasts() {
        LandingActivity activity = start(new Intent().putExtra("apollo.key.not_default", true));
        String message = activity.getString(R.string.alert_set_default_launcher);
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The extra is removed from the intent once the alert has shown.
        assertFalse(activity.getIntent().hasExtra("apollo.key.not_default"));

        // Reset so the next assertion sees a dialog raised by the broadcast, not the one from
        // start.
        ShadowAlertDialog.reset();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT"));
        idle();
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The not-default broadcast only reshows the alert; the ready broadcast is what finishes
        // the screen.
        assertFalse(activity.isFinishing());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.fenvelia.intent.ACTION_LAUNCHER_READY"));
        idle();
        assertTrue(activity.isFinishing());
    }

    private LandingActivity start(Intent intent) {
        controller = Robolectric.buildActivity(LandingActivity.class, intent).setup();
        idle();
        // The app is Robolectric's only home app: onCreate has started the home screen already.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
