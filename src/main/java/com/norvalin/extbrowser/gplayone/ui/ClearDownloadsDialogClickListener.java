/*
 * Dialog button handler that, when built with clearAll, stops every download task, cancels their
 * notifications, empties and stops the download manager, then closes the main activity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;
import com.norvalin.extbrowser.gplayone.download.DownloadNotifier;

import java.util.ArrayList;
import java.util.List;

class ClearDownloadsDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final boolean clearAll;
  
  ClearDownloadsDialogClickListener(MainActivity activity, boolean clearAll)
  {
    this.activity = activity;
    this.clearAll = clearAll;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // With clearAll false the click only dismisses the dialog.
    if (this.clearAll)
    {
      // The loop walks a copy, so the manager's own task list can be cleared afterwards without
      // touching the list being iterated.
      List<DownloadItem> downloads = new ArrayList<>();
      downloads.addAll(DownloadManager.getInstance(this.activity.context).getTasks());
      for (DownloadItem item : downloads)
      {
        // Null entries in the task list are skipped.
        if (item != null)
        {
          item.setRunning(false);
          DownloadNotifier.getInstance(this.activity.context).cancelDownloadNotification(item.getName());
        }
      }
      downloads.clear();
      DownloadManager.getInstance(this.activity.context).getTasks().clear();
      DownloadManager.getInstance(this.activity.context).stop();
      this.activity.finish();
    }
  }
}
