/*
 * Fallback for the restore dialog: if it closes any way other than through a button that set
 * restoreDialogHandled, this opens one fresh tab and the start page.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final BrowserActivity browser;
    DialogDismissListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (!browser.restoreDialogHandled) {
            browser.createTab();
            browser.loadStartPage();
        }
    }

}
