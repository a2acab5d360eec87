/*
 * Click handler that forwards a tap on its view to the bookmark folder list's back handling, as if
 * Back was pressed.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BookMarkFolderList folderList;
    BackClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }

    @Override
    public void onClick(View v) {
        folderList.onBackPressed();
    }

}
