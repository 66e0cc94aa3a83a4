/*
 * Enum singleton holding one app-wide Otto bus, confined to the main thread.
 */
package com.fenvelia.mobilock.commons;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public enum BusProvider {

    INSTANCE;

    public final Bus bus;

    BusProvider() {
        bus = new Bus(ThreadEnforcer.MAIN);
    }
}
