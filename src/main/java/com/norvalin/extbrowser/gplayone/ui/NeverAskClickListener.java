/*
 * Handles the restore dialog's decline button. It marks the dialog handled so the dismiss listener
 * adds no second tab. It saves NEVER when the box is checked or ASK otherwise, then opens one
 * fresh tab with the start page instead of the saved tabs.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.CheckBox;

import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

class NeverAskClickListener implements View.OnClickListener{

    final BrowserActivity browser;
    final CustomDialog dialog;
    final CheckBox checkBox;

    NeverAskClickListener(BrowserActivity browser,CustomDialog dialog,CheckBox checkBox) {
        this.browser = browser;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View v) {

        browser.restoreDialogHandled = true;
        dialog.dismiss();
        if (checkBox.isChecked()) {
            AppConfig.getInstance(browser).setRestoreMode("NEVER");
        } else {
            AppConfig.getInstance(browser).setRestoreMode("ASK");
        }
        browser.createTab();
        browser.loadStartPage();
    }

}
