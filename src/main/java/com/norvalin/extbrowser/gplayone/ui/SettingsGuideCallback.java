/*
 * Switch callback for the default-browser setting. Turning it on opens GuideSettingsInterface;
 * turning it off calls the activity's clearDefaultBrowser.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;

import com.norvalin.extbrowser.gplayone.widget.CheckedChangeListener;

class SettingsGuideCallback implements CheckedChangeListener {

    private final SettingsActivity activity;

    SettingsGuideCallback(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            // The intent is built from activity.context, and the activity itself starts it.
            Intent intent = new Intent(activity.context,
                    GuideSettingsInterface.class);
            activity.startActivity(intent);
        } else {
            // Unchecking does not open the guide; it only clears the default.
            activity.clearDefaultBrowser();
        }
    }
}
