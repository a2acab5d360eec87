/*
 * Touch listener that returns true for every event, so each touch on the bound view is reported as
 * consumed.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener
  implements View.OnTouchListener
{
  final MainActivity activity;
  
  ConsumeTouchListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
