/*
 * Collects the checked bookmark rows into the fragment's selection and notes whether folders and
 * links are among them. It then asks the fragment to show its delete dialog.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

class DeleteBookMarkClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    DeleteBookMarkClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The selection and both flags are rebuilt from scratch on every click, so earlier picks
        // never linger.
        fragment.selectedBookmarks.clear();
        fragment.hasHistorySelection = false;
        fragment.hasBookmarkSelection = false;
        for (BookMarkTable table : fragment.bookmarks) {
            if (table != null && table.isChecked) {
                fragment.selectedBookmarks.add(table);
                if (table.IsDir) {
                    fragment.hasBookmarkSelection = true;
                } else {
                    fragment.hasHistorySelection = true;
                }
            }
        }
        fragment.showDeleteDialog();
    }
}
