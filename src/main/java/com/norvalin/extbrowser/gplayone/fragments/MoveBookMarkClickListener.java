/*
 * Starts the folder list screen for each checked bookmark row, passing the row's id with type 1
 * and request code 1003; the result goes back to the host activity.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.ui.BookMarkFolderList;

class MoveBookMarkClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    MoveBookMarkClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at the first match, so each checked row starts its own folder
        // list screen.
        for (BookMarkTable table : fragment.bookmarks) {
            if (table != null && table.isChecked) {
                Intent intent = new Intent(fragment.activity, BookMarkFolderList.class);
                intent.putExtra("type", 1);
                intent.putExtra("ID", table.id);
                fragment.activity.startActivityForResult(intent, 1003);
            }
        }
    }
}
