package com.norvalin.extbrowser.gplayone.ui;

import android.widget.AbsListView;

import com.norvalin.extbrowser.gplayone.TabController.Tab;
import com.norvalin.extbrowser.gplayone.swipe.SwipeCallback;

class TabDismissCallback implements SwipeCallback {
    final TabSelector tabSelector;

    TabDismissCallback(TabSelector tabselector) {
        tabSelector = tabselector;
    }

    /**
     * Removes each dismissed position in turn. If a removal is refused while one row is left, the
     * selector closes and the remaining positions are skipped.
     */
    @Override
    public void onDismiss(AbsListView abslistview, int ai[]) {
        int i = ai.length;
        int j = 0;
        do {
            if(j >= i)
                return;
            int k = ai[j];
            Tab tab = tabSelector.tabDataSource.getItem(k);
            // Null rows are skipped and do not count as a removal.
            if(tab != null)
                if(tabSelector.mainActivity.removeTab(tab)) {
                    tabSelector.tabDataSource.removeAt(k);
                    tabSelector.mainActivity.switchTab(true);
                    tabSelector.mainActivity.updateTabCount();
                } else if(tabSelector.tabDataSource.getCount() == 1) {
                    tabSelector.hide();
                    return;
                }
            j++;
        } while(true);
    }
}
