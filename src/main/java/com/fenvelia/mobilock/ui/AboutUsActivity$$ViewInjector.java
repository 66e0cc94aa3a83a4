/*
 * Binds AboutUsActivity's views once its layout is set. inject looks up the version and email text
 * views by id and stores them in the activity's fields. It also routes clicks on the upgrade view
 * through UpgradeClickListener to onUpgrade. reset nulls the two fields again. Every id must be in
 * the layout, since findRequiredView is used for each.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.fenvelia.mobilock.R;

public class AboutUsActivity$$ViewInjector {
    public static void inject(Finder finder, final AboutUsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.versionCode, "field 'versionView'");
        target.versionView = (TextView) view;
        view = finder.findRequiredView(source, R.id.email, "field 'emailView'");
        target.emailView = (TextView) view;
        view = finder.findRequiredView(source, R.id.upgrade, "method 'onUpgrade'");
        view.setOnClickListener(new UpgradeClickListener(target));
    }

    public static void reset(AboutUsActivity target) {
        target.versionView = null;
        target.emailView = null;
    }
}
