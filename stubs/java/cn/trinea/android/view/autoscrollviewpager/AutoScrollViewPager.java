// Stand-in for the auto-scroll-view-pager library, which no registry serves: only the members this
// app calls.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, turns to the next page every interval. At the last page it
 * goes back to the first when cycling, else it stays there.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean borderAnimation = true;

    /**
     * Pages turn even while the pager is touched, unlike the library's AutoScrollViewPager, which
     * by default stops scrolling on touch and resumes when the touch ends.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, borderAnimation);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds between pages; a change takes effect after the turn already waiting. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** Whether the wrap from the last page to the first is animated. */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(turnPage);
    }
}
