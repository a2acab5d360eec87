/*
 * Opens the folder picker with type 2 and this bookmark's ID. The chosen folder comes back to the
 * activity's result handler under request code 1001.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;

class PickFolderClickListener implements View.OnClickListener {
    final AddBookMarkActivity activity;

    PickFolderClickListener(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, BookMarkFolderList.class);
        intent.putExtra("type", 2);
        intent.putExtra("ID", activity.bookmarkId);
        activity.startActivityForResult(intent, 1001);
    }
}
