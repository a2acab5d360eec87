/*
 * Confirming the dialog closes every tab except the current one. The tab count is updated after
 * the close, so it shows the one tab left, and then the tab selector is hidden.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

class CloseOtherTabsClickListener implements DialogInterface.OnClickListener {
    final TabSelector tabSelector;

    CloseOtherTabsClickListener(TabSelector tabselector) {
        tabSelector = tabselector;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        tabSelector.mainActivity.closeOtherTabs();
        tabSelector.mainActivity.updateTabCount();
        tabSelector.hide();
    }
}
