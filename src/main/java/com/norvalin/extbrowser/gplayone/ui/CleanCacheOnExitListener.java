/*
 * Stores each toggle of the switch in preferences under "clean_cache_exit". apply writes to
 * storage asynchronously, so the call does not block the UI thread.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.CompoundButton;

class CleanCacheOnExitListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    CleanCacheOnExitListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.prefsEditor.putBoolean("clean_cache_exit", flag).apply();
    }
}
