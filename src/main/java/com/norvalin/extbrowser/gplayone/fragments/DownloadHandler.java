/*
 * Applies download events to the fragment's list on the thread that created it, because the
 * no-argument Handler constructor binds to that thread's Looper. Codes 0, 1, 3 and 4 only redraw
 * the list. Code 2 carries the finished DownloadItem: the manager's matching task is removed, and
 * the item is added to the adapter's finished tasks.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Handler;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;

class DownloadHandler extends Handler {
    final DownloadFragment fragment;

    DownloadHandler(DownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 3:
            case 4:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 2:
                DownloadItem successItem = (DownloadItem) msg.obj;
                if (fragment.adapter != null) {
                    // The manager's own matching instance is what gets removed. The received item
                    // is what goes into the finished list.
                    DownloadItem item = DownloadManager.getInstance(fragment.context).findTask(successItem);
                    DownloadManager.getInstance(fragment.context).removeTask(item);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.adapter.addFinishedTask(successItem);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
