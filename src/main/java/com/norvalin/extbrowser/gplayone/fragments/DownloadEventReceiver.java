/*
 * Passes download broadcasts on to the fragment's handler as message codes: start 0, update 1,
 * success 2, failed 3 and data-set change 4.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.download.DownloadItem;

public class DownloadEventReceiver extends BroadcastReceiver {
    final DownloadFragment fragment;

    public DownloadEventReceiver(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or an action other than these five, is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.norvalin.extbrowser.gplayone.download.start".equals(action)) {
                this.fragment.handler.sendEmptyMessage(0);
            } else if ("com.norvalin.extbrowser.gplayone.download.update".equals(action)) {
                this.fragment.handler.sendEmptyMessage(1);
            } else if ("com.norvalin.extbrowser.gplayone.download.success".equals(action)) {
                // Only the success message carries data: the finished DownloadItem from the
                // "key_download_item" extra goes in msg.obj, and since the message is obtained
                // from the handler, sendToTarget delivers it there.
                DownloadItem item = (DownloadItem) intent.getSerializableExtra("key_download_item");
                Message msg = this.fragment.handler.obtainMessage(2);
                msg.obj = item;
                msg.sendToTarget();
            } else if ("com.norvalin.extbrowser.gplayone.download.failed".equals(action)) {
                this.fragment.handler.sendEmptyMessage(3);
            } else if ("com.norvalin.extbrowser.gplayone.notifydatasetchanged".equals(action)) {
                this.fragment.handler.sendEmptyMessage(4);
            }
        }
    }
}
