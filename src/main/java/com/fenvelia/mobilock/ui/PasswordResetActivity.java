/*
 * Screen for setting a new password, using the email and pin passed in the starting intent. Both
 * the submit button and the keyboard Done action run the validator. When validation passes and a
 * network connection exists, UserController sends the reset, and the answer comes back as a bus
 * event. Success goes to sign-in; failure shows the server message and returns to recovery with
 * the same email.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.controller.UserController;
import com.fenvelia.mobilock.events.ResetPasswordResponseEvent;
import com.fenvelia.mobilock.utils.Utils;
import com.squareup.otto.Subscribe;

public class PasswordResetActivity extends AbstractBaseActivity implements Validator.ValidationListener {

    /**
     * The order puts the 8-character length check before the required check, so an empty field
     * reports the length message first. ConfirmPassword runs last and compares against this
     * annotated password field.
     */
    @Required(order = 2, messageResId = R.string.password_required_error) @Password(order = 3)
    @TextRule(order = 1, minLength = 8, messageResId = R.string.password_length_spec_error)
    EditText newPassword;

    @ConfirmPassword(order = 4, messageResId = R.string.confirm_password)
    EditText confirmPassword;

    /**
     * Created in onCreate with this activity as both source and listener; both submit paths call
     * it.
     */
    Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_password_reset);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Registration lets onResetPasswordResponse receive the reply; onDestroy unregisters.
        BusProvider.INSTANCE.bus.register(this);
        setEditorActionListeners();
    }

    private void setEditorActionListeners() {
        newPassword.setOnEditorActionListener(editorActionListener);
        confirmPassword.setOnEditorActionListener(editorActionListener);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener(){
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // The keyboard is hidden on any editor action, before the action type is checked.
            if(Utils.isKeyboardActive(newPassword) || Utils.isKeyboardActive(confirmPassword)){
                hideKeyboard();
            }
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    validator.validate();
                    handled = true;
                    break;
            }
            return handled;
        }
    };

    public void onSubmit(View v) {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        if(Utils.isNetworkConnected(PasswordResetActivity.this)) {
            resetPassword();
        } else {
            Utils.showSnackBar(PasswordResetActivity.this, getString(R.string.unable_to_connect));
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Only the failure message shows, as a snackbar; no field gets focus or an inline error.
        Utils.showSnackBar(PasswordResetActivity.this,failedRule.getFailureMessage());
    }

    private void resetPassword(){
        // Progress stays visible until onResetPasswordResponse hides it. Email and pin come from
        // the starting intent, and getStringExtra returns null when an extra is missing.
        showProgress();
        UserController.getInstance().resetPassword(newPassword.getText().toString(), confirmPassword.getText().toString(),
                getIntent().getStringExtra("email"), getIntent().getStringExtra("pin"));
    }

    @Subscribe
    public void onResetPasswordResponse(ResetPasswordResponseEvent resetPasswordResponseEvent){
        hideProgress();
        if(resetPasswordResponseEvent.isSuccess()) {
            Toast.makeText(getApplicationContext(), getString(R.string.password_reset_successful)
                    , Toast.LENGTH_LONG).show();
            // This activity is not finished after the next screen starts, in either branch.
            startActivity(new Intent(PasswordResetActivity.this, SignInActivity.class));
        }else{
            Toast.makeText(getApplicationContext(), resetPasswordResponseEvent.getMessage()
                    , Toast.LENGTH_LONG).show();
            // The email from the starting intent is passed on to RecoveryActivity as its email
            // extra.
            startActivity(new Intent(PasswordResetActivity.this, RecoveryActivity.class).putExtra("email",getIntent().getStringExtra("email")));
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.INSTANCE.bus.unregister(this);
        super.onDestroy();
    }

    /**
     * The View parameter lets a layout click attribute bind to it; it acts like the system back
     * press.
     */
    public void onBackButtonPressed(View view){
        onBackPressed();
    }
}
