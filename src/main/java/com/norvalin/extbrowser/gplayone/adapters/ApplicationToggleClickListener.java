/*
 * Sends the row position of a tapped bookmark marker to ApplicationListAdapter.handler. The what
 * code is 100 when the bookmark is already added and 101 when it is not; the handler must be set
 * before any tap.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.os.Message;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.Bookmark;

class ApplicationToggleClickListener implements View.OnClickListener {

    ApplicationToggleClickListener(ApplicationListAdapter adapter, Bookmark item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    final ApplicationListAdapter adapter;
    final Bookmark item;
    final int position;

    @Override
    public void onClick(View v) {
        // The listener only reports the tap. Flipping added and redrawing the marker are left to
        // whoever handles the message.
        if (item.added) {
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 101;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        }
    }
}
