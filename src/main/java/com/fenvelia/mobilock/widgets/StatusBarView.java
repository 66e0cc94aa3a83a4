/*
 * Draws a black bar across the top of the screen as a system overlay window and keeps its network
 * and SIM signal icons current. Construction reads the bar heights, inflates and binds the child
 * views, and adds two windows to the window manager: the bar and a 1-pixel-wide, full-height
 * observer window. It then registers local broadcast receivers and an event bus subscription.
 * Network broadcasts feed updateNetworkType, which switches between a Wi-Fi icon refreshed on a
 * timer and a text label for other networks, while a phone state listener feeds the SIM bars.
 * Layout changes of the observer window decide whether the bar is shown, and remove undoes the
 * window and receiver setup.
 */
package com.fenvelia.mobilock.widgets;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.utils.Ui;
import com.fenvelia.mobilock.utils.Utils;
import com.fenvelia.mobilock.utils.WindowHeight;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class StatusBarView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Pixel fallbacks kept when the system dimensions status_bar_height and navigation_bar_height
     * are not found; statusBarHeight also sets the height of the overlay window.
     */
    private int statusBarHeight = 40;
    private int navigationBarHeight = 48;
    /**
     * Refreshed from windowHeight at init, on configuration changes and on each global layout,
     * then compared with the observer view's height in onGlobalLayout.
     */
    private int screenHeight;

    private WindowManager mWindowManager;
    private View observerView;

    /**
     * Chooses the window type in getAlertWindowType: TYPE_SYSTEM_ERROR from API 14 on,
     * TYPE_SYSTEM_ALERT below.
     */
    private boolean useOverlayWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * Tears the bar down on the exit broadcast; any Throwable from remove is swallowed so the
     * receiver itself never throws.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                remove();
            } catch (Throwable t) {
                // NOP
            }
        }
    };
    private WindowHeight.Strategy windowHeight;

    public StatusBarView(Context context) {
        super(context);
        init(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    TextView otherNetwork;
    ImageView wifiNetwork, simSignalStrength;

    UserPhoneStateListener phoneStateListener;
    TelephonyManager telephonyManager;
    private BroadcastReceiver simSignalStrengthReceiver;

    private BroadcastReceiver networkConnectionReceiver;

    /**
     * Order matters here. The heights must be read before getLayoutParams uses statusBarHeight,
     * and the child views must be inflated and bound before the bar is added. timer and mHandler
     * must exist before the final updateNetworkType call, which may schedule a Wi-Fi refresh task.
     * The bus registration here pairs with the unregister in onDetachedFromWindow.
     */
    private void init(Context context) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowHeight = WindowHeight.getStrategy(mWindowManager);

        setGravity(Gravity.END);
        updateScreenHeight();
        readStatusBarHeight();
        setNavigationBarHeight();

        LayoutInflater.from(context).inflate(R.layout.status_bar, this);
        ButterKnife.inject(this);

        // Adds the bar first, then the observer window; createObserverView also stores the view in
        // observerView, so the null check below sees it.
        mWindowManager.addView(this, getLayoutParams());
        mWindowManager.addView(createObserverView(), getObserverViewLayoutParams());
        if (observerView != null) {
            observerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        BusProvider.INSTANCE.bus.register(this);

        timer = new Timer();
        mHandler = new Handler();

        Ui.registerLocalReceiver(getContext(), exitReceiver, Ui.createIntentFilter("com.fenvelia.intent.ACTION_EXIT_LAUNCHER"));

        networkConnectionReceiver = new NetworkConnectionReceiver(this);
        Ui.registerLocalReceiver(getContext(), networkConnectionReceiver, Ui.createIntentFilter("intent.ACTIVE_NETWORK_CONNECTION"));

        simSignalStrengthReceiver = new SimSignalStrengthReceiver(this);
        Ui.registerLocalReceiver(getContext(), simSignalStrengthReceiver, Ui.createIntentFilter("com.fenvelia.intent.SIM_SIGNAL_STRENGTH"));

        // The listener is created here but only receives signal strengths once
        // SimSignalStrengthReceiver sees a ready SIM and calls listen.
        phoneStateListener = new UserPhoneStateListener(this);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        updateNetworkType(Utils.getNetworkName(getContext()));
    }

    private void updateScreenHeight() {
        screenHeight = windowHeight.getHeight();
    }

    /**
     * getIdentifier returns 0 when the dimension is absent, and then the default of 40 stays.
     */
    private void readStatusBarHeight() {
        // Status Bar Height
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0 && Resources.getSystem().getDimensionPixelSize(resourceId) >= 0)
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        Timber.d("STATUS BAR HEIGHT: %s", statusBarHeight);
    }

    /**
     * Same lookup for the navigation bar, accepted only for a positive resource id; otherwise 48
     * stays.
     */
    public void setNavigationBarHeight() {
        // Navigation Bar Height
        int resourceId = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Builds new window parameters on every call rather than returning the view's current ones, so
     * each call gives a full-width window, statusBarHeight pixels tall, pinned to the top. The
     * flags keep the bar from taking focus and let touches outside it reach the windows behind.
     * They also let it be placed over the whole screen, ignoring the decoration areas.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                statusBarHeight,
                getAlertWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.OPAQUE);

        params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        return params;
    }

    private int getAlertWindowType() {
        return useOverlayWindowType ? WindowManager.LayoutParams.TYPE_SYSTEM_ERROR : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    private View createObserverView() {
        observerView = new View(getContext());
        return observerView;
    }

    /**
     * A transparent, non-focusable overlay 1 pixel wide and full height at the top right; its
     * laid-out height is what onGlobalLayout compares against the screen height.
     */
    private WindowManager.LayoutParams getObserverViewLayoutParams() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        windowManagerParams.gravity = Gravity.END | Gravity.TOP;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.width = 1;
        windowManagerParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerParams.format = PixelFormat.TRANSPARENT;
        return windowManagerParams;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenHeight();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Undoes init: unregisters the three receivers, stops phone state callbacks, cancels the timer
     * with every scheduled refresh task, and removes both windows. The listener removal picks the
     * API 16 method or its older name based on the running version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void remove() {
        Ui.unregisterLocalReceiver(getContext(), exitReceiver);
        Ui.unregisterLocalReceiver(getContext(), networkConnectionReceiver);
        Ui.unregisterLocalReceiver(getContext(), simSignalStrengthReceiver);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        timer.cancel();
        mWindowManager.removeView(this);

        if (observerView != null) {
            ViewTreeObserver obs = observerView.getViewTreeObserver();
            if (Utils.isJellyBeanOrLater()) {
                obs.removeOnGlobalLayoutListener(this);
            } else {
                obs.removeGlobalOnLayoutListener(this);
            }
            mWindowManager.removeView(observerView);
        }
    }

    /**
     * Hides the bar when the observer's height equals the full screen height or the screen height
     * minus the navigation bar, and shows it otherwise. For example, with screenHeight 1920 and
     * navigationBarHeight 144, an observer height of 1920 or 1776 hides the bar, while 1704 shows
     * it.
     */
    @Override
    public void onGlobalLayout() {
        updateScreenHeight();
        int height = observerView.getHeight();
        if ((screenHeight != height) && (screenHeight - navigationBarHeight != height)) {
            show();
        } else {
            hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulls the bound views, which is why the update methods check them for null before
        // touching them.
        ButterKnife.reset(this);
        BusProvider.INSTANCE.bus.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Each time event from the bus forces a relayout, which through the override below also
     * repaints the background black.
     */
    @Subscribe
    public void onTimeChanged(TimeChangedEvent event) {
        requestLayout();
    }

    @Override
    public void requestLayout() {
        setBackgroundColor(Color.BLACK);
        super.requestLayout();
    }

    private WifiManager wifiManager;
    private WifiInfo wifiInfo;

    private TimerTask refreshTask;
    private Timer timer;
    Handler mHandler;
    boolean otherNetworkShown;
    private int signalLevels = 5;

    /**
     * A name equal to the localized Wi-Fi string, ignoring case, clears otherNetworkShown and
     * schedules a task that runs at once and then every 5000 ms. Anything else, including null or
     * empty, goes to showNetworkType. Each task does nothing while otherNetworkShown is true, so a
     * later non-Wi-Fi type silences it.
     */
    final void updateNetworkType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase(getResources().getString(R.string.wifi))) {
                otherNetworkShown = false;

                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer runs tasks on its own background thread, so the view work is
                        // posted to mHandler, which was created on the thread that built the view.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (otherNetworkShown)
                                    return;

                                showWifiSignal();
                            }
                        });
                    }
                };

                timer.schedule(refreshTask, 0, 5000);
            } else {
                showNetworkType(type);
            }
        } else {
            showNetworkType(type);
        }
    }

    /**
     * calculateSignalLevel with signalLevels of 5 maps the RSSI to a level from 0 to 4, and
     * setWifiIcon turns that level into an icon.
     */
    final void showWifiSignal() {
        if (otherNetwork == null || wifiNetwork == null)
            return;

        otherNetwork.setVisibility(GONE);
        wifiNetwork.setVisibility(VISIBLE);

        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), signalLevels);
                setWifiIcon(level);
            }
        }
    }

    /**
     * Levels 0 and 1 both use the weak icon; any other value leaves the current image unchanged.
     */
    private void setWifiIcon(final int level) {
        switch (level) {
            case 4:
                wifiNetwork.setImageResource(R.drawable.ic_network_wifi_very_good);
                break;
            case 3:
                wifiNetwork.setImageResource(R.drawable.ic_network_wifi_good);
                break;
            case 2:
                wifiNetwork.setImageResource(R.drawable.ic_network_wifi_okay);
                break;
            case 1:
                wifiNetwork.setImageResource(R.drawable.ic_network_wifi_weak);
                break;
            case 0:
                wifiNetwork.setImageResource(R.drawable.ic_network_wifi_weak);
                break;
        }
    }

    /**
     * Sets otherNetworkShown even for an empty type, so Wi-Fi refreshes stop either way. The names
     * edge, 2g, 3g and 4g are matched ignoring case and replaced by localized strings; any other
     * non-empty name is shown as given, so "LTE" stays "LTE".
     */
    private void showNetworkType(String type) {
        if (otherNetwork == null || wifiNetwork == null)
            return;

        otherNetworkShown = true;

        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("edge")) {
                type = getResources().getString(R.string.edge);
            } else if (type.equalsIgnoreCase("2g")) {
                type = getResources().getString(R.string.two_g);
            } else if (type.equalsIgnoreCase("3g")) {
                type = getResources().getString(R.string.three_g);
            } else if (type.equalsIgnoreCase("4g")) {
                type = getResources().getString(R.string.four_g);
            }

            wifiNetwork.setVisibility(GONE);
            otherNetwork.setVisibility(VISIBLE);
            otherNetwork.setText(type);
        } else {
            // With no network name the text is hidden and the default network icon is shown
            // instead.
            otherNetwork.setVisibility(GONE);
            wifiNetwork.setVisibility(VISIBLE);
            wifiNetwork.setImageResource(R.drawable.ic_network_default);
        }
    }

    /**
     * Maps the GSM strength value to bars. 0 to 2, or exactly 99, give no bars; 3 to 4 give one, 5
     * to 7 two, 8 to 11 three, and 12 or more four. For example, 10 yields three bars.
     */
    final void updateSimSignalStrength(SignalStrength signalStrength) {
        if (signalStrength == null)
            return;

        int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        if (simSignalStrength == null)
            return;

        if (gsmSignalStrength <= 2 || gsmSignalStrength == 99) {
            simSignalStrength.setImageResource(R.drawable.ic_signal_cellular_0_bar);
        } else if (gsmSignalStrength >= 12) {
            //Excellent
            simSignalStrength.setImageResource(R.drawable.ic_signal_cellular_4_bar);
        } else if (gsmSignalStrength >= 8) {
            //Good
            simSignalStrength.setImageResource(R.drawable.ic_signal_cellular_3_bar);
        } else if (gsmSignalStrength >= 5) {
            // Good
            simSignalStrength.setImageResource(R.drawable.ic_signal_cellular_2_bar);
        } else {
            // Okay
            simSignalStrength.setImageResource(R.drawable.ic_signal_cellular_1_bar);
        }
    }

    /**
     * True only for SIM_STATE_READY; every other state counts as not ready.
     */
    final boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) Utils.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        boolean isSimReady = false;
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                isSimReady = true;
                break;
        }
        return isSimReady;
    }

    /**
     * Forwards each signal strength update to updateSimSignalStrength; updates arrive only after
     * listen is called with LISTEN_SIGNAL_STRENGTHS.
     */
    public class UserPhoneStateListener extends PhoneStateListener {
        final StatusBarView statusBarView;

        public UserPhoneStateListener(StatusBarView statusBarView) {
            this.statusBarView = statusBarView;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            statusBarView.updateSimSignalStrength(signalStrength);
        }
    }

    /**
     * On each connectivity broadcast, re-reads the active network name and passes it through
     * updateNetworkType.
     */
    public class NetworkConnectionReceiver extends BroadcastReceiver {
        final StatusBarView statusBarView;

        public NetworkConnectionReceiver(StatusBarView statusBarView) {
            this.statusBarView = statusBarView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            statusBarView.updateNetworkType(Utils.getNetworkName(statusBarView.getContext()));
        }
    }

    /**
     * With no ready SIM, shows the no-signal icon. With a ready SIM, subscribes the phone state
     * listener to signal strength changes, which then draw the bars.
     */
    public class SimSignalStrengthReceiver extends BroadcastReceiver {
        final StatusBarView statusBarView;

        public SimSignalStrengthReceiver(StatusBarView statusBarView) {
            this.statusBarView = statusBarView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSimReady = statusBarView.isSimReady();
            if (!isSimReady) {
                if (statusBarView.simSignalStrength != null) {
                    statusBarView.simSignalStrength.setImageResource(R.drawable.ic_nosign);
                }
            } else {
                if (statusBarView.telephonyManager != null && statusBarView.phoneStateListener != null) {
                    statusBarView.telephonyManager.listen(statusBarView.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
        }
    }
}
