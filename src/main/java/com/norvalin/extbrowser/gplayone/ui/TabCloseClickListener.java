/*
 * Handles the close button on a tab row, reading the Tab from the view tag that TabListAdapter
 * sets. After a successful removal it switches to the new current tab, updates the count, lets the
 * list shrink and drops the row. removeTab refuses to remove the last tab, so closing the only row
 * hides the selector instead.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.TabController.Tab;

class TabCloseClickListener implements View.OnClickListener {
    final TabListAdapter adapter;

    TabCloseClickListener(TabListAdapter tablistadapter) {
        adapter = tablistadapter;
    }

    @Override
    public void onClick(View view) {
        Tab tab = (Tab)view.getTag();
        if(tab != null) {
            if(adapter.tabSelector.mainActivity.removeTab(tab)) {
                adapter.tabSelector.mainActivity.switchTab(true);
                adapter.tabSelector.mainActivity.updateTabCount();
                // Let the list shrink to fit the remaining tabs
                ViewGroup.LayoutParams layoutparams = adapter.tabSelector.tabListView.getLayoutParams();
                layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adapter.tabSelector.tabListView.setLayoutParams(layoutparams);
                adapter.remove(tab);
            } else if(adapter.getCount() == 1) {
                adapter.tabSelector.hide();
            }
        }
    }
}
