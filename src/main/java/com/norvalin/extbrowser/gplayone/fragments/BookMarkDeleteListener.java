package com.norvalin.extbrowser.gplayone.fragments;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

/**
 * Confirms deletion of every bookmark in the fragment's selectedBookmarks list. Each entry goes with
 * every row under it.
 */
class BookMarkDeleteListener implements DialogInterface.OnClickListener {
    final BookmarkFragment fragment;

    BookMarkDeleteListener(BookmarkFragment bookmarkFragment) {
        fragment = bookmarkFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null or empty list deletes nothing and skips the refresh.
        if (fragment.selectedBookmarks != null && fragment.selectedBookmarks.size() > 0) {
            for (BookMarkTable selectedBookmark : fragment.selectedBookmarks) {
                if (selectedBookmark != null) {
                    selectedBookmark.deleteTree();
                }
            }
            // The bookmarks refresh once, after all deletions, not once per entry.
            fragment.activity.resetCompleteButton();
        }
    }
}
