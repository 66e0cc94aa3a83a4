/*
 * Handles editor actions from the sign-in email and password fields by reading the activity's
 * package-visible email, password and validator fields.
 */
package com.fenvelia.mobilock.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvelia.mobilock.utils.Utils;

class SignInEditorActionListener implements TextView.OnEditorActionListener {
    final SignInActivity activity;

    SignInEditorActionListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (Utils.isKeyboardActive(activity.email) || Utils.isKeyboardActive(activity.password)) {
            //Hide the Keyboard
            activity.hideKeyboard();
        }
        // On clicking the Done key in keyboard
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Launch the validator check
            activity.validator.validate();
            handled = true;
        }
        return handled;
    }
}
