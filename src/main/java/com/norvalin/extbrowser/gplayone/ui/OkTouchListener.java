package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

/**
 * OK of the folder picker: on release, saves the shown folder as the "download" preference (read
 * by AppConfig.getSavePath and the files tab) and returns it as "SendSelectPathToActivity".
 */
class OkTouchListener implements View.OnTouchListener {
    final ChangeDownloadPathActivity activity;

    OkTouchListener(ChangeDownloadPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PrefsManager.getInstance(activity).getEditor().putString("download", activity.currentPath).apply();
            Intent data = new Intent();
            data.putExtra("SendSelectPathToActivity", activity.currentPath);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
        return false;
    }
}
