/*
 * Writes each checked change to the clean_cookies_exit preference through the activity's
 * prefsEditor, using apply so the write does not block the click.
 */
package com.norvalin.extbrowser.gplayone.ui;

import com.norvalin.extbrowser.gplayone.widget.CheckedChangeListener;

class CleanCookiesPrefListener implements CheckedChangeListener {
    final AdvancedSettingActivity activity;

    CleanCookiesPrefListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.prefsEditor.putBoolean("clean_cookies_exit", isChecked).apply();
    }
}
