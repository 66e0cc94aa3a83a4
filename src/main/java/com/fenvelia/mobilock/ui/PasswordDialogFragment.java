/*
 * Dialog that asks for the access passcode and reports success to its host activity. The host must
 * implement Callback, which onAttach checks. Both the submit button and the keyboard Done action
 * run the Saripaar validator. Only after its rules pass is the text compared with the stored
 * passcode, so the callback is called only with true, and only on a match.
 */
package com.fenvelia.mobilock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;

public class PasswordDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, Validator.ValidationListener {
    /**
     * actionId is stored in the arguments so it survives recreation and is returned in
     * onPasswordResult. Reads default to -1 when it is absent.
     */
    public static PasswordDialogFragment newInstance(int actionId) {
        PasswordDialogFragment frag = new PasswordDialogFragment();
        Bundle args = new Bundle();
        args.putInt("actionId", actionId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Rules run by order: the password rule first, then a minimum length of 4. onValidationFailed
     * receives the first rule that fails.
     */
    @Password(messageResId = R.string.passcode_required_error, order = 1)
    @TextRule(order = 2, minLength = 4, messageResId = R.string.password_length_error)
    EditText password;

    TextView exit;

    private Validator validator;

    /**
     * Set in onAttach from the host activity; onValidationSucceeded calls it.
     */
    PasswordDialogFragment.Callback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so a missing Callback fails at attach time
            // rather than on submit.
            throw new ClassCastException(activity.toString() + "must implement PasswordDialogFragment.Callback");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.access_passcode));
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        ButterKnife.inject(this, view);

        //By default check if the reset password is used.
        if (App.getPrefs().getBoolean("com.fenvelia.apollo.key.reset.password.successful", false)) {
            password.setHint(R.string.reset_password_hint);
        }

        password.setOnEditorActionListener(this);

        // Reads -1 when no argument exists. For example, newInstance(2) makes the exit label
        // visible, while newInstance(1) leaves it as laid out.
        int actionId = getArguments().getInt("actionId", -1);
        if (actionId == 2) {
            this.exit.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields when the dialog's view is torn down.
        ButterKnife.reset(this);
    }

    /**
     * Lets the outside user know about the result
     */
    public interface Callback {
        public void onPasswordResult(int actionId, boolean result);
    }

    public void onSubmitClick(Button button) {
        validator.validate();
    }

    public void onCancelClick(Button button) {
        dismiss();
    }

    @Override
    public void onValidationFailed(View failedView,Rule<?> failedRule) {
        // Only EditText failures get focus and an inline error; the password EditText is the only
        // annotated field.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText)failedView).setError(failedRule.getFailureMessage());
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (isPasswordValid()) {
            // Returns the argument's actionId to the host. The keyboard is hidden before dismiss,
            // while the window token still exists.
            callback.onPasswordResult(getArguments().getInt("actionId", -1), true);
            hideKeyboard();
            dismiss();
        } else {
            password.setError(getString(R.string.password_is_invalid));
        }
    }

    private boolean isPasswordValid() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Entered text is trimmed and then compared exactly, case-sensitively. When no
        // access_passcode is stored, it is compared with a fixed default instead.
        String accessPasscode = prefs.getString("access_passcode", null);

        final String enteredPassword = password.getText().toString().trim();

        if (accessPasscode == null) {
            //Default password
            return enteredPassword.equals("2323");
        } else {
            return enteredPassword.equals(accessPasscode);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed; other actions return false, so the framework handles
        // them.
        switch(actionId) {
            case EditorInfo.IME_ACTION_DONE :
                 validator.validate();
                 handled = true;
                 break;
        }
        return handled;
    }

    private void hideKeyboard(){
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(password.getWindowToken(), 0);
    }
}
