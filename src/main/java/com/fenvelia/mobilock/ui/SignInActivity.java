/*
 * Signs a user in with email and password, or starts password recovery, and opens the landing or
 * recovery screen when the request succeeds. Taps and the keyboard Done key go through a network
 * check and then Saripaar validation; onValidationSucceeded starts the sign-in call, and the
 * answer comes back as an Otto event handled in onSignInResponse. Recovery starts from
 * RecoverPasswordFragment's callback and ends in onForgetPasswordResponse. The activity stays on
 * the shared bus from onCreate to onDestroy, and both response handlers hide the progress shown
 * before each request.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.controller.UserController;
import com.fenvelia.mobilock.events.ForgetPasswordResponseEvent;
import com.fenvelia.mobilock.events.SignInResponseEvent;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Utils;
import com.squareup.otto.Subscribe;

public class SignInActivity extends AbstractBaseActivity implements View.OnClickListener,
        Validator.ValidationListener, RecoverPasswordFragment.Callback {

    /**
     * Rules run in their order values: email present (1), email pattern (2), password present (3),
     * password of at least 8 characters (4). The pattern needs a local part, '@', a domain label
     * and at least one dot label, so 'user@localhost' fails rule 2 and that rule's message is
     * shown.
     */
    @Required(order = 1, messageResId = R.string.error_email_required)
    @Regex(order = 2, pattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
            + ")+", messageResId = R.string.error_email_required_valid)
    EditText email;

    /**
     * Example: 'abc1234' has 7 characters, so it passes rule 3 and fails rule 4.
     */
    @Required(order = 3, messageResId = R.string.error_password_required)
    @TextRule(order = 4, minLength = 8, messageResId = R.string.error_password_required_valid)
    EditText password;

    Button signInButton;

    TextView forgetPasswordView;

    Validator validator;

    /**
     * Both text fields share this listener; it reads this activity's email, password and validator
     * fields when an editor action fires.
     */
    private TextView.OnEditorActionListener editorActionListener = new SignInEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signin_activity);

        // These calls dereference the view fields set by SignInActivity$$ViewInjector.inject, so
        // that binding must have run before this point.
        setupValidator();
        setEditorActionListeners();
        setClickListeners();
        // Registration lets the @Subscribe response handlers receive events; onDestroy undoes it.
        BusProvider.INSTANCE.bus.register(SignInActivity.this);
    }

    private void setClickListeners() {
        signInButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    private void setupValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void setEditorActionListeners() {
        email.setOnEditorActionListener(editorActionListener);
        password.setOnEditorActionListener(editorActionListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.INSTANCE.bus.unregister(SignInActivity.this);
    }

    @Override
    public void onClick(View view) {
        // With no network, taps on either view show the not-connected message and go no further.
        boolean isNetworkConnected = Utils.isNetworkConnected(SignInActivity.this);
        if (!isNetworkConnected) {
            Utils.showSnackBar(SignInActivity.this, getString(R.string.network_not_connected));
            return;
        }
        switch (view.getId()) {
            case R.id.bt_signin:
                // Validation reports back through onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;

            case R.id.tv_reset_password:
                if (Utils.isNetworkConnected(SignInActivity.this)) {
                    Utils.showRecoveryDialog(getSupportFragmentManager());
                } else {
                    Utils.showSnackBar(SignInActivity.this, getString(R.string.network_not_connected));
                }
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (Utils.isNetworkConnected(SignInActivity.this)) {
            signInWithCredentials();
        } else {
            Utils.showSnackBar(SignInActivity.this, getString(R.string.network_not_connected));
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Shows the failure message of the single rule passed in.
        Utils.showSnackBar(SignInActivity.this, failedRule.getFailureMessage());
    }

    @Override
    public void onRecoverPasswordRequested(String email) {
        if (Utils.isNetworkConnected(SignInActivity.this)) {
            showProgress();
            // The result arrives later as a ForgetPasswordResponseEvent.
            UserController.getInstance().forgetPassword(email);
        } else {
            Utils.showSnackBar(SignInActivity.this, getString(R.string.network_not_connected));
        }
    }

    private void signInWithCredentials() {
        showProgress();
        // Sends the fields' current text; the result arrives as a SignInResponseEvent.
        UserController.getInstance().signIn(SignInActivity.this, email.getText().toString(), password.getText().toString());
    }

    @Subscribe
    public void onSignInResponse(SignInResponseEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            //store emailID for sign in
            PrefsHelper.setRegisteredEmail(email.getText().toString());

            Intent landingIntent = new Intent(SignInActivity.this, LandingActivity.class);
            startActivity(landingIntent);
        } else {
            Utils.showSnackBar(SignInActivity.this, event.getMessage());
        }
    }

    @Subscribe
    public void onForgetPasswordResponse(ForgetPasswordResponseEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            Intent recoveryIntent = new Intent(SignInActivity.this, RecoveryActivity.class);
            // The email comes from the event, not from this screen's field.
            recoveryIntent.putExtra("email", event.getEmail());
            startActivity(recoveryIntent);
        } else {
            Utils.showSnackBar(SignInActivity.this, event.getMessage());
        }
    }

    /**
     * Takes a View so it fits a click-handler signature; it just performs the normal back action.
     */
    public void onBackButtonPressed(View v) {
        onBackPressed();
    }
}
