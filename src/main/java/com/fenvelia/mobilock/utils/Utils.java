/*
 * Mostly stateless wrappers over platform services: network state for StatusBarView, package
 * queries for browsers, settings and launcher activities, API-level checks, unit conversion and
 * the REST client. Nothing is cached, so each call repeats its query. getRestApi and
 * getSystemService take App.getContext and need no context from the caller.
 */
package com.fenvelia.mobilock.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.RestApi;
import com.fenvelia.mobilock.models.AutoValueGsonFactory;
import com.fenvelia.mobilock.ui.RecoverPasswordFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static helpers shared by the screens, loaders and the monitor service.
 */
public class Utils {

    /**
     * A client for the account server at the base_url setting. The models are written to JSON by
     * their own adapters through AutoValueGsonFactory.
     */
    public static RestApi getRestApi() {
        // A new Gson and Retrofit are built on every call, so callers that keep the returned
        // RestApi avoid rebuilding them.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(AutoValueGsonFactory.create())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(RestApi.class);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and this check turns
        // that into false.
        return info != null && info.isConnected();
    }

    /**
     * The name StatusBarView shows for the active network: the wifi string for Wi-Fi, "edge", "2g",
     * "3g" or "4g" for a mobile network (the system's name for other mobile types), an empty string
     * when nothing or another kind of network is connected.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Only the active network is considered, so a phone on Wi-Fi that also has mobile data up
        // shows the wifi string.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return context.getString(R.string.wifi);
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // The subtype of a mobile network is its TelephonyManager network type
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "edge";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                // Shown as the system names it
                return info.getSubtypeName();
        }
    }

    public static void showSnackBar(Context context, CharSequence message) {
        // Shown as a long Toast, so any context works and no view is needed.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True while the field is the one the soft keyboard is typing into.
     */
    public static boolean isKeyboardActive(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(editText);
    }

    public static void showRecoveryDialog(FragmentManager fragmentManager) {
        // The tag lets the fragment manager find the dialog again, for example with
        // findFragmentByTag("recover_password").
        new RecoverPasswordFragment().show(fragmentManager, "recover_password");
    }

    /**
     * True when the app's package handles browsable http links.
     */
    public static boolean isBrowserApp(Context context, ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 lists every matching activity rather than only defaults, so every installed
        // browser is seen.
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo browser : browsers) {
            if (browser.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The package of the system settings app, or null when nothing handles the settings intent.
     */
    public static String getSettingsPackageName(Context context) {
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(new Intent(Settings.ACTION_SETTINGS), 0);
        return resolveInfo == null ? null : resolveInfo.activityInfo.packageName;
    }

    /**
     * The launcher activities of one package.
     */
    public static List<ResolveInfo> queryLauncherActivities(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits the query to that package, so a package without a launcher activity
        // gives an empty list.
        intent.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    /**
     * From Lollipop on, the monitor cannot see the base activity of the top task, so it relies on
     * the last package the user opened from the grid.
     */
    public static boolean shouldSaveLastClickedPackage() {
        return isLollipopOrLater();
    }

    public static boolean isLollipopOrLater() {
        // Lollipop is API 21; the two checks below are API 16 and 17.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isDefaultLauncherSet(Context context) {
        return LauncherUtils.isDefaultLauncher(context);
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by the display density: at density 2.0, 8 dp gives 16.0 px. The float is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Object getSystemService(String name) {
        return App.getContext().getSystemService(name);
    }
}
