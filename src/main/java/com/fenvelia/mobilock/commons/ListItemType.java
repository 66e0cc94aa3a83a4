/*
 * Integer codes marking whether a list item stands for an application or an activity.
 */
package com.fenvelia.mobilock.commons;

public class ListItemType {

    public static final int APPLICATION = 1;

    public static final int ACTIVITY    = 2;
}
