package com.norvalin.extbrowser.gplayone.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Cancel of the folder picker: on release, closes it without saving.
 */
class CancelTouchListener implements View.OnTouchListener {
    final ChangeDownloadPathActivity activity;

    CancelTouchListener(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        return false;
    }
}
