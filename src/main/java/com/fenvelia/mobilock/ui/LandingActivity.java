/*
 * Runs the paged setup screen. Its next button moves from the first page to the second, and after
 * that hands off either to the home screen or, when LauncherUtils reports a pending package, to a
 * dialog that opens that app's settings. It tints the tab indicator and action bar, cross-fading
 * action-bar backgrounds through a TransitionDrawable. A local receiver closes this screen when
 * the home screen reports it is ready and shows an alert when it reports it is not the default
 * launcher. The not-default extra from HomeScreenActivity shows the same alert at start.
 */
package com.fenvelia.mobilock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.adapters.LandingPagerAdapter;
import com.fenvelia.mobilock.utils.BundleBuilder;
import com.fenvelia.mobilock.utils.LauncherUtils;
import com.fenvelia.mobilock.utils.StringUtils;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.utils.Utils;

import timber.log.Timber;

public class LandingActivity extends AbstractBaseActivity {
  // View references
  ViewPager mPager;
  PagerSlidingTabStrip mTabs;
  Button mNext;

  LauncherIntentReceiver launcherReceiver;

  /**
   * Runs the drawable frame callbacks that drawableCallback posts on platforms below API 17.
   */
  final Handler handler = new Handler();
  /**
   * The last layered background. applyColor fades from it to the next one, and it is null until
   * the first call.
   */
  private Drawable oldBackground = null;
  private int mCurrentColor = Color.parseColor("#FF5161BC");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When Utils reports a default launcher, launchHome runs at once. onCreate still goes on to
    // build the pager and register the receiver.
    if (Utils.isDefaultLauncherSet(this)) {
      launchHome();
    }

    setContentView(R.layout.activity_landing);

    setupPager();

    applyColor(mCurrentColor);

    // Kept in a field so onDestroy can unregister it.
    launcherReceiver = new LauncherIntentReceiver(this);
    Ui.registerLocalReceiver(this, launcherReceiver, launcherReceiver.getIntentFilter());

    // The extra is removed after the alert is shown, so later reads of this intent do not show it
    // again.
    if (isNotDefaultRequested()) {
      Ui.showAlertMessage(this, getString(R.string.alert_set_default_launcher));
      getIntent().removeExtra("apollo.key.not_default");
    }
  }

  private boolean isNotDefaultRequested() {
    return getIntent().getBooleanExtra("apollo.key.not_default", false);
  }

  private void setupPager() {
    mPager.setAdapter(new LandingPagerAdapter(this));
    mTabs.setViewPager(mPager);

    configurePager();

    mTabs.setOnPageChangeListener(pageChangeListener);
  }

  private void configurePager() {
    mPager.setPageMargin(getPageMargin());
    mPager.setPageMarginDrawable(android.R.color.transparent);
    // Keeps one page on each side of the current page alive.
    mPager.setOffscreenPageLimit(1);
  }

  private int getPageMargin() {
    // Converts 10dp to pixels; at density 2.0 this gives 20.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
        getResources().getDisplayMetrics());
  }

  private void applyColor(int color) {
    mTabs.setIndicatorColor(color);

    // The action-bar background is changed only from Honeycomb on; below that, only the tab
    // indicator colour changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

      final ColorDrawable background = new ColorDrawable(color);
      final Drawable shadow = getResources().getDrawable(R.drawable.ab_shadow);

      final LayerDrawable ld = new LayerDrawable(new Drawable[]{background, shadow});

      if (oldBackground == null) {

        // Below API 17 the layer is not set directly. Its callback is drawableCallback, whose
        // invalidateDrawable sets whichever drawable invalidates as the action-bar background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          ld.setCallback(drawableCallback);
        } else {
          getActionBar().setBackgroundDrawable(ld);
        }

      } else {

        // Cross-fades from the previous layer to the new one over 200 ms.
        final TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          td.setCallback(drawableCallback);
        } else {
          getActionBar().setBackgroundDrawable(td);
        }
        td.startTransition(200);

      }

      // Stored so the next call fades from this layer.
      oldBackground = ld;

      getActionBar().setDisplayShowTitleEnabled(false);
      getActionBar().setDisplayShowTitleEnabled(true);

    }

    this.mCurrentColor = color;
  }

  private Drawable.Callback drawableCallback = new Drawable.Callback() {
    @Override
    public void invalidateDrawable(Drawable drawable) {
      getActionBar().setBackgroundDrawable(drawable);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
      // Frame runnables from the drawable are posted on the activity's handler at their uptime
      // deadline, and removed again on unschedule.
      handler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
      handler.removeCallbacks(what);
    }
  };

  ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // Reads the pager's current item rather than position. The first page labels the button as
      // next, and every later page labels it as the last setup step.
      if (mPager.getCurrentItem() == 0) {
        // For 1st set
        mNext.setText(getString(R.string.next));

        return;
      }
      //  For the rest
      mNext.setText(getString(R.string.setup_done));
    }
  };


  public void onNext(Button button) {
    // The first press moves to page 1. A press on any later page leaves setup through launchHome.
    if (mPager.getCurrentItem() == 0) {
      // First page clicked
      mPager.setCurrentItem(1);
    } else {
      launchHome();
    }
  }

  private void launchHome() {
    // Clears the pending launch and then reads the pending package. A non-empty package gets an
    // alert that leads to that app's details screen instead of the home screen.
    LauncherUtils.clearPendingLaunch(this);

    String packageName = LauncherUtils.getPendingPackage(this);
    if (StringUtils.isNotEmpty(packageName)) {
      // Ask the user to open the settings of the pending package
      showAppSettingsDialog(packageName);
    } else {
      Timber.d("Launching home screen");

      // Tell the home screen it was started from setup
      LauncherUtils.startHomeScreen(this, new BundleBuilder().addBoolean("apollo.key.from_setup", true)
          .getBundle());
    }
  }

  private void showAppSettingsDialog(final String packageName) {
    Ui.showAlertResource(this, R.string.alert_accessibility_opening,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            startActivity(createAppDetailsIntent(packageName));
          }
        });
  }


  final Intent createAppDetailsIntent(String packageName) {
    final Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // Builds a package:<name> URI, which the application details screen uses to choose the app it
    // shows.
    intent.setData(Uri.fromParts("package", packageName, null));
    return intent;
  }


  @Override
  protected void onDestroy() {
    if (launcherReceiver != null) {
      Ui.unregisterLocalReceiver(this, launcherReceiver);
    }

    super.onDestroy();
  }

  /**
   * Static, so it holds the activity only through the explicit field passed to the constructor.
   */
  public static class LauncherIntentReceiver extends BroadcastReceiver {
    final LandingActivity activity;

    public LauncherIntentReceiver(LandingActivity activity) {
      this.activity = activity;
    }

    public IntentFilter getIntentFilter() {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_READY");
      intentFilter.addAction("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT");
      return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // READY, which HomeScreenActivity sends when a registered email exists, finishes this
      // screen. NOT_DEFAULT shows the set-default alert. An empty action or any other action is
      // ignored.
      if (!TextUtils.isEmpty(action)) {
        if ("com.fenvelia.intent.ACTION_LAUNCHER_READY".equals(action)) {
          activity.finish();
        } else if ("com.fenvelia.intent.ACTION_LAUNCHER_NOT_DEFAULT".equals(action)) {
          Ui.showAlert(activity, R.string.alert_set_default_launcher);
        }
      }
    }
  }
}
