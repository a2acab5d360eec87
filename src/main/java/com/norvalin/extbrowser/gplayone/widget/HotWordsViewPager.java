package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

/**
 * Pager of the search panel's hot word pages. startAutoScroll turns to the next page every few
 * seconds while there is more than one page. After setIsReset(true) the next start begins again at
 * the first page.
 */
public class HotWordsViewPager extends ViewPager implements Runnable {

    static final long INTERVAL_MS = 5000;

    private boolean autoScroll;
    private boolean isReset;
    private MainActivity activity;

    public HotWordsViewPager(Context context) {
        super(context);
    }

    public HotWordsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The activity whose window the pager lives in; no page turns once it is finishing. */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setIsReset(boolean isReset) {
        this.isReset = isReset;
    }

    public void startAutoScroll() {
        if (isReset) {
            isReset = false;
            setCurrentItem(0, false);
        }
        autoScroll = true;
        removeCallbacks(this);
        postDelayed(this, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!autoScroll || (activity != null && activity.isFinishing())) {
            return;
        }
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
        postDelayed(this, INTERVAL_MS);
    }
}
