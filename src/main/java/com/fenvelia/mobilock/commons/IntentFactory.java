package com.fenvelia.mobilock.commons;

import android.content.Intent;

/**
 * Each factory call returns a new Intent, so callers can add extras without affecting other
 * callers.
 */
public class IntentFactory {

    /**
     * SimSignalStrength Intent handling
     * @return intent
     */
    public static Intent simSignalStrengthIntent() {
        return new Intent("com.fenvelia.intent.SIM_SIGNAL_STRENGTH");
    }

    /**
     * Intent telling that the app tasks were updated
     *
     * @return
     */
    public static Intent appTaskUpdatedIntent() {
        return new Intent("com.fenvelia.intent.ACTION_APP_TASK_UPDATED");
    }
}
