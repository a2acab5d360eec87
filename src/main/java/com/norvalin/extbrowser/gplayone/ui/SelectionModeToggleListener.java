/*
 * Title-click handler: in any state other than EXIT it leaves select mode, and in EXIT it closes
 * the screen through exitActivity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SelectionModeToggleListener implements View.OnClickListener {
    final BaseActivity activity;

    SelectionModeToggleListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SelectionState.EXIT.getCode() != activity.actionState) {
            activity.exitSelectMode();
        } else {
            activity.exitActivity();
        }
    }
}
