/*
 * Wraps an installed app's ApplicationInfo as a list item. Its label and icon are loaded through
 * the package manager on demand. When the app's source file no longer exists, it falls back to the
 * package name and the system default icon. loadLabel and getIcon share the iconLoaded flag to
 * decide when a cached value may be reused. Selection and the multiple-launcher flag are set by
 * the caller, while clear-task is always false and setClearTask ignores its argument.
 */
package com.fenvelia.mobilock.commons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Represents an app installed on the device
 */
public class AppInfo implements IListItem {

    private final Context mContext;
    private String label;
    private final ApplicationInfo appInfo;
    private Drawable mIcon;
    private boolean iconLoaded;
    private boolean selected;
    private boolean hasMultipleActivities = false;

    /** APK file of the app; icon and label are only loaded while it exists
     */
    private final File sourceFile;

    public AppInfo(Context context, ApplicationInfo applicationInfo) {
        this.mContext = context;
        this.appInfo = applicationInfo;
        this.sourceFile = new File(appInfo.sourceDir);
    }

    public void setHasMultipleActivities(boolean hasMultipleActivities) {
        this.hasMultipleActivities = hasMultipleActivities;
    }

    @Override
    public boolean hasMultipleLaunchers() {
        return hasMultipleActivities;
    }

    @Override
    public boolean isClearTask() {
        return false;
    }

    @Override
    public void setClearTask(boolean clearTask) {

    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Return package name corresponding to this app
     * @return
     */
    @Override
    public String getAppPackageName() {
        return getAppInfo().packageName;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Drawable getIcon() {
        // A cached icon is returned as is only once iconLoaded is true, for example after
        // loadLabel found the file. Otherwise it is loaded again if the file exists, and a missing
        // file gives the system default icon.
        if (mIcon == null) {
            if (sourceFile.exists()) {
                mIcon = appInfo.loadIcon(mContext.getPackageManager());
                return mIcon;
            } else {
                iconLoaded = false;
            }
        } else if (iconLoaded) {
            return mIcon;
        } else if (sourceFile.exists()) {
            iconLoaded = true;
            mIcon = appInfo.loadIcon(mContext.getPackageManager());
            return mIcon;
        }
        return mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * Load the label corresponding to the app
     *
     * @param context
     */
    public void loadLabel(Context context) {
        // Runs when no label is known yet or the last attempt found no file, so an app whose file
        // reappears gets its real label on a later call. A null label from the package manager
        // falls back to the package name.
        if ((label == null) || !iconLoaded) {
            if (!sourceFile.exists()) {
                label = appInfo.packageName;
                iconLoaded = false;
            } else {
                iconLoaded = true;
                CharSequence labelSeq = appInfo.loadLabel(context.getPackageManager());
                label = labelSeq != null ? labelSeq.toString() : appInfo.packageName;
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    /**
     * Returns the package's launch intent
     * @return
     */
    @Override
    public Intent getLaunchIntent() {
        // Queried again on each call. It is null when the package has no launcher entry.
        return mContext.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
    }

    @Override
    public int getType() {
        // Marks a whole app; ActivityInfo returns ListItemType.ACTIVITY.
        return ListItemType.APPLICATION;
    }
}
