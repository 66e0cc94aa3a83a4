/*
 * Binds the three network and signal indicator views of a StatusBarView. inject looks each one up
 * by resource id in the source and casts it, failing when one is missing. reset nulls all three,
 * so later updates see null and skip.
 */
package com.fenvelia.mobilock.widgets;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.fenvelia.mobilock.R;

public class StatusBarView$$ViewInjector {
    public static void inject(Finder finder, StatusBarView view, Object source) {
        view.wifiNetwork = (ImageView) finder.findRequiredView(source, R.id.mobilock_wifi_network, "field 'wifiNetwork'");
        view.otherNetwork = (TextView) finder.findRequiredView(source, R.id.mobilock_other_network, "field 'otherNetwork'");
        view.simSignalStrength = (ImageView) finder.findRequiredView(source, R.id.mobilock_sim_signalStrength, "field 'simSignalStrength'");
    }

    public static void reset(StatusBarView view) {
        view.wifiNetwork = null;
        view.otherNetwork = null;
        view.simSignalStrength = null;
    }
}
