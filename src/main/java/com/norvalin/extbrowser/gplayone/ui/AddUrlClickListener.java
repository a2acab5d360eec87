/*
 * Click listener that opens the AddUrlApplication screen from the add-application activity,
 * starting a new activity on each click.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.view.View;

class AddUrlClickListener
  implements View.OnClickListener
{
  final AddApplicationFragmentActivity activity;
  
  AddUrlClickListener(AddApplicationFragmentActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.startActivity(new Intent(this.activity, AddUrlApplication.class));
  }
}
