/*
 * Drives Google sign-in end to end under Robolectric. signIn clicks the log-in screen's Google
 * button and answers the captured request with a chosen account result. next() then reports either
 * the activity that follows or, if a toast appeared, null. A local account server runs for each
 * test, and every activity built through start is destroyed in tearDown. The tests fill the
 * additional-details form and read the saved details back from the server, or check the toast for
 * each way sign-in can fail.
 */
package com.fenvelia.mobilock.ui;

import static com.fenvelia.mobilock.ui.CreateAccountActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import accountserver.AccountServer;
import com.fenvelia.mobilock.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Google sign-in, then the additional-details form. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private AccountServer server;
    /**
     * Built by the first signIn in a test and reused by later calls, so signInFailures clicks the
     * same log-in screen three times.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        controllers.forEach(ActivityController::destroy);
        server.stop();
    }

    @Test
    public void googleSignInThenDetailsOpensSetup() throws Exception {
        Intent additional = signIn("gail@example.com", "id-token-of-gail");
        assertEquals(CreateAccountAdditionalActivity.class.getName(), additional.getComponent().getClassName());

        Activity details = start(CreateAccountAdditionalActivity.class, additional);
        ((EditText) details.findViewById(R.id.input_company_name)).setText("Acme");
        ((EditText) details.findViewById(R.id.input_mobile_number)).setText("5550000");
        details.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(LandingActivity.class.getName(), next().getComponent().getClassName());
        // The details are on the Google account, read back with the form's token.
        JSONObject user = call("PUT", "update.json", additional.getStringExtra("googleUserIdToken"), "{}")
                .getJSONObject("user");
        assertEquals("Acme", user.getString("organisation_name"));
        assertEquals("5550000", user.getString("contact_no"));
    }

    @Test
    public void signInFailures() throws Exception {
        // A result with no extras carries no account, so the app toasts before contacting the
        // server.
        assertNull(signIn(null, null));
        assertEquals("Google sign-in failed", ShadowToast.getTextOfLatestToast());
        assertNull(signIn("gail@example.com", "")); // a token the server refuses
        assertEquals("Could not register the Google account with the server", ShadowToast.getTextOfLatestToast());

        // A server that answers 2xx without the token fails the same way
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost",
                Uri.parse(login.getString(R.string.base_url)).getPort()), 0);
        empty.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "{}", a success body that holds no token.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        empty.start();
        try {
            assertNull(signIn("gail@example.com", "id-token-of-gail"));
            assertEquals("Could not register the Google account with the server", ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void additionalDetailsBranches() throws Exception {
        Activity details = start(CreateAccountAdditionalActivity.class, new Intent().putExtra("googleUserIdToken", "x"));
        details.findViewById(R.id.btn_sign_up).performClick(); // both fields empty: nothing to send
        assertEquals(LandingActivity.class.getName(), next().getComponent().getClassName());
        ((EditText) details.findViewById(R.id.input_mobile_number)).setText("5550000");
        // Cleared so next() waits for this click's outcome instead of returning null at once on
        // the earlier toast.
        ShadowToast.reset();
        details.findViewById(R.id.btn_sign_up).performClick(); // the server refuses the token
        assertNull(next());
        assertEquals("Sign-in failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    private Activity start(Class<? extends Activity> type, Intent intent) {
        // setup() carries the activity through create, start and resume; the controller is kept so
        // tearDown can destroy it.
        controllers.add(Robolectric.buildActivity(type, intent).setup());
        return controllers.get(controllers.size() - 1).get();
    }

    /** Clicks the Google button and answers the request with an account, or none. */
    private Intent signIn(String email, String idToken) throws Exception {
        // Any toast left from an earlier call would make next() return null at once, so it is
        // cleared first.
        ShadowToast.reset();
        login = login != null ? login : start(LogInActivity.class, null);
        login.findViewById(R.id.bt_google_sign_in).performClick();
        // The click starts the sign-in request for a result. Its intent is needed to address
        // receiveResult, and clearing the record keeps next() from returning the request itself.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).clearNextStartedActivities();
        // A null email builds an empty result, the no-account case. Otherwise the email and ID
        // token go in as extras; an empty token is one the server refuses.
        Intent result = email == null ? new Intent() : new Intent().putExtra(GoogleSignInAccount.EXTRA_EMAIL, email)
                .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, idToken);
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
        return next();
    }

    /** The next started activity; null once a toast shows instead. */
    private static Intent next() throws InterruptedException {
        Intent none = new Intent();
        // Polled through await: the supplier yields the sentinel once any toast has text, and
        // otherwise the next started activity, which stays null while nothing has started.
        Intent next = await(() -> ShadowToast.getTextOfLatestToast() != null ? none
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Comparing by identity with the sentinel, not equals, picks out the toast case and maps
        // it to null.
        return next == none ? null : next;
    }
}
