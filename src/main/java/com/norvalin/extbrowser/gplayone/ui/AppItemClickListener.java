/*
 * Forwards taps on the application list to the host fragment's handler. It sends code 100 when the
 * tapped Bookmark is already added and 101 when it is not, with the row position in arg1. A null
 * item sends no message.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.Bookmark;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final ApplicationListFragment host;

    AppItemClickListener(ApplicationListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bookmark item = (Bookmark) host.adapter.getItem(position);
        if (item != null) {
            if (item.added) {
                // Message.obtain takes a Message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 100;
                message.arg1 = position;
                host.handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 101;
                message.arg1 = position;
                host.handler.sendMessage(message);
            }
        }
    }
}
