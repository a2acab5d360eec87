package com.norvalin.extbrowser.gplayone.ui;

import android.widget.CompoundButton;

class ToolbarVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ToolbarVisibilityListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checked sets VISIBLE (0). Unchecked sets GONE (8), which also frees the layout space.
        if(flag)
            activity.privacyLayout.setVisibility(0);
        else
            activity.privacyLayout.setVisibility(8);
    }
}
