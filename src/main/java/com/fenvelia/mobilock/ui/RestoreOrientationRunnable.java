/*
 * Posted by AbstractBaseActivity.applyOrientation after its delay. When run, it sets the
 * activity's requested orientation back to unspecified so the system chooses again.
 */
package com.fenvelia.mobilock.ui;

import android.content.pm.ActivityInfo;

class RestoreOrientationRunnable implements Runnable {
        final AbstractBaseActivity activity;

        RestoreOrientationRunnable(AbstractBaseActivity base) {
            this.activity = base;
        }

        @Override
        public void run() {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
}
