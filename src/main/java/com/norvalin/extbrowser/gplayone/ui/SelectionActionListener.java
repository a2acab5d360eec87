/*
 * Steps the select state on each action click: EXIT enters select mode, recording SELECT_ALL;
 * after that, clicks alternate between cancelSelection, which records CANCEL, and selectAll, which
 * records SELECT_ALL.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SelectionActionListener implements View.OnClickListener {
    final BaseActivity activity;

    SelectionActionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SelectionState.EXIT.getCode() == activity.actionState) {
            activity.enterSelectMode();
        } else if (SelectionState.SELECT_ALL.getCode() == activity.actionState) {
            activity.cancelSelection();
        } else if (SelectionState.CANCEL.getCode() == activity.actionState) {
            activity.selectAll();
        }
    }
}
