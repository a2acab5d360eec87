/*
 * On click calls BaseActivity.exitActivity, which finishes the screen; bindCloseListener attaches
 * it to act_title.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    CloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
