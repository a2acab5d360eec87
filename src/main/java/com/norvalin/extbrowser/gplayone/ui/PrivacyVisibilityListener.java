package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.CompoundButton;

class PrivacyVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PrivacyVisibilityListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Checked shows the layout. Unchecked sets GONE, which also frees the layout space.
        if(flag)
            activity.privacyLayout.setVisibility(View.VISIBLE);
        else
            activity.privacyLayout.setVisibility(View.GONE);
    }
}
