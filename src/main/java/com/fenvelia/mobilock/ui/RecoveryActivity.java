/*
 * A one-field screen. onSubmit, called from the layout's button, refuses an empty PIN and
 * otherwise starts the reset screen and closes itself.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.fenvelia.mobilock.R;

/**
 * Asks for the PIN mailed after a forgotten-password request and passes it, with the "email"
 * extra this screen was opened with, to PasswordResetActivity.
 */
public class RecoveryActivity extends AbstractBaseActivity {

    EditText pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recovery);
        pin = (EditText) findViewById(R.id.et_pin);
    }

    public void onSubmit(View v) {
        // Spaces around the PIN are dropped both before the check and before the PIN is passed on.
        String code = pin.getText().toString().trim();
        if (code.isEmpty()) {
            pin.setError(getString(R.string.recovery_pin_required));
            return;
        }
        // The email is forwarded exactly as it arrived; if this screen was started without it,
        // PasswordResetActivity receives null.
        startActivity(new Intent(this, PasswordResetActivity.class)
                .putExtra("email", getIntent().getStringExtra("email"))
                .putExtra("pin", code));
        // A failed reset opens a new recovery screen, so this one is not kept.
        finish();
    }
}
