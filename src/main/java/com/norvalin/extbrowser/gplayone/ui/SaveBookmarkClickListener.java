/*
 * Saves the bookmark form once hasInvalidInput returns false. createBookMark adds a row under
 * parentId at index; a false return shows the bookmark_exists toast and keeps the screen open. In
 * edit mode (mode 1), the old rows for bookmarkId are relinked to the new row and their trees
 * deleted. Every successful save also adds a copy to the Bookmark table, sets RESULT_OK and
 * finishes.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;

import java.util.List;

class SaveBookmarkClickListener implements View.OnClickListener {
    final AddBookMarkActivity activity;

    SaveBookmarkClickListener(AddBookMarkActivity addbookmarkactivity) {
        activity = addbookmarkactivity;
    }

    @Override
    public void onClick(View view) {
        if(activity.hasInvalidInput())
            return;
        if(BookMarkTable.createBookMark(activity.titleEdit.getText().toString().trim(), activity.urlEdit.getText().toString().trim(), activity.parentId, false, activity.index, false)) {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.bookmark_saved), Toast.LENGTH_SHORT).show();
            // When editing, the old entry is replaced by the newly created one
            if(activity.mode == 1) {
                // The new row is found again by its title, URL and parent, and the first match
                // supplies the id and Index passed to relinkBookmark.
                List<BookMarkTable> created = BookMarkTable.queryBookMarkByTitleAndUrlAndParentID(activity.titleEdit.getText().toString().trim(), activity.urlEdit.getText().toString().trim(), activity.parentId);
                List<BookMarkTable> list = BookMarkTable.queryDataByID(activity.bookmarkId);
                if(list != null && list.size() > 0) {
                    for(BookMarkTable bookmarktable : list) {
                        if(bookmarktable == null)
                            continue;
                        // Relinking runs while the old row still exists, before deleteTree. If the
                        // new row is not found, the old tree is still deleted.
                        if(created != null && created.size() > 0)
                            activity.relinkBookmark(bookmarktable.id, created.get(0).id, created.get(0).Index);
                        bookmarktable.deleteTree();
                    }

                }
            }
            // The Bookmark table, which the home shortcut page lists, keeps a copy.
            Bookmark.addBookmark(activity.titleEdit.getText().toString().trim(), activity.urlEdit.getText().toString().trim(), false, false);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.bookmark_exists), Toast.LENGTH_SHORT).show();
        }
    }
}
