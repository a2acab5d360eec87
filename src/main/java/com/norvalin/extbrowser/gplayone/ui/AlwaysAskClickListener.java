/*
 * Handles the enable button of the restore dialog. It marks the dialog as handled before
 * dismissing it, stores the restore choice, then reopens the saved tab URLs and loads the start
 * page.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class AlwaysAskClickListener implements View.OnClickListener {

    final BrowserActivity browser;
    final CustomDialog dialog;
    final CheckBox checkBox;
    final String savedJson;

    AlwaysAskClickListener(BrowserActivity browser,CustomDialog dialog,CheckBox checkBox,String savedJson) {
        this.browser = browser;
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.savedJson = savedJson;
    }

    @Override
    public void onClick(final View v) {
        // Must be set before dismiss(). DialogDismissListener reads this flag when the dialog
        // closes and would otherwise add a fresh default tab.
        browser.restoreDialogHandled = true;
        dialog.dismiss();
        // A checked box makes the choice stick as ALWAYS. Unchecked keeps ASK, so initTabs sets
        // the loading flag again next start and the dialog returns.
        if (checkBox.isChecked()) {
            AppConfig.getInstance(browser).setRestoreMode("ALWAYS");
        } else {
            AppConfig.getInstance(browser).setRestoreMode("ASK");
        }
        List<String> urls = new ArrayList<String>();
        // An empty saved string leaves urls as an empty list, so restoreTabs gets no URLs.
        if (!TextUtils.isEmpty(savedJson)) {
            Type type = new AlwaysListToken(this).getType();
            urls = (List<String>) JsonParser.getInstance().fromJson(savedJson, type);
        }
        browser.restoreTabs(urls);
        browser.loadStartPage();
    }

}
