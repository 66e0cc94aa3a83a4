package com.fenvelia.mobilock.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.fenvelia.mobilock.utils.Utils;

import java.io.File;

/**
 * List item for a single launcher activity. getType returns ListItemType.ACTIVITY for it.
 */
public class ActivityInfo implements IListItem{

    private final Context mContext;

    /**
     * Resolve info corresponding to this activity
     */
    private final ResolveInfo resolveInfo;

    /**
     * Icon associated with the activity
     */
    private Drawable mIcon;

    /**
     * Is the icon loaded ?
     */
    private boolean iconLoaded;

    /**
     * Label corresponding to the activity. {@link String}
     */
    private String label;

    /**
     * Has the user selected this activity ?
     */
    private boolean selected;

    /**
     * Should the task be cleared when launching ?
     */
    private boolean clearTask;

    /**
     * This is pre-initialized in case where we need to launch the activity
     */
    private Intent launchIntent;

    private final File sourceFile;

    public ActivityInfo(Context context, ResolveInfo resolveInfo) {
        this.mContext = context;
        this.resolveInfo = resolveInfo;

        // Whether this APK path exists decides if icon and label come from the package manager or
        // fall back to defaults.
        sourceFile = new File(resolveInfo.activityInfo.applicationInfo.sourceDir);
    }

    @Override
    public String getAppPackageName() {
        return resolveInfo.activityInfo.packageName;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Drawable getIcon() {
        // The first load leaves iconLoaded unchanged. A cached icon is reused only after loadLabel
        // has set iconLoaded; otherwise it is reloaded while the APK exists.
        if (mIcon == null) {
            if (sourceFile.exists()) {
                mIcon = resolveInfo.loadIcon(mContext.getPackageManager());
                return mIcon;
            } else {
                iconLoaded = false;
            }
        } else if (iconLoaded) {
            return mIcon;
        } else if (sourceFile.exists()) {
            iconLoaded = true;
            mIcon = resolveInfo.loadIcon(mContext.getPackageManager());
            return mIcon;
        }

        // The default icon is fetched fresh on each call and never stored in mIcon.
        return mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * Load the label corresponding to the app
     *
     * @param context
     */
    public void loadLabel(Context context) {
        // Runs again while iconLoaded is false, so a label taken from the package name is replaced
        // once the APK exists. iconLoaded is shared with getIcon.
        if ((label == null) || !iconLoaded) {
            if (!sourceFile.exists()) {
                label = resolveInfo.activityInfo.packageName;
                iconLoaded = false;
            } else {
                iconLoaded = true;
                CharSequence labelSeq = resolveInfo.loadLabel(context.getPackageManager());
                // Afterwards label is never null; it falls back to the package name.
                label = labelSeq != null ? labelSeq.toString() : resolveInfo.activityInfo.packageName;
            }
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isBlocked() {
        // Checked on every call, not cached.
        return Utils.isBrowserApp(mContext, resolveInfo);
    }

    @Override
    public boolean hasMultipleLaunchers() {
        return false; //This method is valid only in an AppInfo not in ActivityInfo
    }

    @Override
    public boolean isClearTask() {
        return clearTask;
    }

    @Override
    public void setClearTask(boolean clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public int getType() {
        return ListItemType.ACTIVITY;
    }

    /**
     * This is the only place launchIntent is set; before this call getLaunchIntent returns null.
     * The component pairs this item's package with info's activity name, so info should come from
     * the same package.
     */
    public void setupLaunchIntent(ResolveInfo info) {
        this.launchIntent = new Intent(Intent.ACTION_MAIN);
        this.launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.launchIntent.setComponent(new ComponentName(
                getAppPackageName(), info.activityInfo.name));
        // setFlags replaces any earlier flags. NEW_TASK is needed to start an activity from a
        // non-activity context.
        this.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Create an intent to send to this app
     *
     * @return intent
     */
    @Override
    public Intent getLaunchIntent() {
        return launchIntent;
    }
}
