/*
 * Click listener for the search screen that closes the given CustomDialog. The stored activity
 * reference is not used by the click.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;
  final CustomDialog dialog;
  
  DismissDialogClickListener(SearchActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
