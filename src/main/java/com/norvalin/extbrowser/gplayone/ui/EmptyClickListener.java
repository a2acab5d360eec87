/*
 * Click listener whose onClick does nothing, so clicks on the bound view have no effect.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class EmptyClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  
  EmptyClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {}
}
