/*
 * getStrategy checks the API level once and returns a Strategy bound to the given WindowManager.
 * Each getHeight call then reads the display anew, so the value follows rotation.
 */
package com.fenvelia.mobilock.utils;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Reads the height of the default display: its real height where the platform gives it (API 17 on),
 * otherwise the height it reports to apps.
 */
public class WindowHeight {

    public interface Strategy {
        int getHeight();
    }

    public static Strategy getStrategy(final WindowManager windowManager) {
        if (Utils.isJellyBeanMr1OrLater()) {
            return new Strategy() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public int getHeight() {
                    Point size = new Point();
                    // getRealSize counts the area under the navigation bar, which getSize below
                    // leaves out, so a device with an on-screen bar reports a smaller height on
                    // the older path.
                    windowManager.getDefaultDisplay().getRealSize(size);
                    return size.y;
                }
            };
        }
        return new Strategy() {
            @Override
            public int getHeight() {
                Point size = new Point();
                Display display = windowManager.getDefaultDisplay();
                display.getSize(size);
                return size.y;
            }
        };
    }
}
