package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping row i makes tab i current, switches to it and hides the selector. The row position maps
 * straight to the tab index, because the adapter lists tabs in the same order.
 */
class TabListItemClickListener implements AdapterView.OnItemClickListener {
    final TabSelector tabSelector;

    TabListItemClickListener(TabSelector tabselector) {
        tabSelector = tabselector;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        tabSelector.mainActivity.selectTab(i);
        tabSelector.mainActivity.switchTab(false);
        tabSelector.hide();
    }
}
