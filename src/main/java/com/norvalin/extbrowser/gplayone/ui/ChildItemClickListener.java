/*
 * Opens the tapped row of a bookmark folder screen, or does nothing while that screen is in edit
 * mode.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.util.BookmarkHelper;

/**
 * Outside edit mode a folder opens its own contents, and a link opens in the browser while this
 * screen closes.
 */
class ChildItemClickListener implements AdapterView.OnItemClickListener {
    final ChildBookMarkList activity;

    ChildItemClickListener(ChildBookMarkList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.editMode) {
            // Taps are ignored here during edit mode.
            return;
        }
        BookMarkTable table = activity.items.get(position);
        if (table.IsDir) {
            // A folder opens another ChildBookMarkList for that folder, with its id and title as
            // extras, on top of this one, so back returns here.
            Intent intent = new Intent(activity, ChildBookMarkList.class);
            intent.putExtra("ID", table.id);
            intent.putExtra("title", table.Title);
            activity.startActivity(intent);
        } else {
            BookmarkHelper.open(activity, table.Title, table.Url);
            // The screen closes once the link has been handed to the browser.
            activity.finish();
        }
    }
}
