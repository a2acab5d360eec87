/*
 * Turns the numbered messages DownLoadService posts into notification changes on the handler's
 * looper thread: 0 start, 2 completed, 3 failed, 4 paused, 5 resumed. For every code except 2 the
 * payload is the file name; code 2 carries the whole DownloadItem. Unknown codes are ignored.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
    final DownLoadService service;

    /**
     * 初始化downloadService  下面有消息进行了对应的处理
     */
    DownloadHandler(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 0: {
                //通知栏提示开始下载
                String name = (String) m.obj;
                DownloadNotifier.getInstance(service.appContext).showDownloadStarted(name);
            }
            break;
            case 2: {
                DownloadItem currentDownload = (DownloadItem) m.obj;
                DownloadNotifier.getInstance(service.appContext).showDownloadCompleted(currentDownload.getName());
                // A finished self-update is installed at once from its directory plus name; any
                // other finished download opens DownloadManager's dialog.
                if (currentDownload.isSelfUpdate()) {
                    DownloadManager.getInstance(service.appContext).installApk(service.appContext, new File(currentDownload.getDirectory(), currentDownload.getName()));
                } else {
                    DownloadManager.getInstance(service.appContext).showDownloadDialog();
                }
            }
            break;
            case 3: {
                String name = (String) m.obj;
                DownloadNotifier.getInstance(service.appContext).showDownloadFailed(name);
            }
            break;
            case 4: {
                String name = (String) m.obj;
                DownloadNotifier.getInstance(service.appContext).showDownloadPaused(name);
            }
            break;
            case 5: {
                String name = (String) m.obj;
                // Code 5 comes from resumeDownload; updateDownloadNotification starts a new
                // notification if the notifier no longer has an entry for the name.
                DownloadNotifier.getInstance(service.appContext).updateDownloadNotification(name);
            }
            break;
            default:
                break;
        }

        super.handleMessage(m);
    }
}
