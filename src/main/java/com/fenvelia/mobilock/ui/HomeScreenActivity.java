/*
 * Acts as the home-screen launcher. On creation it first checks that it is the default launcher;
 * if not, it opens the launcher settings, notifies or starts LandingActivity, and finishes.
 * Otherwise it binds MonitorService, opens the saved default app, and shows either an app picker
 * or an app grid depending on a whitelist flag in preferences. onResume restarts monitoring
 * through the bound service and relaunches the default app when the package-changed flag is set.
 * The exit and settings menu items go through a password dialog whose result returns to
 * onPasswordResult by request code, and a local app-blocked broadcast shakes the home icon.
 * onDestroy undoes the binding and the receiver registration.
 */
package com.fenvelia.mobilock.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Browser;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.fenvelia.mobilock.App;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.service.MonitorService;
import com.fenvelia.mobilock.utils.BundleBuilder;
import com.fenvelia.mobilock.utils.LauncherUtils;
import com.fenvelia.mobilock.utils.PrefsHelper;
import com.fenvelia.mobilock.utils.Ui;

import java.io.File;

import timber.log.Timber;

public class HomeScreenActivity
    extends AbstractLauncher
    implements AppsListFragment.UserInteractionListener, PasswordDialogFragment.Callback {

  static {
    Timber.tag("MobiLock-Apollo");
  }

  /**
   * Set from the binder in onServiceConnected, and only read after serviceBound has been checked.
   */
  MonitorService monitorService;
  /**
   * True between onServiceConnected and onServiceDisconnected. onResume checks it before using
   * monitorService.
   */
  boolean serviceBound;
  /**
   * True once onCreate has bound the monitor service; onDestroy then unbinds it.
   */
  boolean serviceBindRequested;
  /**
   * Stays null when onCreate stops early because this is not the default launcher, which is why
   * onDestroy and the receiver check it before use.
   */
  IconShaker iconShaker;

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      // The cast only succeeds when the service hands back a MonitorBinder.
      MonitorService.MonitorBinder binder = (MonitorService.MonitorBinder) iBinder;
      monitorService = binder.getService();
      serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      serviceBound = false;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When checkDefaultLauncher returns false it has already called finish(), so the setup below
    // is skipped, including the binding and the receiver registration.
    if (checkDefaultLauncher()) {
      // Mark that launcher is ready
      String email = PrefsHelper.getRegisteredEmail();
      // The ready action goes out only when a registered email is stored. LandingActivity's
      // receiver finishes the landing screen when it gets this action.
      if (!email.equals("")) {
        Ui.sendLocalBroadcast(this, new Intent("com.fenvelia.intent.ACTION_LAUNCHER_READY"));
      }

      // Mark that Initial Setup is done
      PrefsHelper.markSetupDone();

      // HomeScreen layout
      setContentView(R.layout.activity_home);
      showWelcomeToast();

      // Icon shaking animation
      iconShaker = IconShaker.create(this, findViewById(android.R.id.home));

      // Bind the monitor service if it is not bound yet
      if (!serviceBound) {
        // BIND_AUTO_CREATE creates the service if it is not running. serviceBindRequested records
        // that this call was made, so onDestroy unbinds only a connection that onCreate requested.
        bindService(new Intent(this, MonitorService.class), serviceConnection,
            Context.BIND_AUTO_CREATE);
        serviceBindRequested = true;
      }

      // Launch default app if available on startup
      launchDefaultApp();

      // This runs after the default app has been started, so the fragment is already in place when
      // the user returns to the home screen.
      showHomeFragment();

      Ui.registerLocalReceiver(this, receiver, Ui.createIntentFilter("com.fenvelia.apollo.app.blocked"));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Launch default app again if the saved package changed
    if (App.getPrefs().getBoolean("com.fenvelia.apollo.key.package.changed", false)) {
      // launchDefaultApp removes the flag before launching, so this relaunch happens once for each
      // change.
      launchDefaultApp();
    }

    PrefsHelper.setUserOnSettingsPage(false);

    // The connection callback arrives after bindService returns, so the first onResume may find
    // serviceBound still false and skip this step.
    if (serviceBound && !monitorService.isRunning()) {
      monitorService.startMonitoring();
    }
  }

  // Returns false and finishes the activity if we are not the default launcher
  private boolean checkDefaultLauncher() {
    boolean isDefaultLauncher = true;

    // Set when the home screen is started from the setup flow
    boolean fromSetup = getIntent().getBooleanExtra("apollo.key.from_setup", false);

    // When this is not the default launcher, the settings screen is opened. From the setup flow,
    // the already running LandingActivity is told by broadcast; otherwise a new LandingActivity is
    // started with the not-default extra, which makes it show an alert.
    if (!LauncherUtils.isDefaultLauncher(this)) {
      LauncherUtils.openLauncherSettings(this);

      if (fromSetup) {
        // Tell the landing activity that we are not the default launcher
        Ui.sendLocalBroadcast(this, new Intent("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT"));
      } else {
        // Show the landing activity
        Ui.launchActivityWithExtras(this, LandingActivity.class, new BundleBuilder().addBoolean("apollo.key.not_default",
            true).getBundle());
      }

      finish();
      isDefaultLauncher = false;
    }

    return isDefaultLauncher;
  }

  private void showHomeFragment() {
    Timber.d(" == Display Fragment ==");

    // The whitelist flag is set by onSelectionSaved once the user saves the app selection.
    boolean appsWhitelisted = App.getPrefs().getBoolean("com.fenvelia.apps_whitelisted", false);

    // Show the restart dialog once after the apps are whitelisted
    if (!App.getPrefs().getBoolean("restart_device", false) && appsWhitelisted) {
      // restart_device is written immediately after the dialog is shown, so the dialog appears
      // only once. The exit menu item removes the key, which lets the dialog appear again later.
      Ui.showMessageDialogRes(this, getSupportFragmentManager(), R.string.drawer_restart_device);
      App.getPrefs().edit().putBoolean("restart_device", true).commit();
    }

    // Before a selection is saved, the list fragment is shown so the user can pick apps; after
    // that, the grid is shown. replace() swaps out whatever fragment is in mContainer, so the call
    // from onSelectionSaved switches the view.
    Fragment fragment = appsWhitelisted ? new AppsGridFragment() : new AppsListFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.mContainer, fragment).commit();
  }

  public void showWelcomeToast() {
    Toast.makeText(this, R.string.home_welcome_toast, Toast.LENGTH_LONG).show();
  }

  @Override protected void onStop() {
    try {
      // Dismisses a visible dialog tagged simple_dialog before the activity stops. If the tag
      // belongs to another fragment type, the cast fails and is logged; any other error is also
      // logged rather than rethrown.
      DialogFragment frag = (DialogFragment)
          getSupportFragmentManager().findFragmentByTag(
              "simple_dialog");
      if (frag != null) {
        if (frag.isVisible()) frag.dismiss();
      }
    } catch (ClassCastException cce) {
      Timber.e(cce,
          "The fragment returned with the tag is not dialog fragment");
    } catch (Throwable t) {
      Timber.e(t,
          "Exception happened during dialog dismiss");
    }

    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.key_settings, menu);

    // Replaces the settings item's icon with a cog drawn from the icon font, at action-bar size.
    MenuItem item = menu.findItem(R.id.action_settings);
    item.setIcon(new IconDrawable(this, Iconify.IconValue.fa_cogs)
        .colorRes(R.color.icon_color)
        .actionBarSize());

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    int id = item.getItemId();

    // Request code 2 means exit and 1 means settings; onPasswordResult acts on them once the
    // password check completes.
    if (id == R.id.action_exit_launcher) {
      Ui.showPasswordDialog(getSupportFragmentManager(), 2);
      // Remove the restart key so the restart dialog shows again
      App.getPrefs().edit().remove("restart_device").commit();
    } else if (id == R.id.action_settings) {
      Ui.showPasswordDialog(getSupportFragmentManager(), 1);
    } else {
      // Let super handle if we don't handle
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  private void exitLauncher() {
    // Opens the launcher settings, broadcasts the exit action locally, then finishes this
    // activity.
    LauncherUtils.openLauncherSettings(this);
    Ui.sendLocalBroadcast(this, new Intent("com.fenvelia.intent.ACTION_EXIT_LAUNCHER"));
    finish();
  }

  @Override protected void onDestroy() {
    Timber.d("=== Destroying HomeScreen Activity ===");

    if (serviceBindRequested) {
      unbindService(serviceConnection);
    }

    Ui.unregisterLocalReceiver(this, receiver);
    if (iconShaker != null) iconShaker.release();
    super.onDestroy();
  }

  @Override
  public void onPasswordResult(int requestCode, boolean passwordMatched) {
    // Nothing happens when the password does not match or the request code is not 1 or 2.
    switch (requestCode) {
      case 2:
        if (passwordMatched) exitLauncher();
        break;
      case 1:
        if (passwordMatched) Ui.launchActivity(this, SettingsActivity.class);
        break;
    }
  }

  @Override public void onSelectionSaved() {
    // Called back from the app-selection fragment. The flag is written before showHomeFragment, so
    // that method picks the grid and may show the restart dialog.
    App.getPrefs().edit().putBoolean("com.fenvelia.apps_whitelisted", true).commit();
    showHomeFragment();
  }

  private void launchDefaultApp() {
    // Clearing the flag first means onResume will not relaunch until something sets the flag
    // again.
    App.getPrefs().edit().remove("com.fenvelia.apollo.key.package.changed").commit();

    String savedPackage = App.getPrefs().getString("com.fenvelia.apollo.key.default..package", null);

    // Nothing is launched when no package is saved. The saved value is a flattened component name,
    // for example pkg/.MainActivity, which unflattenFromString splits into package and class.
    if (!TextUtils.isEmpty(savedPackage)) {
      ComponentName componentName = ComponentName.unflattenFromString(savedPackage);
      Intent intent;
      // In browser mode, the saved URL is opened inside the saved component's package. The
      // application-id extra lets the browser reuse one window for repeated launches from the same
      // id.
      if (App.getPrefs().getBoolean("com.fenvelia.apollo.key.default.is.browser.package", false)) {
        String url = App.getPrefs().getString("com.fenvelia.apollo.key.default.browser.url", null);
        // A file: URL is rebuilt as a file Uri typed text/html so the browser opens a local page.
        // Any other URL is sent as a BROWSABLE view of the parsed Uri.
        if (URLUtil.isFileUrl(url)) {
          File f = new File(Uri.parse(url).getPath());
          intent = new Intent(Intent.ACTION_VIEW).
              setDataAndType(Uri.fromFile(f), "text/html").
              setPackage(componentName.getPackageName()).
              putExtra(Browser.EXTRA_APPLICATION_ID, componentName.getPackageName());
        } else {
          intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)).
              addCategory(Intent.CATEGORY_BROWSABLE).
              setPackage(componentName.getPackageName()).
              putExtra(Browser.EXTRA_APPLICATION_ID, componentName.getPackageName());
        }
      } else {
        // Outside browser mode, the saved activity is started directly by its component as a
        // launcher entry.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
      }

      try {
        // If no activity matches, only an error is logged and the home screen stays in front.
        startActivity(intent);
      } catch (ActivityNotFoundException anfe) {
        Timber.e(anfe, "Activity not found");
      }
    }
  }

  /**
   * Handles the app-blocked broadcast by shaking the home icon. It does nothing if no shaker was
   * created. Assigned at field initialisation, so it already exists when onCreate registers it.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (iconShaker != null) {
        iconShaker.shake();
      }
    }
  };
}
