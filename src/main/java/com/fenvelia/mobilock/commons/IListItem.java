package com.fenvelia.mobilock.commons;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Interface for the items shown in the app lists
 */
public interface IListItem {
    /**
     * Which application does this item belong to ?
     * @return string package name
     */
    public String getAppPackageName();

    /**
     * This name is useful for display purposes.
     *
     * @return label
     */
    public String getLabel();

    /**
     * A drawable representing the icon which will be displayed to the user
     *
     * @return
     */
    public Drawable getIcon();

    /**
     * Decides if this activity has been selected by the user for allow listing ?
     * @return is activity selected for allow listing
     */
    public boolean isSelected();

    /**
     * Set the boolean flag for the activity which represents if the activity
     * is selected by the user for allow listing
     * @param isSelected is selected
     */
    public void setSelected(boolean isSelected);

    /**
     * Should this application be blocked ?
     *
     * @return should we block this activity
     */
    public boolean isBlocked();

    /**
     * A flag to indicate whether we have more than one launcher activities for the current package name
     * @return
     */
    boolean hasMultipleLaunchers();

    /**
     * Determines if this task should be launched with its task cleared
     * @return
     */
    boolean isClearTask();

    /**
     * Set whether we should perform a clear task
     * @param clearTask
     */
    void setClearTask(boolean clearTask);

    /**
     * Returns an intent which can be used to launch the app
     * @return
     */
    Intent getLaunchIntent();

    /**
     * Kind of item: ListItemType.APPLICATION (1) for an app, ListItemType.ACTIVITY (2) for an
     * activity.
     *
     * @return
     */
    int getType();
}
