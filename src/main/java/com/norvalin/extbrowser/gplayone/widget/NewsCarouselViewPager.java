/*
 * Sends every touch on to ViewPager after asking the parent not to intercept it, so horizontal
 * swipes stay inside the carousel. If a fragment is set, a finger going down cancels its pending
 * scroll message, and a lift or cancel queues a new one after the fragment's delay, which restarts
 * the auto-scroll timer.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvalin.extbrowser.gplayone.fragments.MainLeftFragment;

/**
 * Pager of the home page's news carousel. It keeps the touches from the enclosing views, and the
 * fragment's auto-scroll pauses while a finger is on it.
 */
public class NewsCarouselViewPager extends ViewPager {

    private MainLeftFragment fragment;

    public NewsCarouselViewPager(Context context) {
        super(context);
    }

    public NewsCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Asked on every event, because a parent clears this request when a new gesture starts.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (fragment != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                fragment.scrollHandler.removeMessages(fragment.scrollWhat);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Removing first leaves only one pending message, so repeated lifts do not stack
                // up several page turns.
                fragment.scrollHandler.removeMessages(fragment.scrollWhat);
                fragment.scrollHandler.sendEmptyMessageDelayed(fragment.scrollWhat, fragment.scrollDelayMs);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
