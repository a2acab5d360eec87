/*
 * Recolours the two tab labels above a two-page ViewPager. The selected page's label gets the
 * selected colour, and the label of the page just left gets the normal colour. currentPageIndex
 * holds the previous page until the end of onPageSelected.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.extbrowser.gplayone.R;

class PageChangeTabColorListener implements ViewPager.OnPageChangeListener {
    final AddApplicationFragmentActivity activity;

    PageChangeTabColorListener(AddApplicationFragmentActivity addapplicationfragmentactivity) {
        activity = addapplicationfragmentactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int position) {
        switch(position) {
            case 0:
                // The second label is reset only when page 1 was the previous page, as when
                // swiping from 1 to 0.
                if(activity.currentPageIndex == 1)
                    activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.add_app_tab_normal));
                activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.add_app_tab_selected));
                break;

            case 1:
                if(activity.currentPageIndex == 0)
                    activity.firstTabText.setTextColor(activity.getResources().getColor(R.color.add_app_tab_normal));
                activity.secondTabText.setTextColor(activity.getResources().getColor(R.color.add_app_tab_selected));
                break;

            default:
                break;
        }
        // This must come after the switch, because the checks above read the previous page.
        // Positions other than 0 and 1 change no colours but are still recorded.
        activity.currentPageIndex = position;
    }
}
