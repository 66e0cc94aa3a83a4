/*
 * Shows this app's version name and code and the registered email on the about screen, and opens
 * the upgrade screen when the upgrade view is clicked.
 */
package com.fenvelia.mobilock.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.utils.PrefsHelper;

public class AboutUsActivity extends AbstractBaseActivity {


    TextView versionView;

    TextView emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView in AbstractBaseActivity injects the views, so versionView
        // and emailView are only set after this call and updateVersionInfo must come after it.
        setContentView(R.layout.activity_about_us);
        updateVersionInfo();
    }


    private void updateVersionInfo() {
        // Formats as name-(code); for example versionName "1.2" and versionCode 34 give
        // "1.2-(34)".
        String version = String.format("%s-(%s)", loadPackageInfo().versionName, loadPackageInfo().versionCode);
        versionView.setText(version);

        emailView.setText(PrefsHelper.getRegisteredEmail());

    }

    /**
     * Looks up this app's own package; on NameNotFoundException the trace is printed and null is
     * returned.
     */
    private PackageInfo loadPackageInfo() {


        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Bound to the upgrade view by the view injector through UpgradeClickListener.
     */
    public void onUpgrade(View view) {
        startActivity(new Intent(this, UpgradeToPro.class));
    }
}
