/*
 * Updates the bookmark/history screen's edit bar when the pager page changes. Page 0 shows the
 * favorites info text, and shows the complete button only when the current fragment exists and has
 * at least one bookmark. Page 1 shows the history info text and hides the button. Other positions
 * change nothing.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.support.v4.view.ViewPager;

import com.norvalin.extbrowser.gplayone.R;

class FolderPageChangeListener implements ViewPager.OnPageChangeListener {

    final BookMarkOrHistroyActivity activity;

    FolderPageChangeListener(BookMarkOrHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {// 书签
            activity.setInfo(activity.getResources().getString(R.string.module_search_is_favorites));
            if (null != activity.adapter.getCurrentFragment() && activity.adapter.getCurrentFragment().getBookmarkCount() > 0) {
                activity.setCompleteVisible(true);
            } else {
                activity.setCompleteVisible(false);
            }

        } else if (position == 1) { // 历史记录
            activity.setInfo(activity.getResources().getString(R.string.module_search_is_history));
            activity.setCompleteVisible(false);
        }
    }
}
