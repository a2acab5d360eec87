/*
 * Launches a screen for each checked bookmark row, with results returned to the host activity. A
 * folder opens the folder screen with type 1 and request code 1001. A link opens the add-bookmark
 * screen with type 1 and request code 1002, carrying its title and URL.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.ui.AddBookMarkActivity;
import com.norvalin.extbrowser.gplayone.ui.CreateBookMarkDirActivity;

class EditBookMarkClickListener implements View.OnClickListener {
    final BookmarkFragment fragment;

    EditBookMarkClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at the first match, so every checked row starts its own activity,
        // and checking several rows starts several screens.
        for (BookMarkTable table : fragment.bookmarks) {
            if (table != null && table.isChecked) {
                Intent intent;
                if (table.IsDir) {
                    intent = new Intent(fragment.activity, CreateBookMarkDirActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("ParentID", table.ParentID);
                    intent.putExtra("title", table.Title);
                    intent.putExtra("ID", table.id);
                    fragment.activity.startActivityForResult(intent, 1001);
                } else {
                    intent = new Intent(fragment.activity, AddBookMarkActivity.class);
                    // Index is passed one higher than the stored value, so a bookmark with index 0
                    // is sent as 1.
                    intent.putExtra("Index", table.Index + 1);
                    intent.putExtra("ID", table.id);
                    intent.putExtra("title", table.Title);
                    intent.putExtra("url", table.Url);
                    intent.putExtra("type", 1);
                    fragment.activity.startActivityForResult(intent, 1002);
                }
            }
        }
    }
}
