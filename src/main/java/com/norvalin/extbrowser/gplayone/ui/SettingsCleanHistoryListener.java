/*
 * Switch listener that saves whether history is cleaned on exit, under the "clean_history_exit"
 * preference.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.CompoundButton;

class SettingsCleanHistoryListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    SettingsCleanHistoryListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is written on every toggle, and apply() saves it asynchronously.
        activity.prefsEditor.putBoolean("clean_history_exit", isChecked)
                .apply();
    }
}
