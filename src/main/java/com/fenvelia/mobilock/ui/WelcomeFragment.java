/*
 * Shows the splash_welcome_fragment layout, inflated through the base class's inflateView, and
 * adds no behaviour of its own.
 */
package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelia.mobilock.R;

public class WelcomeFragment extends AbstractBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateView(inflater, R.layout.splash_welcome_fragment, container);
    }
}
