/*
 * Handles the download-again button of the missing-file dialog. It removes the old record from the
 * database and from the finished list, then restarts the download through DownLoadService.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.download.DownLoadService;
import com.norvalin.extbrowser.gplayone.download.DownloadDao;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final DownloadItemClickListener itemListener;
    final DownloadItem item;

    RetryDialogListener(
            DownloadItemClickListener itemClickListener, DownloadItem downloadItem) {
        this.itemListener = itemClickListener;
        this.item = downloadItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The url is read before the item is deleted and reset; an empty url leaves the item
        // removed with no new download.
        String url = this.item.getUrl();
        DownloadDao.getInstance().deleteItem(this.item);
        this.itemListener.fragment.adapter.removeFinishedTask(this.item);
        if (!TextUtils.isEmpty(url)) {
            // The reset item is sent to the service under the exception_reload action and the
            // "key_download_item" extra.
            this.item.reset();
            Intent intent = new Intent(itemListener.fragment.context, DownLoadService.class);
            intent.setAction("com.norvalin.extbrowser.gplayone.download.exception_reload");
            intent.putExtra("key_download_item", this.item);
            this.itemListener.fragment.context.startService(intent);
        }
    }
}
