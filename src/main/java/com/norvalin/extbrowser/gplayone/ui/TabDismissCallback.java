package com.norvalin.extbrowser.gplayone.ui;

import android.widget.AbsListView;

import com.norvalin.extbrowser.gplayone.TabController.Tab;
import com.norvalin.extbrowser.gplayone.swipe.SwipeCallback;

/**
 * Removes the tabs for rows dismissed by a swipe. Positions come sorted from highest to lowest, so
 * removing one row never shifts the rows still to be handled. For example, [4, 1] removes row 4
 * before row 1. A refused removal with one row left hides the selector and ends the loop.
 */
class TabDismissCallback implements SwipeCallback {
    final TabSelector tabSelector;

    TabDismissCallback(TabSelector tabselector) {
        tabSelector = tabselector;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        int count = reverseSortedPositions.length;
        int index = 0;
        do {
            if(index >= count)
                return;
            int position = reverseSortedPositions[index];
            // A position with no tab is skipped.
            Tab tab = tabSelector.tabDataSource.getItem(position);
            if(tab != null)
                if(tabSelector.mainActivity.removeTab(tab)) {
                    tabSelector.tabDataSource.removeAt(position);
                    tabSelector.mainActivity.switchTab(true);
                    tabSelector.mainActivity.updateTabCount();
                } else if(tabSelector.tabDataSource.getCount() == 1) {
                    tabSelector.hide();
                    return;
                }
            index++;
        } while(true);
    }
}
