/*
 * Builds a Bundle fluently; getBundle returns the held instance itself, so later addBoolean calls
 * still change it.
 */
package com.fenvelia.mobilock.utils;

import android.os.Bundle;

public class BundleBuilder {
    private Bundle bundle = new Bundle();

    public BundleBuilder addBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
