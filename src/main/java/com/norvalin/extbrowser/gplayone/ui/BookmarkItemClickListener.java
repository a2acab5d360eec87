package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.norvalin.extbrowser.gplayone.data.BookmarkItem;
import com.norvalin.extbrowser.gplayone.util.BookmarkHelper;

/**
 * Row tap on the bookmark screen: in edit mode it checks or unchecks the row, otherwise it opens
 * the page in the browser and closes the screen.
 */
class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkActivity activity;

    BookmarkItemClickListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkItem item = activity.bookmarks.get(position);
        if (activity.editMode) {
            item.setChecked(!item.isChecked());
            activity.updateSelectionCount(item.isChecked());
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        } else {
            BookmarkHelper.open(activity, item.getTitle(), item.getUrl());
            activity.finish();
        }
    }
}
