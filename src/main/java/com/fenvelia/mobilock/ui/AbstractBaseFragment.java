/*
 * Gives setup-page fragments one inflate-and-bind step and the matching unbind in onDestroyView. A
 * page's injected views therefore live only as long as its view, not as long as the fragment.
 */
package com.fenvelia.mobilock.ui;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base for the setup pages: inflates a page's layout and injects its Butter Knife views, and drops
 * them again when the view is destroyed.
 */
public abstract class AbstractBaseFragment extends Fragment {

    protected View inflateLayout(LayoutInflater inflater, int layoutId, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    protected View inflateView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        return inflateLayout(inflater, layoutId, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
