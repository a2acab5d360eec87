/*
 * A ViewPager whose height follows the screen width at a 750:1080 ratio and which keeps its parent
 * from taking over its touches.
 */
package com.norvalin.extbrowser.gplayone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.norvalin.extbrowser.gplayone.fragments.AppGridFragment;

public class BannerViewPager extends ViewPager {
    private AppGridFragment fragment;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean dispatchTouchEvent(MotionEvent e) {

        // Asks the parent on every event not to intercept, so a swipe inside the banner pages it
        // instead of scrolling the container.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = new DisplayMetrics();
        // setFragment has to be called before the first measure pass, because the fragment's
        // activity supplies the display metrics.
        fragment.getActivity()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        // A 1080 px wide screen gives 1080 * 750 / 1080 - 1 = 749 px. The height mode from the
        // parent is kept.
        int height =
                (metrics.widthPixels * 750 / 1080) - 1;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Set the height
        heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(height), mode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setFragment(AppGridFragment fragment) {
        this.fragment = fragment;
    }

}
