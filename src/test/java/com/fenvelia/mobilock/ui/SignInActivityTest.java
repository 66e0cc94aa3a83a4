package com.fenvelia.mobilock.ui;

import static com.fenvelia.mobilock.commons.LoadersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;

/** Sign in, SignInActivity's rules and server errors; the forgotten-password path. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every message the server's mailer receives, in order; the reset tests read the mailed code
     * from the first one.
     */
    private final List<String> mails = new ArrayList<>();
    /**
     * Controllers of all activities built by start(), kept so tearDown can destroy each one and
     * none outlive a test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private AccountServer server;
    private SignInActivity signIn;

    @Before
    public void setUp() throws Exception {
        // Gives Settings.Secure.ANDROID_ID a fixed value before any activity is created, so every
        // run sees the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // base_url must name an explicit port: Uri.getPort() gives -1 when it has none.
        server = AccountServer.start(Uri.parse(app.getString(R.string.base_url)).getPort(), mails::add);
        // The account is made on the server stand-in directly: sign-up has its own test
        HttpURLConnection http = (HttpURLConnection) new URL(app.getString(R.string.base_url)
                + "api/v1/free_app_users/sign_up.json").openConnection();
        // setDoOutput turns the request into a POST, the only method the server accepts for
        // sign_up.json.
        http.setDoOutput(true);
        http.getOutputStream().write(("{\"user\":{\"email\":\"ann@example.com\",\"password\":\"secret123\","
                + "\"password_confirmation\":\"secret123\"}}").getBytes("UTF-8"));
        // getResponseCode sends the request; 201 proves the account exists before any test runs.
        assertEquals(201, http.getResponseCode());
        // Started after the sign-up so the activity never runs before the account exists.
        signIn = start(SignInActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        // Every controller in started is destroyed, including activities a test opened itself
        // through start().
        server.stop();
        started.forEach(ActivityController::destroy);
    }

    @Test
    public void signInOpensLandingScreen() throws Exception {
        signIn("ann@example.com", "secret123");
        assertOpens(LandingActivity.class, next(signIn));
        // The signed-in email must also be persisted, as read back through PrefsHelper.
        assertEquals("ann@example.com", PrefsHelper.getRegisteredEmail());
    }

    @Test
    public void rulesReportTheFirstFailingRuleInOrder() throws Exception {
        // Each call overwrites both fields and clicks sign-in; the toast names only the first
        // failing rule: empty email, then an invalid email such as 'ann@example', then an empty
        // password, then a too-short one.
        signIn("", "");
        assertToast(app.getString(R.string.error_email_required));
        signIn("ann@example", "");
        assertToast(app.getString(R.string.error_email_required_valid));
        signIn("ann@example.com", "");
        assertToast(app.getString(R.string.error_password_required));
        // The keyboard's Done key validates too
        type(signIn, R.id.et_password, "short").onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertToast(app.getString(R.string.error_password_required_valid));
        // None of the four attempts may have started a screen.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        signIn("ann@example.com", "wrongpass1");
        // The toast carries the server's error_message text for the 401 answer, not a string
        // resource.
        assertToast("Invalid email or password");
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithMailedPin() throws Exception {
        recoveryDialog("ann@example.com");
        Intent recovery = next(signIn);
        assertOpens(RecoveryActivity.class, recovery);
        assertEquals("ann@example.com", recovery.getStringExtra("email"));
        // The PIN is whatever follows the last space of the first mail: the greedy regex strips
        // everything up to it, so '... reset code is 042317' leaves '042317'.
        Intent reset = submitPin(recovery, mails.get(0).replaceAll(".* ", ""));
        assertOpens(PasswordResetActivity.class, reset);
        // next() waits for the screen opened once the server has accepted the new password.
        Intent after = next(submitPasswords(reset, "newsecret9", "newsecret9"));
        assertToast(app.getString(R.string.password_reset_successful));
        assertOpens(SignInActivity.class, after);

        // Replaces the field, so the signIn() helper now works on the SignInActivity the reset
        // screen asked for.
        signIn = start(SignInActivity.class, after);
        // Succeeding with the new password proves the reset reached the server.
        signIn("ann@example.com", "newsecret9");
        assertOpens(LandingActivity.class, next(signIn));
    }

    @Test
    public void recoveryErrorsAreShown() throws Exception {
        DialogFragment dialog = recoveryDialog("");
        // An empty email shows up as an error on the dialog's email field rather than as a toast.
        assertNotNull(((EditText) dialog.getView().findViewById(R.id.et_recover_email)).getError());
        recoveryDialog("bob@example.com");
        // An unknown email gets the server's 404 error_message.
        assertToast("No account with this email");
        assertNull(shadowOf(signIn).getNextStartedActivity());

        recoveryDialog("ann@example.com");
        Intent recovery = next(signIn);
        RecoveryActivity pinScreen = start(RecoveryActivity.class, recovery);
        click(pinScreen.findViewById(R.id.bt_recovery_submit));
        // Submitting with an empty PIN sets an error on the PIN field.
        assertNotNull(((EditText) pinScreen.findViewById(R.id.et_pin)).getError());
        // A six-digit PIN that cannot match the mailed one: if the code ends in 000000 it is
        // 000000, so 111111 is used instead.
        String wrongPin = mails.get(0).endsWith("000000") ? "111111" : "000000";
        // The wrong PIN still leads to PasswordResetActivity; the server rejects it only when the
        // passwords are submitted, and RecoveryActivity is then reopened.
        Intent again = next(submitPasswords(submitPin(recovery, wrongPin), "newsecret9", "newsecret9"));
        assertToast("Invalid reset code");
        assertOpens(RecoveryActivity.class, again);
        // The reopened screen gets the same email extra.
        assertEquals("ann@example.com", again.getStringExtra("email"));
    }

    @Test
    public void resetScreenChecksThePasswords() throws Exception {
        // A hand-built intent is enough here, since both cases end in a toast from a string
        // resource and start no screen.
        Intent reset = new Intent().putExtra("email", "ann@example.com").putExtra("pin", "123456");
        assertNull(shadowOf(submitPasswords(reset, "short", "short")).getNextStartedActivity());
        assertToast(app.getString(R.string.password_length_spec_error));
        // Passwords long enough but differing by one character fail the confirmation rule.
        assertNull(shadowOf(submitPasswords(reset, "newsecret9", "newsecret8")).getNextStartedActivity());
        assertToast(app.getString(R.string.confirm_password));
    }

    /**
     * Always overwrites both fields, so passing empty strings clears earlier input.
     */
    private void signIn(String email, String password) {
        type(signIn, R.id.et_email, email);
        type(signIn, R.id.et_password, password);
        click(signIn.findViewById(R.id.bt_signin));
    }

    private DialogFragment recoveryDialog(String email) {
        click(signIn.findViewById(R.id.tv_reset_password));
        // click() has already idled the main looper, so the dialog added under the
        // 'recover_password' tag is committed and has its view.
        DialogFragment dialog = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("recover_password");
        ((EditText) dialog.getView().findViewById(R.id.et_recover_email)).setText(email);
        click(dialog.getView().findViewById(R.id.bt_recover_submit));
        return dialog;
    }

    /**
     * Starts a new RecoveryActivity for the intent each time and returns, after waiting, the
     * intent it starts next.
     */
    private Intent submitPin(Intent recovery, String pin) throws InterruptedException {
        RecoveryActivity screen = start(RecoveryActivity.class, recovery);
        type(screen, R.id.et_pin, pin);
        click(screen.findViewById(R.id.bt_recovery_submit));
        return next(screen);
    }

    /**
     * Returns the screen rather than an intent, as callers either wait for its next intent or
     * assert that none was started.
     */
    private PasswordResetActivity submitPasswords(Intent reset, String password, String confirmation) {
        PasswordResetActivity screen = start(PasswordResetActivity.class, reset);
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_confirm_password, confirmation);
        click(screen.findViewById(R.id.btn_submit));
        return screen;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static EditText type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so the handlers' UI work has finished
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // The intent must name a component explicitly; one without a component gives a
        // NullPointerException here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast with the same text left by an earlier step
        // would pass at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued while waiting; getNextStartedActivity
        // then removes it, so each started intent is returned only once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
