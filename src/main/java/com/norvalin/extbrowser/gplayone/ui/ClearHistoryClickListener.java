/*
 * Click handler for a history-clearing control. It holds the SearchActivity and the CustomDialog
 * that shows the control, and on a tap it calls both of them.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

class ClearHistoryClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;
  final CustomDialog dialog;
  
  ClearHistoryClickListener(SearchActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    // The dialog closes before the search history is cleared.
    this.dialog.dismiss();
    this.activity.cleanHistory();
  }
}
