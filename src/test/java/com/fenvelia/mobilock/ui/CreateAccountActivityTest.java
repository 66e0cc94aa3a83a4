/*
 * Fills the sign-up form, clicks the button and checks the outcome against a local AccountServer
 * listening on the port of the base_url string, so the app's requests travel over real HTTP. await
 * polls an outcome while pumping the main looper, since replies arrive asynchronously. call
 * reaches the server directly to verify what it stored.
 */
package com.fenvelia.mobilock.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import accountserver.AccountServer;
import com.fenvelia.mobilock.R;

import java.net.*;
import java.util.Scanner;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Create an account. The static helpers serve GoogleSignInTest too. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {
    /**
     * The fields in the order signUp fills them: values[i] goes into FIELDS[i]. Passing fewer
     * values leaves the later fields as they were.
     */
    private static final int[] FIELDS = {R.id.input_full_name, R.id.input_email, R.id.input_password,
            R.id.input_confirm_password, R.id.input_mobile_number};
    private AccountServer server;
    private ActivityController<CreateAccountActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity, so it is listening by the time the form is
        // submitted.
        server = startServer();
        controller = Robolectric.buildActivity(CreateAccountActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void signUpOpensSetupThenTakenEmailShowsServerError() throws Exception {
        signUp("Ann Lee", "ann@example.com", "secret123", "secret123", "5551234");
        // Sign-up answers asynchronously, so await polls up to 10 s for the started activity.
        Intent next = await(() -> shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // The server has the account as typed: sign in with it, then read it back.
        String token = call("POST", "sign_in.json", null,
                "{\"email\":\"ann@example.com\",\"password\":\"secret123\"}").getString("authentication_token");
        // An empty update returns the stored user, which is used to read back the name and contact
        // number.
        JSONObject user = call("PUT", "update.json", token, "{}").getJSONObject("user");
        assertEquals("Ann Lee", user.getString("name"));
        assertEquals("5551234", user.getString("contact_no"));

        // With no values given, the form still holds the same data, so resubmitting it hits the
        // duplicate email, and the server's message appears as a toast.
        signUp();
        assertEquals("Email has already been taken", await(ShadowToast::getTextOfLatestToast));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void ruleMessagesInOrder() {
        // Each case breaks one rule while the earlier ones hold, so every toast shows the first
        // failing check. The mobile field stays empty throughout.
        String[][] cases = {{"", "a@b.co", "secret12", "secret12", "Please enter your full name"},
                {"Ann", "", "secret12", "secret12", "Please enter your email"},
                {"Ann", "a@b", "secret12", "secret12", "Please enter a valid email"},
                {"Ann", "a@b.co", "short", "short", "Password must be at least 8 characters"},
                {"Ann", "a@b.co", "secret12", "secret13", "Passwords do not match"}};
        for (String[] c : cases) {
            signUp(c[0], c[1], c[2], c[3]);
            // Validation toasts appear synchronously, with no await.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void showPasswordBoxTogglesBothPasswordFields() {
        for (boolean shown : new boolean[]{true, false}) {
            // Each click flips both password fields: first to plain text, then masked again.
            controller.get().findViewById(R.id.check_password).performClick();
            for (int i = 2; i < 4; i++) {
                EditText field = (EditText) controller.get().findViewById(FIELDS[i]);
                assertEquals(!shown, field.getTransformationMethod() instanceof PasswordTransformationMethod);
            }
        }
    }

    private void signUp(String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) controller.get().findViewById(FIELDS[i])).setText(values[i]);
        }
        // Clearing earlier toasts means the latest toast read afterwards can only come from this
        // click.
        ShadowToast.reset();
        controller.get().findViewById(R.id.btn_sign_up).performClick();
    }

    static AccountServer startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The server takes the port from base_url, so the app's configured URL reaches it
        // unchanged.
        return AccountServer.start(Uri.parse(context.getString(R.string.base_url)).getPort());
    }

    static <T> T await(Supplier<T> outcome) throws InterruptedException {
        T value = outcome.get();
        // Returns null if the outcome is still null after 200 tries of 50 ms, and callers assert
        // on the value.
        for (int i = 0; i < 200 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            value = outcome.get();
        }
        return value;
    }

    /** A request straight to the server, as another client would send it. */
    static JSONObject call(String method, String path, String token, String body) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + "api/v1/free_app_users/" + path).openConnection();
        c.setRequestMethod(method);
        // Every request writes a body, so even the update carries "{}".
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Token " + token);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Any status outside 2xx fails the test, with the path as the message.
        assertEquals(path, 2, c.getResponseCode() / 100);
        // The "\\A" delimiter makes Scanner return the whole response body as one token.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
