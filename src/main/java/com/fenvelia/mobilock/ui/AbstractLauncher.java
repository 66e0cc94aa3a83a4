package com.fenvelia.mobilock.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.fenvelia.mobilock.R;

/**
 * Base for launcher screens; back and search keys are swallowed, and subclasses hook in through
 * onCreateLauncher and onLauncherDestroy.
 */
public abstract class AbstractLauncher extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateLauncher();
    }

    @Override
    public boolean isTabletLayout() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // By default, "back" and "search" are ignored.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a long home press while this activity is the task root is reported as handled; every
     * other long press returns false.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // By default, home from a root activity is ignored.
            return isTaskRoot();
        }
        return false;
    }

    // Disable search.
    @Override
    public boolean onSearchRequested() {
        return false;
    }


    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            // The first search down is tracked and consumed so its matching up can be recognised
            // as a complete press.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                getWindow().getDecorView().getKeyDispatcherState()
                        .startTracking(event, this);
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // handleUpEvent marks the up as tracked only when its down was tracked; repeated
                // downs fall through to super.
                getWindow().getDecorView().getKeyDispatcherState()
                        .handleUpEvent(event);
                if (event.isTracking() && !event.isCanceled()) {
                    // The search key was pressed, and we weren't interrupted by
                    // a long press action. Therefore, we will eat the event.
                    return true;
                }
            }
        } else {
            // If we are NOT currently handling the search key, allow normal
            // handling.
            return super.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    private Handler mHandler = new Handler();
    private final int orientationDelay = 500;

    public void onCreateLauncher() {
        // Default No Op
    }

    @Override
    protected void onDestroy() {
        // Hook runs before super.onDestroy so subclasses still see a live activity.
        onLauncherDestroy();
        super.onDestroy();
    }

    public void onLauncherDestroy() {
        // Default No Op
    }
}
