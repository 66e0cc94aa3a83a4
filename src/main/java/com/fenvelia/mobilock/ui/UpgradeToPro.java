/*
 * Shows a promotion screen for the paid edition. It has a pager of slides from
 * ScreenSlidePageAdapter with a dot indicator, auto-scrolling every 3000 ms without wrapping, and
 * a store button. A delayed task stops the auto-scroll after 12000 ms, which is about four slide
 * changes. openStore opens the listing in the Play Store app and falls back to the web listing.
 */
package com.fenvelia.mobilock.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.fenvelia.mobilock.R;
import com.fenvelia.mobilock.adapters.ScreenSlidePageAdapter;

import me.relex.circleindicator.CircleIndicator;

public class UpgradeToPro extends AbstractBaseActivity {

    AutoScrollViewPager pager;

    CircleIndicator indicator;

    private final int scrollInterval = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_to_pro_activity);
        setupPager(new ScreenSlidePageAdapter(getSupportFragmentManager()));
        // setupPager runs first, so the pager already has its adapter when the indicator is
        // attached.
        indicator.setViewPager(pager);
        indicator.refreshDrawableState();

        Handler handler = new Handler();
        // Stops scrolling after four intervals, 3000 × 4 = 12000 ms; the task runs on the looper
        // of the thread running onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.stopAutoScroll();
            }
        }, scrollInterval * 4);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openStore() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.fenvelia.mobilock.pro&referrer=utm_source%3DMobiLockSettings%26utm_medium%3DInApp%26utm_campaign%3DMobiLockFreeApp"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.fenvelia.mobilock.pro&referrer=utm_source%3DMobiLockSettings%26utm_medium%3DInApp%26utm_campaign%3DMobiLockFreeApp"));
            startActivity(browseIntent);
        }
    }

    private void setupPager(PagerAdapter adapter) {
        pager.setAdapter(adapter); //set view pager adapter
        pager.setCycle(false);
        pager.setBorderAnimation(true);
        pager.startAutoScroll();
        pager.setInterval(scrollInterval); //specify the auto scroll interval
    }
}
