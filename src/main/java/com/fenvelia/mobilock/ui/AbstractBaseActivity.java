/*
 * Base activity for the app's screens. Its setContentView inflates the layout, injects annotated
 * views and, on tablet layouts, frees the screen orientation either at once or after a 500 ms
 * delay. attachBaseContext wraps the context so Calligraphy fonts apply during inflation. It also
 * owns one lazily created progress dialog that showProgress and hideProgress reuse and onDestroy
 * dismisses.
 */
package com.fenvelia.mobilock.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenvelia.mobilock.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AbstractBaseActivity extends FragmentActivity {

    private ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        // Injection has to follow inflation, because the views looked up by id only exist once the
        // layout is set.
        super.setContentView(layoutResID);
        ButterKnife.inject(this);
        applyOrientation(true);
    }

    private Handler mHandler = new Handler();
    private final int orientationDelay = 500;

    /**
     * Does nothing unless the isTablet resource is true. Both branches request
     * SCREEN_ORIENTATION_UNSPECIFIED; with false, the request is posted on mHandler to run 500 ms
     * later through RestoreOrientationRunnable.
     */
    public void applyOrientation(boolean immediately) {
        if (isTabletLayout()) {

            if (immediately) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                // Reset the orientation after a short delay.
                mHandler.postDelayed(new RestoreOrientationRunnable(this), orientationDelay);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes R.attr.fontPath as the attribute that layouts use to name their font files.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase, R.attr.fontPath));
    }


    /**
     * Hides the soft keyboard only when the focused view is an EditText; otherwise nothing
     * happens.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isTabletLayout() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * The dialog is built once with the loading_apps message and then shown again on later calls.
     */
    void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading_apps));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // hide() keeps the dialog object so showProgress can reuse it; only onDestroy
            // dismisses it.
            progressDialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity ends keeps the dialog window from staying attached to a
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


}
