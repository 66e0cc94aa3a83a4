/*
 * Pairs a numeric title with a Fragment class. The title is fixed at construction, and the
 * fragment class is attached later through a chainable setter.
 */
package com.fenvelia.mobilock.models;

import android.support.v4.app.Fragment;

public class Page {
    private int title;
    private Class<? extends Fragment> fragmentClass;

    public Page(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }

    public Page setFragment(Class<? extends Fragment> fragment) {
        this.fragmentClass = fragment;
        return this;
    }

    /**
     * Returns null until setFragment has been called.
     */
    public Class<? extends Fragment> getFragment() {
        return fragmentClass;
    }
}
