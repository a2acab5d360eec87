/*
 * Saves each change of the exit history-clean switch straight to the clean_history_exit
 * preference. apply writes to disk in the background.
 */
package com.norvalin.extbrowser.gplayone.ui;

import com.norvalin.extbrowser.gplayone.widget.CheckedChangeListener;

class CleanHistoryListener implements CheckedChangeListener {

    final AdvancedSettingActivity activity;

    CleanHistoryListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        this.activity.prefsEditor.putBoolean("clean_history_exit", checked).apply();
    }
}
