package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

/**
 * Back on the folder contents: leaves edit mode first, and closes the screen only when not editing.
 */
class ChildBackClickListener implements View.OnClickListener {
    final ChildBookMarkList activity;

    ChildBackClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            activity.loadChildren();
        } else {
            activity.finish();
        }
    }
}
