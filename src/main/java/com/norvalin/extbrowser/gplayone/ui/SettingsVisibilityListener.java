/*
 * Switch listener that shows the history options layout while the switch is on and removes it
 * while off.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.CompoundButton;

class SettingsVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    SettingsVisibilityListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.historyOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the hidden layout takes up no space.
            activity.historyOptionsLayout.setVisibility(View.GONE);
        }
    }
}
