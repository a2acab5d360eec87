/*
 * Click listener that asks the file manager activity's adapter to refresh its list.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class FileManagerRefreshListener
  implements View.OnClickListener
{
  final FileManagerItemActivity activity;
  
  FileManagerRefreshListener(FileManagerItemActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.adapter.refresh();
  }
}
