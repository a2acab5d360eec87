/*
 * Keeps the carousel's indicator dots in step with the pager by enabling only the dot for the
 * current item.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.support.v4.view.ViewPager;

class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainLeftFragment fragment;

    CarouselPageChangeListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.carouselData.getResult().size() <= 1) return;//no-op if only 1 item
        // The pager index keeps growing as the handler advances it, so it is reduced modulo the
        // item count. With 3 items, page 7 lights dot 1.
        int correctPosition = position % fragment.carouselData.getResult().size();
        for (int i = 0; i < fragment.carouselData.getResult().size(); i++) {
            fragment.carouselDots.getChildAt(i).setEnabled(i == correctPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
}
