/*
 * Runs the e-mail sign-up form. Field rules are declared as validation annotations, and either the
 * sign-up button or the keyboard's Done action triggers the validator. A successful validation
 * sends the entered values through UserController when the network is available. The reply arrives
 * later as a SignUpResponseEvent on the shared Otto bus, so the activity is registered from
 * onCreate until onDestroy. A checkbox toggles whether both password fields show plain text.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.controller.UserController;
import com.fenvelia.mobilock.events.SignUpResponseEvent;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Utils;
import com.squareup.otto.Subscribe;

public class CreateAccountActivity extends AbstractBaseActivity implements View.OnClickListener, Validator.ValidationListener {

    /**
     * Rules are checked in ascending order value across all fields, from the name (1) through the
     * confirmation (7), and onValidationFailed receives the one failing rule.
     */
    @Required(order = 1, messageResId = R.string.not_empty_field)
    EditText fullNameField;

    @Regex(order = 3, pattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
            , messageResId = R.string.invalid_email)
    @Required(order = 2, messageResId = R.string.empty_email)
    EditText emailField;

    /**
     * Order 4 places the eight-character minimum before Required at order 5, so an empty password
     * meets the length rule first.
     */
    @Password(order = 6)
    @Required(order = 5, messageResId = R.string.empty_password)
    @TextRule(order = 4, minLength = 8, messageResId = R.string.password_minlength)
    EditText passwordField;

    @ConfirmPassword(order = 7, messageResId = R.string.passwords_not_match)
    EditText confirmPasswordField;

    EditText companyNameField;

    EditText mobileNumberField;

    Button signUpButton;

    UserController userController;

    Validator validator;

    CheckBox showPasswordCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_account);

        signUpButton.setOnClickListener(this);

        initUserController();
        initValidator();
        setupEditorActions();
        setupCheckBoxListener();
        BusProvider.INSTANCE.bus.register(this);
    }

    private void setupCheckBoxListener() {
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkBox,
                    boolean isChecked) {
                // When unchecked, both password fields are masked again; when checked, the
                // transformation is removed so they show plain text. In both branches each field's
                // selection is read and set again after the swap so the cursor range is reapplied.
                if (!isChecked) {
                    passwordField.setTransformationMethod(new PasswordTransformationMethod());
                    int start = passwordField.getSelectionStart();
                    int end = passwordField.getSelectionEnd();
                    passwordField.setSelection(start, end);
                    confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                    start = confirmPasswordField.getSelectionStart();
                    end = confirmPasswordField.getSelectionEnd();
                    confirmPasswordField.setSelection(start, end);
                } else {
                    passwordField.setTransformationMethod(null);
                    int start = passwordField.getSelectionStart();
                    int end = passwordField.getSelectionEnd();
                    passwordField.setSelection(start, end);
                    confirmPasswordField.setTransformationMethod(null);
                    start = confirmPasswordField.getSelectionStart();
                    end = confirmPasswordField.getSelectionEnd();
                    confirmPasswordField.setSelection(start, end);
                }
            }
        });
    }

    private void initUserController() {
        userController = UserController.getInstance();
    }

    private void initValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    /**
     * Shared by all six fields. Any editor action hides the keyboard if one of the fields has it
     * open, but only Done starts validation and consumes the event. Other actions return false so
     * the framework handles them normally.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (Utils.isKeyboardActive(fullNameField) || Utils.isKeyboardActive(emailField) || Utils.isKeyboardActive(passwordField)
                    || Utils.isKeyboardActive(confirmPasswordField) || Utils.isKeyboardActive(companyNameField) ||
                    Utils.isKeyboardActive(mobileNumberField)) {
                hideKeyboard();
            }

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validator.validate();
                return true;
            }
            return false;
        }
    };

    /**
     * Company name and mobile number get the listener too, so Done in either optional field also
     * submits the form.
     */
    private void setupEditorActions() {
        fullNameField.setOnEditorActionListener(editorActionListener);
        emailField.setOnEditorActionListener(editorActionListener);
        passwordField.setOnEditorActionListener(editorActionListener);
        confirmPasswordField.setOnEditorActionListener(editorActionListener);
        mobileNumberField.setOnEditorActionListener(editorActionListener);
        companyNameField.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up:
                validator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The request is sent only when connected; otherwise the error is shown and nothing is
        // submitted.
        if (Utils.isNetworkConnected(this)) {
            submitSignUp();
        } else {
            Utils.showSnackBar(this, getString(R.string.error_network_not_available));
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        Utils.showSnackBar(this, failedRule.getFailureMessage());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // bus events.
        BusProvider.INSTANCE.bus.unregister(this);
        super.onDestroy();
    }

    private void submitSignUp() {
        showProgress();
        // The arguments follow UserController.signUp's order: email, company, password,
        // confirmation, full name, mobile. Reordering them here would swap the values sent.
        userController.signUp(this, emailField.getText().toString(), companyNameField.getText().toString(), passwordField.getText().toString(),
                confirmPasswordField.getText().toString(), fullNameField.getText().toString(), mobileNumberField.getText().toString());
    }

    /**
     * Reached only through the bus, and progress is hidden on either outcome. On success the
     * registered email is read from the field rather than the event, and the landing screen starts
     * without this activity being finished.
     */
    @Subscribe
    public void onSignUpResponse(SignUpResponseEvent signUpResponseEvent) {
        hideProgress();
        if (signUpResponseEvent.isSuccess()) {
            PrefsHelper.setRegisteredEmail(emailField.getText().toString());
            startActivity(new Intent(this, LandingActivity.class));
        } else {
            Utils.showSnackBar(this, signUpResponseEvent.getMessage());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onBackButtonPressed(View v) {
        onBackPressed();
    }
}
