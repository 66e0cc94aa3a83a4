/*
 * Entry screen for signing in: it offers Google sign-in, account creation and password sign-in,
 * and sends a device that is already set up to the launcher home. Google sign-in uses a
 * GoogleApiClient that is built in onCreate, connected in onStart and disconnected in onStop.
 * Every sign-in result, silent or interactive, goes to handleSignInResult, which passes the ID
 * token to UserController. The server reply comes back later as a bus event in
 * onGoogleSignInResponse, which is why the activity registers with the bus in onCreate and
 * unregisters in onDestroy. A local broadcast receiver lets launcher events close this screen or
 * warn the user.
 */
package com.fenvelia.mobilock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.controller.UserController;
import com.fenvelia.mobilock.events.GoogleSignInSyncTokenResponseEvent;
import com.fenvelia.mobilock.utils.BundleBuilder;
import com.fenvelia.mobilock.utils.LauncherUtils;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.StringUtils;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.utils.Utils;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

@SuppressWarnings("ConstantConditions")
public class LogInActivity extends AbstractBaseActivity implements View.OnClickListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Request code for the Google sign-in intent; onActivityResult handles only results that carry
     * this code.
     */
    public static final int RC_GOOGLE_SIGN_IN = 19896;

    /**
     * Built once by initGoogleSignIn during onCreate. onStart, onStop and the Google button all
     * use it, so it must exist before onStart runs.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Package-private so the view injector can assign these buttons; they stay null until
     * injection and become null again after reset.
     */
    SignInButton signInWithGoogleButton;
    Button createAccountButton;
    Button signInButton;

    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    LauncherIntentReceiver launcherIntentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setup is finished and the intent has no actionAppRegister extra, the home launcher
        // starts. The method does not return after this call, so the layout, bus and receiver
        // below are still set up.
        if (PrefsHelper.isSetupDone() && !getIntent().hasExtra("actionAppRegister")) {
            launchHomeScreen();
        }

        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Registration lets onGoogleSignInResponse receive the token sync reply.
        BusProvider.INSTANCE.bus.register(this);

        launcherIntentReceiver = new LauncherIntentReceiver(this);
        Ui.registerLocalReceiver(this, launcherIntentReceiver,
                launcherIntentReceiver.createIntentFilter());

        // Click listeners need the buttons injected first. initGoogleSignIn must run here because
        // onStart connects the client it builds.
        setClickListeners();
        initGoogleSignIn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
        // Silent sign-in is tried only if an earlier Google sign-in was recorded. A cached result
        // is handled at once; otherwise the callback handles it when it arrives, so
        // handleSignInResult can run now or later.
        if(PrefsHelper.getGoogleSignInStatus()) {
            OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
            if (pendingResult.isDone()) {
                GoogleSignInResult result = pendingResult.get();
                handleSignInResult(result);
            } else {
                pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult result) {
                        handleSignInResult(result);
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        // Disconnect pairs with connect in onStart; the next onStart connects again.
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate so the bus and local broadcasts stop reaching a
        // destroyed activity.
        BusProvider.INSTANCE.bus.unregister(this);
        Ui.unregisterLocalReceiver(this, launcherIntentReceiver);
        super.onDestroy();
    }

    private void launchHomeScreen() {
        // Missing permissions are checked after the launcher is prepared. A non-empty package name
        // opens a dialog that points to that app's settings instead of launching home. Only when
        // nothing is missing does home start, with apollo.key.from_setup set to true.
        LauncherUtils.prepareLauncher(this);
        String missingPermission = LauncherUtils.getPackageMissingPermissions(this);
        if (StringUtils.isNotEmpty(missingPermission)) {
            showAppSettingsDialog(missingPermission);
        } else {
            Timber.d("Launching home screen");
            Bundle bundle = new BundleBuilder().addBoolean("apollo.key.from_setup",true).getBundle();
            LauncherUtils.launchHome(this, bundle);
        }
    }

    private void setClickListeners() {
        signInWithGoogleButton.setOnClickListener(this);
        createAccountButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    private void initGoogleSignIn() {
        // The ID token and email are requested because handleSignInResult reads getIdToken and
        // getEmail from the account; without requestIdToken the token comes back null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // The builder takes this activity both as the context and as the connection-failure
        // listener.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void showAppSettingsDialog(final String packageName) {
        // The dialog button dismisses the dialog and opens the system App Info page for the
        // package that lacks permissions.
        Ui.showAlertResource(this, R.string.permission_all_not_granted_but_step_skipped_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Launch App Info
                Intent intent = createAppDetailsIntent(packageName);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a package-scheme URI from the name. For example, com.example.app becomes
     * package:com.example.app, the form that the application details settings action reads.
     */
    final Intent createAppDetailsIntent(final String packageName) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        return intent;
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // Checks run in this order: network, then result success, then a non-null ID token. Each
        // failure shows its own message, and nothing is sent.
        if(Utils.isNetworkConnected(LogInActivity.this)) {
            if (result.isSuccess()) {
                String googleIdToken = result.getSignInAccount().getIdToken();
                // With a token, progress shows and the token is synced. The email and the sign-in
                // flag are saved at once, before the server replies; onGoogleSignInResponse hides
                // the progress later.
                if(googleIdToken != null) {
                    showProgress();
                    UserController.getInstance().syncGoogleIdToken(this, googleIdToken);
                    PrefsHelper.setRegisteredEmail(result.getSignInAccount().getEmail());
                    PrefsHelper.setGoogleSignInStatus(true);
                } else
                    Toast.makeText(this, getString(R.string.google_signin_limit_exceed_error), Toast.LENGTH_SHORT).show();
            } else {
                Utils.showSnackBar(LogInActivity.this, getString(R.string.google_signin_failed));
            }
        } else {
            Utils.showSnackBar(LogInActivity.this, getString(R.string.unable_to_connect));
        }
    }

    @Override
    public void onClick(View v) {
        // Every button needs a network connection first; offline, no screen opens and only a
        // snackbar appears.
        if(Utils.isNetworkConnected(LogInActivity.this)) {
            switch (v.getId()) {
                case R.id.bt_google_sign_in:
                    // The Google result returns through onActivityResult with RC_GOOGLE_SIGN_IN.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
                    break;
                case R.id.bt_sign_in:
                    startActivity(new Intent(this, SignInActivity.class));
                    break;
                case R.id.bt_create_account:
                    startActivity(new Intent(this, CreateAccountActivity.class));
                    break;
            }
        } else {
            Utils.showSnackBar(LogInActivity.this, getString(R.string.unable_to_connect));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows the Play services error text as a snackbar; no resolution is attempted.
        Utils.showSnackBar(LogInActivity.this,connectionResult.getErrorMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Tag","Connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("Tag","Connection suspended");
    }

    /**
     * Reacts to two launcher actions: the ready action finishes the activity, and the not-default
     * action shows an alert on it.
     */
    public class LauncherIntentReceiver extends BroadcastReceiver {
        private final LogInActivity activity;

        public LauncherIntentReceiver(LogInActivity activity) {
            this.activity = activity;
        }

        public IntentFilter createIntentFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_READY");
            intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT");
            return intentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Intents without an action return here, before the string comparisons.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if ("com.fenvelia.intent.ACTION_LAUNCHER_READY".equals(action)) {
                activity.finish();
            } else if ("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT".equals(action)) {
                Ui.showAlert(activity, R.string.lock_launcher_not_default);
            }
        }
    }

    /**
     * Bus reply to the token sync started in handleSignInResult. On success, the event message is
     * passed as googleUserIdToken to CreateAccountAdditionalActivity. On failure, the saved email
     * is cleared and the Google sign-in flag set earlier is left as it is.
     */
    @Subscribe
    public void onGoogleSignInResponse(GoogleSignInSyncTokenResponseEvent event){
        hideProgress();
        if(event.isSuccess())
            startActivity(new Intent(LogInActivity.this, CreateAccountAdditionalActivity.class)
                    .putExtra("googleUserIdToken", event.getMessage()));
        else {
            Utils.showSnackBar(this,getString(R.string.google_signin_sync_token_failed));
            PrefsHelper.setRegisteredEmail("");
        }
    }

    /**
     * Public, with a View parameter, so it can be bound from a layout's onClick attribute. It
     * opens the terms page through ACTION_VIEW.
     */
    public void showTermsAndConditions(View view) {
        String url = "https://app-vendor.example/standalone-privacy-policy";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
