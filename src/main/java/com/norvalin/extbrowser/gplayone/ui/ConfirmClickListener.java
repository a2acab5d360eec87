/*
 * Runs the supplied ActionCallback's onAction when clicked; BaseActivity.bindActionListener
 * attaches it to action_btn, replacing any handler initActionViews set there.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.callback.ActionCallback;

class ConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final ActionCallback callback;

    ConfirmClickListener(BaseActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction();
    }
}
