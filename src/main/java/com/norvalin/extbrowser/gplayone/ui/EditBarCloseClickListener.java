/*
 * Close handler for the edit bar's cancel text: it ends the activity right away, whatever the
 * current mode.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

/**
 * 顶部关闭 点击事件监听者
 */
class EditBarCloseClickListener implements View.OnClickListener {

    final EditBarActivity activity;

    EditBarCloseClickListener(EditBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();// 关闭
    }

}
