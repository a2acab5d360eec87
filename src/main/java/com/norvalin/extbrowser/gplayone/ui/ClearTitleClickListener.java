/*
 * Empties the title field. The text change reaches BookmarkTitleWatcher, which hides the clear
 * button and disables saving.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class ClearTitleClickListener implements View.OnClickListener {
    final AddBookMarkActivity activity;

    ClearTitleClickListener(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void onClick(View view) {
        activity.titleEdit.setText("");
    }
}
