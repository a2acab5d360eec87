/*
 * Folder row tap handler. It hides the root folder view, which FolderConfirmClickListener then
 * reads as the root not being chosen. It checks only the tapped row, unchecks all others and
 * redraws the list; for example, tapping position 2 leaves only folders[2] checked.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
final BookMarkFolderList folderList;
    FolderItemClickListener(BookMarkFolderList folderList) {
        this.folderList = folderList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, final long id) {
        folderList.rootFolderView.setVisibility(View.GONE);
        for (int i = 0; i < folderList.folders.size(); i++) {
            if (i == position) {
                folderList.folders.get(i).isChecked = true;
            } else {
                folderList.folders.get(i).isChecked = false;
            }
        }
        folderList.adapter.notifyDataSetChanged();
    }
}
