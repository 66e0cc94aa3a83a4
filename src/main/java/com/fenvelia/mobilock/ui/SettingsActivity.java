/*
 * The passcode field is checked in onSavePasscode and written to the default shared preferences.
 * Each onResume raises the settings flag in PrefsHelper and then sends ACTION_USER_ON_SETTINGS as
 * a local broadcast. The four navigation handlers are bound from the layout and only start their
 * screens.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.Constants;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;

/**
 * Settings screen, opened from the home screen once the passcode matched. While it shows, the
 * monitor service stops checking the top app. It leads to the allowed-apps, default-app,
 * wallpaper and about screens, and stores the passcode PasswordDialogFragment checks.
 */
public class SettingsActivity extends AbstractBaseActivity {

    EditText passcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        passcode = (EditText) findViewById(R.id.et_passcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeScreenActivity.onResume sets the flag back when the user returns home.
        PrefsHelper.setUserOnSettingsPage(true);
        // The flag is written before the broadcast, so a receiver that reads PrefsHelper on this
        // broadcast already sees true.
        Ui.sendLocalBroadcast(this, new Intent(Constants.ACTION_USER_ON_SETTINGS));
    }

    public void onManageApps(View v) {
        Ui.launchActivity(this, ManageAppsActivity.class);
    }

    public void onDefaultApps(View v) {
        Ui.launchActivity(this, DefaultAppsActivity.class);
    }

    public void onBackgroundImage(View v) {
        Ui.launchActivity(this, BackgroundImageActivity.class);
    }

    public void onAboutUs(View v) {
        Ui.launchActivity(this, AboutUsActivity.class);
    }

    /**
     * Stored trimmed under the key PasswordDialogFragment reads; its field accepts 4 characters at
     * least, so a shorter passcode could never be entered there.
     */
    public void onSavePasscode(View v) {
        String code = passcode.getText().toString().trim();
        // The checks run in order, empty first and length second. So "abc" gets the length error,
        // while "   " trims to empty and gets the required error.
        if (code.isEmpty()) {
            passcode.setError(getString(R.string.passcode_required_error));
        } else if (code.length() < 4) {
            passcode.setError(getString(R.string.password_length_error));
        } else {
            // commit writes synchronously, so the passcode is stored before the toast shows. The
            // field is then cleared so the code does not stay on screen.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("access_passcode", code).commit();
            passcode.setText("");
            Toast.makeText(this, R.string.settings_passcode_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
