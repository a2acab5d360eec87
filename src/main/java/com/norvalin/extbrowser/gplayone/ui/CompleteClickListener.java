/*
 * Toggles the edit bar's complete button. EXIT mode switches to COMPLETE, COMPLETE switches back
 * to EXIT, and SELECT_ALL or CANCEL does nothing.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {

    final EditBarActivity activity;

    CompleteClickListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if (activity.mode == EditMode.EXIT.getValue()) {
            activity.showCompleteState();
        } else if (activity.mode == EditMode.COMPLETE.getValue()) { // 如果按到 complete 则切换为退出模式
            activity.resetCompleteButton();
        }
    }

}
