/*
 * Feeds a ViewPager three fixed text pages. The pager asks getCount for the page total and getItem
 * for each index, and every page is a SlideFragment that carries its text in its arguments and
 * shows it centred in a bare TextView.
 */
package com.fenvelia.mobilock.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The slides of the upgrade screen's pager: one line of text a page.
 */
public class ScreenSlidePageAdapter extends FragmentPagerAdapter {

    /**
     * The order here is the page order, and getCount follows the array length, so adding a string
     * adds a page.
     */
    private static final String[] slides = {
            "Upgrade to Pro",
            "The Pro version is a separate app in the store",
            "Tap below to open its store page"
    };

    public ScreenSlidePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for 0 to getCount() - 1; a position beyond that would throw
        // ArrayIndexOutOfBoundsException.
        return SlideFragment.newInstance(slides[position]);
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    /**
     * A page showing the text it was created with.
     */
    public static class SlideFragment extends Fragment {

        /**
         * The text travels in the arguments Bundle, which the framework keeps when it recreates
         * the fragment, so a restored page still shows it.
         */
        static SlideFragment newInstance(String text) {
            SlideFragment fragment = new SlideFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setText(getArguments().getString("text"));
            return textView;
        }
    }
}
