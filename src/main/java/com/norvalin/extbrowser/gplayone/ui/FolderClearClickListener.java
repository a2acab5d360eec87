/*
 * Selects the root folder. It shows the root folder view, unchecks every folder in the list and
 * redraws the rows. FolderConfirmClickListener reads the visible root view as the root being
 * chosen.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class FolderClearClickListener implements View.OnClickListener {

    final BookMarkFolderList folderList;
    FolderClearClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }

    @Override
    public void onClick(final View v) {
        folderList.rootFolderView.setVisibility(View.VISIBLE);
        for (int i = 0; i < folderList.folders.size(); i++) {
            folderList.folders.get(i).isChecked = false;
        }
        folderList.adapter.notifyDataSetChanged();
    }

}
