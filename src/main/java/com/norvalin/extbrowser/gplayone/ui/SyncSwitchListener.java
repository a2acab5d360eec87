/*
 * Passes each change of the switch to AppConfig.setSyncEnabled, using the settings activity's
 * context.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.CompoundButton;

import com.norvalin.extbrowser.gplayone.config.AppConfig;

class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SyncSwitchListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        AppConfig.getInstance(activity.context).setSyncEnabled(flag);
    }
}
