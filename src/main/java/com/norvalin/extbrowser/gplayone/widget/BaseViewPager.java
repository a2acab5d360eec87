/*
 * A ViewPager whose swiping can be turned off. With noScroll set, it neither intercepts nor
 * handles touches, so the page stays put and events go to other views. isEnter is only stored and
 * read back for callers.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    private boolean noScroll = false;
    private boolean isEnter = false;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsEnter() {
        return isEnter;
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!this.noScroll) {
            return super.onInterceptTouchEvent(e);
        } else {
            // Returning false leaves the touches to the child views.
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!(this.noScroll)) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false also tells the parent that the event was not consumed.
            return false;
        }

    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setIsEnter(boolean isEnter) {
        this.isEnter = isEnter;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


}
