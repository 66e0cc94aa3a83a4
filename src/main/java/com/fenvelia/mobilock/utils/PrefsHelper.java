/*
 * Reads and writes the app's flags and remembered values in the SharedPreferences returned by
 * App.getPrefs(). Every setter and remover uses commit(), which writes synchronously and returns
 * whether the write succeeded. Getters fall back to false for booleans and to empty strings,
 * except the blocked package, which falls back to null. The @TargetApi annotations only quiet lint
 * checks and do not limit which API levels may call these methods.
 */
package com.fenvelia.mobilock.utils;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.os.Build;

import com.fenvelia.mobilock.App;

public class PrefsHelper {
    public static boolean markPackageChanged() {
        // Only ever sets the flag to true; nothing in this class reads or clears it.
        return App.getPrefs().edit().putBoolean("com.fenvelia.apollo.key.package.changed", true).commit();
    }

    public static String getDefaultPackage() {
        // The default is stored as a flattened component; this is its package, null if never stored.
        ComponentName component = getDefaultComponent();
        return component == null ? null : component.getPackageName();
    }

    /**
     * Removes the key that getDefaultComponent reads together with a second key in one commit, so
     * both go or neither does.
     */
    public static boolean clearDefaultPackage() {
        return App.getPrefs()
                .edit()
                .remove("com.fenvelia.apollo.key.default..package")
                .remove("com.fenvelia.apollo.key.default.is.browser.package")
                .commit();
    }

    public static boolean setUserOnSettingsPage(boolean isOnSettingsPage) {
        return App.getPrefs().edit().putBoolean("com.fenvelia.apollow.key.user.on.settings.page", isOnSettingsPage).commit();
    }

    /**
     * unflattenFromString returns null for text without the package/class separator, and
     * getDefaultPackage passes that on as a null package.
     */
    public static ComponentName getDefaultComponent() {
        String defaultComponent = App.getPrefs().getString("com.fenvelia.apollo.key.default..package", "");
        return ComponentName.unflattenFromString(defaultComponent);
    }

    public static boolean markSetupDone() {
        return App.getPrefs().edit().putBoolean("mobilock.setup.done.once", true).commit();
    }

    public static boolean isSetupDone() {
        // False until markSetupDone has committed once; no method here resets it.
        return App.getPrefs().getBoolean("mobilock.setup.done.once", false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setLastClickedPackage(String lastClickedPackage) {
        return App.getPrefs().edit().putString("mobilock.last.item.clicked.package", lastClickedPackage).commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getLastClickedPackage() {
        return App.getPrefs().getString("mobilock.last.item.clicked.package", "");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setLastMonitoredPackage(String monitoredPackage) {
        return App.getPrefs().edit().putString("mobilock.last.monitored.package", monitoredPackage).commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getLastMonitoredPackage() {
        return App.getPrefs().getString("mobilock.last.monitored.package", "");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setLastMonitoredBlockedPackage(String lastBlockedByKioskPackage) {
        return App.getPrefs().edit().putString("mobilock.last.monitored.blocked.package", lastBlockedByKioskPackage).commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean clearLastMonitoredBlockedPackage() {
        return App.getPrefs().edit().remove("mobilock.last.monitored.blocked.package").commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getLastMonitoredBlockedPackage() {
        // Null when absent, unlike the other package getters, which return an empty string;
        // clearLastMonitoredBlockedPackage makes it null again.
        return App.getPrefs().getString("mobilock.last.monitored.blocked.package", null);
    }

    public static boolean setGoogleSignInStatus(boolean isGoogleSignInStatus) {
        return App.getPrefs().edit().putBoolean("google_signin_status", isGoogleSignInStatus).commit();
    }

    public static boolean getGoogleSignInStatus() {
        return App.getPrefs().getBoolean("google_signin_status", false);
    }

    public static boolean setRegisteredEmail(String email) {
        // SignInActivity writes this after a successful sign-in.
        return App.getPrefs().edit().putString("registeredEmailID", email).commit();
    }

    public static String getRegisteredEmail() {
        return App.getPrefs().getString("registeredEmailID", "");
    }

}
