/*
 * Supplies the landing screen's pages: a static list of Page entries pairs a title string resource
 * with a fragment class. The adapter maps each pager position to that entry's title and to a newly
 * built fragment of that class. Page count, titles and items all index the same list, so adding a
 * page only takes one more entry in the static block.
 */
package com.fenvelia.mobilock.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.models.Page;
import com.fenvelia.mobilock.ui.LauncherSetupFragment;
import com.fenvelia.mobilock.ui.WelcomeFragment;
import com.fenvelia.mobilock.utils.Lists;

import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class LandingPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * Shared by every adapter instance, and filled once when the class loads.
     */
    private static final List<Page> pages = Lists.newArrayList();

    static {
        // Insertion order is page order: position 0 is the welcome page.
        pages.add(new Page(R.string.welcome_to_mobilock).setFragment(WelcomeFragment.class));
        pages.add(new Page(R.string.launcher_setup).setFragment(LauncherSetupFragment.class));
    }

    public LandingPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager());
        mContext = fragmentActivity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(pages.get(position).getTitle());
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        String fragmentName = pages.get(position).getFragment().getName();
        // The fragment is created by class name with an empty Bundle, so it receives no arguments.
        return Fragment.instantiate(mContext, fragmentName, new Bundle());
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
