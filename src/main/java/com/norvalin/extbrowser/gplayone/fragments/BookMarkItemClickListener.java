/*
 * Opens a tapped bookmark row when the list is not in edit mode. A folder opens its child list
 * screen. A link is sent to MainActivity's handler to be loaded, and this bookmark screen is
 * closed.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.ui.ChildBookMarkList;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkFragment fragment;

    BookMarkItemClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode, this listener ignores taps.
        if (!fragment.editMode) {
            BookMarkTable table = fragment.bookmarks.get(position);
            if (table == null) {
                return;
            }
            if (table.IsDir) {
                Intent intent = new Intent(fragment.activity, ChildBookMarkList.class);
                intent.putExtra("ID", table.id);
                intent.putExtra("title", table.Title);
                fragment.activity.startActivity(intent);
            } else {
                Message msgr = Message.obtain();
                // Every handler message sent in this package uses code 100 and carries the URL as
                // obj.
                msgr.what = 100;
                msgr.obj = table.Url;
                MainActivity.instance.uiHandler.sendMessage(msgr);
                // Brings MainActivity to the front and finishes this screen, so the URL is shown
                // there.
                fragment.startActivity(new Intent(fragment.context, MainActivity.class));
                fragment.activity.finish();
            }
        }
    }
}
