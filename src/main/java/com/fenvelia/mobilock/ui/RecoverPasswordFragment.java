/*
 * Collects a recovery email in a dialog. onCreateView wires submit and cancel to one onClick,
 * which closes the dialog, flags an empty field, or hands the trimmed address to the host activity
 * and then closes.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvelia.mobilock.R;

/**
 * Dialog asking for the account email; the activity that shows it gets the email through
 * Callback and sends the forgotten-password request.
 */
public class RecoverPasswordFragment extends DialogFragment implements View.OnClickListener {

    public interface Callback {
        void onRecoverPasswordRequested(String email);
    }

    EditText email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on being shown as a dialog, as Utils.showRecoveryDialog does; if the fragment
        // were embedded in a layout, getDialog would return null.
        getDialog().setTitle(getString(R.string.recover_password_title));
        View view = inflater.inflate(R.layout.fragment_recover_password, container, false);
        email = (EditText) view.findViewById(R.id.et_recover_email);
        view.findViewById(R.id.bt_recover_submit).setOnClickListener(this);
        view.findViewById(R.id.bt_recover_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_recover_cancel) {
            dismiss();
            return;
        }
        // The text is trimmed, so an entry of spaces only counts as empty.
        String address = email.getText().toString().trim();
        if (address.isEmpty()) {
            // The dialog stays open until an email is given.
            email.setError(getString(R.string.error_email_required));
            return;
        }
        ((Callback) getActivity()).onRecoverPasswordRequested(address);
        dismiss();
    }
}
