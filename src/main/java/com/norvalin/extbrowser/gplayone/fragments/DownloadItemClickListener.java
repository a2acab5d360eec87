/*
 * Handles taps on the download list. A finished download whose file still exists is opened, and an
 * APK is instead handed to the download service to install. If the file is missing, a dialog
 * offers to download it again through RetryDialogListener or to cancel.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.download.DownLoadService;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFragment fragment;

    DownloadItemClickListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position,
                            long id) {
        // Entries that are not a DownloadItem, or whose download is not finished, are ignored.
        Object obj = fragment.adapter.getItem(position);
        if (obj instanceof DownloadItem) {
            DownloadItem downloadItem = (DownloadItem) obj;
            if (downloadItem.isDownloadOk()) {
                try {
                    String mimeType;
                    String storedMimeType = downloadItem.getMimeType();
                    File file = new File(downloadItem.getDirectory(), downloadItem.getName());
                    if (file.exists()) {
                        // The text after the last dot, lowercased, picks the MIME type: for
                        // App.APK that is "apk", which maps to the package-archive type. A name
                        // with no dot uses the whole name, because lastIndexOf returns -1 and -1 +
                        // 1 is 0.
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase());
                        if (TextUtils.isEmpty(mimeType)) {
                            mimeType = storedMimeType;
                        }
                        // An APK is not opened directly; the service gets the install action with
                        // the file's absolute path.
                        if (mimeType.equals("application/vnd.android.package-archive")) {
                            Intent intent = new Intent(fragment.context, DownLoadService.class);
                            intent.setAction("com.norvalin.extbrowser.gplayone.install_apk");
                            intent.putExtra("key_install_apk", file.getAbsolutePath());
                            fragment.context.startService(intent);
                            return;
                        }
                        CommonUtils.openFile(file, fragment.context, mimeType);
                        return;
                    }
                    // The downloaded file is gone: offer to download it again
                    new CustomDialog.Builder(this.fragment.context).setTitle(R.string.file_missing_title).setMessage(R.string.file_missing_download_again)
                            .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                            .setPositiveButton(R.string.download_again, new RetryDialogListener(this, downloadItem))
                            .create().show();
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can handle the file's type; any other exception
                    // is only printed.
                    Toast.makeText(this.fragment.context, this.fragment.getResources().getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
