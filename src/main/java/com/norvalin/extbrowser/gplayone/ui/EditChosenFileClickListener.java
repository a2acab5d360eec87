/*
 * Opens the file edit dialog for the file manager's chosen entry and stores that entry's position
 * in the activity's currentIndex.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;

import com.norvalin.extbrowser.gplayone.data.ChooseState;
import com.norvalin.extbrowser.gplayone.data.SiteEntry;
import com.norvalin.extbrowser.gplayone.dialog.FileEditDialog;

class EditChosenFileClickListener
  implements View.OnClickListener
{
  final FileManagerItemActivity activity;
  
  EditChosenFileClickListener(FileManagerItemActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // opens the edit dialog for the first chosen file
    for (int i = 0; i < this.activity.files.size(); i++)
    {
      // An entry counts as chosen when its state equals the value of ChooseState.CHOOSED. If no
      // entry matches, nothing happens.
      if (((SiteEntry)this.activity.files.get(i)).getState() == ChooseState.CHOOSED.getValue())
      {
        this.activity.currentIndex = i;
        Intent intent = FileEditDialog.createIntent(this.activity, (SiteEntry)this.activity.files.get(i));
        this.activity.startActivity(intent);
        // Stops at the first match, so with entries 2 and 5 chosen, only entry 2 is edited.
        break;
      }
    }
  }
}
