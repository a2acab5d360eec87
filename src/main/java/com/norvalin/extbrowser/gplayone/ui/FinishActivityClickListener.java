/*
 * Closes the bookmark screen without saving and without setting a result code.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final AddBookMarkActivity activity;

    FinishActivityClickListener(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
