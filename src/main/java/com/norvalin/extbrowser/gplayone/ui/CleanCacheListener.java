/*
 * Saves each change of the exit cache-clean switch straight to the clean_cache_exit preference.
 * apply writes to disk in the background.
 */
package com.norvalin.extbrowser.gplayone.ui;

import com.norvalin.extbrowser.gplayone.widget.CheckedChangeListener;

class CleanCacheListener implements CheckedChangeListener {

    final AdvancedSettingActivity activity;

    CleanCacheListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        this.activity.prefsEditor.putBoolean("clean_cache_exit", checked).apply();
    }
}
