package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;

/**
 * 101 puts the bookmark at arg1 on the home grid, 100 takes it off again.
 */
class ApplicationListHandler extends Handler {
    final ApplicationListFragment fragment;

    ApplicationListHandler(ApplicationListFragment applicationlistfragment) {
        fragment = applicationlistfragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100 || message.what == 101) {
            Bookmark bookmark = (Bookmark) fragment.adapter.getItem(message.arg1);
            if (message.what == 101) {
                SiteEntranceNewData.addEntry(bookmark.name, bookmark.href, null, bookmark.source);
            } else {
                SiteEntranceNewData.removeEntry(bookmark.name, bookmark.href);
            }
            bookmark.added = message.what == 101;
            bookmark.save();
            fragment.adapter.notifyDataSetChanged();
            // The home grid reloads when the browser comes back to the front.
            MainActivity.needsReload = true;
        }
        super.handleMessage(message);
    }
}
