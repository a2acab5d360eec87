package com.norvalin.extbrowser.gplayone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while MainActivity is in front: when the system closes its dialogs (home or recent
 * apps key), the browser closes its menu panel too.
 */
class CloseDialogsReceiver extends BroadcastReceiver {
    final MainActivity activity;

    CloseDialogsReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isBottomPanelVisible()) {
            activity.hideBottomPanel();
        }
    }
}
