/*
 * Drives the news carousel's automatic scrolling. Each message 0 moves the pager forward one
 * animated page and, while autoScrolling is true, schedules the next message after scrollDelayMs.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
    final MainLeftFragment fragment;

    CarouselHandler(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.autoScrolling) {
                    fragment.carouselPager.setCurrentItem(fragment.carouselPager.getCurrentItem() + 1, true);
                    // The next message uses fragment.scrollWhat as its code, so the loop only
                    // continues while that value is 0.
                    sendEmptyMessageDelayed(fragment.scrollWhat, fragment.scrollDelayMs);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
