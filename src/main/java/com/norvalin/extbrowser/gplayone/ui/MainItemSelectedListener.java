/*
 * Applies a search engine chosen in the main screen's spinner.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.config.AppConfig;

class MainItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final MainActivity activity;
  
  MainItemSelectedListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // The choice is saved first, then applied through message 103, which the handler turns into
    // setSearchEngine(position).
    AppConfig.getInstance(MainActivity.instance).setSearchEngine(position, true);
    // obtainMessage binds the message to uiHandler, so sendToTarget queues it there instead of
    // switching the engine inside this callback.
    Message message = this.activity.uiHandler.obtainMessage();
    message.what = 103;
    // arg1 carries the spinner position, so selecting the third entry sends 2.
    message.arg1 = position;
    message.sendToTarget();
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
