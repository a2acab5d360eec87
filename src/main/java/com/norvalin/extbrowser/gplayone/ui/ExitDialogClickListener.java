/*
 * Exit dialog handler. With forceExit it closes the main activity at once. Otherwise it first
 * checks the download manager for unfinished work and, if there is any, shows the clean-up
 * confirmation instead.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.DialogInterface;

import com.norvalin.extbrowser.gplayone.download.DownloadManager;

class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final boolean forceExit;
  
  ExitDialogClickListener(MainActivity activity, boolean forceExit)
  {
    this.activity = activity;
    this.forceExit = forceExit;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (!this.forceExit)
    {
      if (DownloadManager.getInstance(this.activity).hasUnfinished())
      {
        // The activity stays open while the confirmation is shown.
        this.activity.showCleanConfirm(true);
        return;
      }
      this.activity.finish();
      return;
    }
    this.activity.finish();
  }
}
