/*
 * Opens a system chooser for the set-wallpaper action as soon as it is created. It closes itself
 * once the picker returns, showing a toast when the wallpaper was changed.
 */
package com.fenvelia.mobilock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class BackgroundImageActivity extends Activity {

    private static final String TAG = BackgroundImageActivity.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        final Intent chooser = Intent.createChooser(intent, "Wallpaper Sets");
        // Request code 0 is what onActivityResult switches on; changing it here would send the
        // result to the default branch, which reports failure.
        startActivityForResult(chooser, 0);

    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(BackgroundImageActivity.this,
                            "Wallpaper Changed Successfully!!", Toast.LENGTH_LONG)
                            .show();
                    finish();

                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            // Only a result carrying a request code other than 0 reaches this branch, and it
            // reports failure whatever the result code is.
            default:
                Toast.makeText(BackgroundImageActivity.this,
                        "Wallpaper setting failed!!", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }
}
