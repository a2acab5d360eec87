/*
 * Click listener that runs the supplied ActionCallback's onAction; BaseActivity.bindBackListener
 * attaches it to the act_title view.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.callback.ActionCallback;

class CancelClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final ActionCallback callback;

    CancelClickListener(BaseActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onAction();
    }
}
