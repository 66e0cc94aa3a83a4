/*
 * Wraps PackageManager queries about the home role and this app's permission state, plus the start
 * of HomeScreenActivity. Every method is static and keeps no state, so each call asks the system
 * afresh. Some members only forward to others: launchHome to startHomeScreen, and
 * getPendingPackage to getPackageMissingPermissions.
 */
package com.fenvelia.mobilock.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.fenvelia.mobilock.ui.HomeScreenActivity;

/**
 * Launcher helpers: whether this app is the home screen, the system screen that picks it, and the
 * start of the home screen.
 */
public class LauncherUtils {

    /**
     * True when the HOME intent resolves to this app, that is when it is the default home app.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. When no
        // default home app has been chosen, the system resolves to its chooser, whose package is
        // not this one, so the result is false.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    /**
     * Opens the system screen where the default home app is chosen (the settings screen before
     * Lollipop).
     */
    public static void openLauncherSettings(Context context) {
        Intent intent = new Intent(Utils.isLollipopOrLater() ? Settings.ACTION_HOME_SETTINGS : Settings.ACTION_SETTINGS);
        // NEW_TASK lets callers pass a context that is not an activity, such as a service or the
        // application; without the flag, startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void prepareLauncher(Context context) {
        // Nothing to prepare: the home screen sets itself up when it starts.
    }

    public static void clearPendingLaunch(Context context) {
        // Nothing pending is kept: getPendingPackage checks the permissions afresh each time.
    }

    public static void startHomeScreen(Context context, Bundle extras) {
        Ui.launchActivityWithExtras(context, HomeScreenActivity.class, extras);
    }

    public static void launchHome(Context context, Bundle extras) {
        startHomeScreen(context, extras);
    }

    /**
     * Returns this app's package name while a dangerous permission it requests in its manifest is
     * not granted, so the caller can send the user to its app settings; otherwise an empty string.
     */
    public static String getPackageMissingPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_PERMISSIONS fills requestedPermissions, which stays null for an app that
            // requests none; hence the null check below.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    // Stops at the first dangerous permission that is not granted. Before Android
                    // 6.0 these permissions are granted at install, so the loop finds none and the
                    // method returns "".
                    if (isDangerous(packageManager, permission)
                            && context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return context.getPackageName();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This app's own package is always installed
        }
        return "";
    }

    public static String getPendingPackage(Context context) {
        return getPackageMissingPermissions(context);
    }

    /**
     * Only dangerous permissions are granted by the user; the others come with the install.
     */
    private static boolean isDangerous(PackageManager packageManager, String permission) {
        try {
            PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
            // Only the base bits of protectionLevel name the level. Flag bits such as development
            // or privileged sit above the mask and would spoil a plain equality test.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not define cannot be granted
            return false;
        }
    }
}
