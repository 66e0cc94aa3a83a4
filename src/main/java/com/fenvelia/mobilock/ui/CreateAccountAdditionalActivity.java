/*
 * Collects an optional company name and mobile number after a Google sign-in. It syncs them
 * through UserController using the ID token passed in the starting intent. The reply comes back as
 * a GoogleSignInSyncAdditionalResponseEvent over the Otto bus, on which the activity is registered
 * for its lifetime. The Google sign-in flag in preferences is reset both on back navigation and on
 * destroy.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.controller.UserController;
import com.fenvelia.mobilock.events.GoogleSignInSyncAdditionalResponseEvent;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Utils;
import com.squareup.otto.Subscribe;

public class CreateAccountAdditionalActivity extends AbstractBaseActivity {

    EditText companyNameField;

    EditText mobileNumberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_account_additional);
        BusProvider.INSTANCE.bus.register(this);
    }

    public void onSignUp(View v) {
        if (Utils.isNetworkConnected(this)) {

            /**
             * Company name and mobile number are optional; when both are empty the details are not synced.
             */

            if (TextUtils.isEmpty(companyNameField.getText())
                    && TextUtils.isEmpty(mobileNumberField.getText())) {
                startActivity(new Intent(this , LandingActivity.class));
            } else {
                submitSignUp();
            }
        } else {
            Utils.showSnackBar(this, getString(R.string.error_network_not_available));
        }
    }

    private void submitSignUp() {
        showProgress();
        // The token comes from the "googleUserIdToken" extra; if the starting intent lacks that
        // extra, null is passed on.
        UserController.getInstance().syncAdditionalDetails(getIntent().getStringExtra("googleUserIdToken"),
                companyNameField.getText().toString(), mobileNumberField.getText().toString());
    }

    @Subscribe
    public void onGoogleSignInResponse(GoogleSignInSyncAdditionalResponseEvent event) {
        hideProgress();
        // On failure a toast is shown and the activity goes back, which also clears the Google
        // sign-in flag through onBackPressed.
        if (event.isSuccess()) {
            startActivity(new Intent(this , LandingActivity.class));
        } else {
            Toast.makeText(App.getContext() , getString(R.string.twitter_login_error) , Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The flag is cleared after super has started finishing the activity. onDestroy clears it
        // again for exits that do not pass through here.
        PrefsHelper.setGoogleSignInStatus(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefsHelper.setGoogleSignInStatus(false);
        BusProvider.INSTANCE.bus.unregister(this);
    }

    public void onBackButtonPressed(View v) {
        onBackPressed();
    }
}
