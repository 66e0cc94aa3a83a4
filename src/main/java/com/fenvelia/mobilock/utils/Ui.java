/*
 * Gathers static UI helpers used across screens: resolving string resources through Phrase,
 * building text drawables and intent filters, in-process broadcasts through LocalBroadcastManager,
 * dialogs, activity launches and keyboard hiding. The helpers keep no state, and every dialog,
 * launch or broadcast goes through the Context or FragmentManager passed in.
 */
package com.fenvelia.mobilock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.ui.PasswordDialogFragment;
import com.squareup.phrase.Phrase;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * A UI helper class to create simpler UI creation operations
 */
public class Ui {

    /**
     * Phrase fails on any {key} left without a value, and none are supplied here, so the resource
     * must hold no placeholders.
     */
    private static String resolveText(Context context, int resId) {
        return Phrase.from(context, resId).format()
                .toString();
    }

    /**
     * Creates a {@link com.fenvelia.mobilock.utils.TextDrawable} with the given text, the given color
     * resource and the bold Roboto typeface
     */
    public static TextDrawable createTextDrawable(Activity context, CharSequence text, int colorId) {
        TextDrawable customTitle = new TextDrawable(context);
        customTitle.setText(text);
        customTitle.setTextColor(context.getResources().getColor(colorId));
        // The bold font is loaded from assets by path; the color argument must be a color resource
        // id, not a color value.
        customTitle.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        return customTitle;
    }

    /**
     * Called with no actions, it returns a filter that lists no actions.
     */
    public static IntentFilter createIntentFilter(String... actions) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }

        return intentFilter;
    }

    /**
     * Similar to {@link Context#registerReceiver(android.content.BroadcastReceiver, android.content.IntentFilter)}
     * But this registers a local receiver through {@link LocalBroadcastManager}
     */
    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Local receivers only get intents sent through sendLocalBroadcast in this process; pair
        // each registration with unregisterLocalReceiver on the same instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void showMessageDialogRes(Context context, FragmentManager fm, int res) {
        showMessageDialog(context, fm, resolveText(context, res));
    }

    /**
     * The dialog cannot be cancelled, and the shown fragment is retained across configuration
     * changes.
     */
    public static void showMessageDialog(Context context, FragmentManager fm, CharSequence message) {
        SimpleDialogFragment.createBuilder(context, fm)
                .setMessage(message)
                .setCancelable(false)
                .show()
                .setRetainInstance(true);
    }

    public static void showAlert(Context context, int message) {
        // The OK button just dismisses the dialog.
        showAlertResource(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    public static void showAlertMessage(Context context, String message) {
        showAlertDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    public static void showAlertResource(Context context, int message, DialogInterface.OnClickListener button) {
        // A null context shows nothing; the resource goes through Phrase, so the same
        // no-placeholder rule applies.
        if (context != null) {
            CharSequence resolvedText = Phrase.from(context, message).format();
            showAlertDialog(context, resolvedText, button);
        }
    }

    public static void showAlertDialog(Context context, CharSequence message, DialogInterface.OnClickListener button) {
        // A null context shows nothing; the dialog has only an OK button and cannot be dismissed
        // with back or an outside touch.
        if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(message);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.dialog_ok, button);
            alert.show();
        }
    }

    public static void launchActivity(Context context, Class<?> activity) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        context.startActivity(new Intent(context, activity));
    }

    public static void launchActivityWithExtras(Context context, Class<?> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        // With null extras the activity is launched without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }

    /**
     * Shows a {@link android.app.ProgressDialog}
     *
     * @return {@link ProgressDialog}
     */
    public static ProgressDialog showProgressDialog(Context context, int message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(resolveText(context, message));
        progress.setIndeterminate(true);
        // Outside touches do not cancel it; the caller keeps the returned dialog and must dismiss
        // it.
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        return progress;
    }

    public static void showPasswordDialog(FragmentManager manager, int type) {
        // The tag 'password' lets the fragment be found again in this manager.
        PasswordDialogFragment.newInstance(type).show(manager, "password");
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException is caught and printed, and the keyboard stays as it was.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //hide keyboard
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
