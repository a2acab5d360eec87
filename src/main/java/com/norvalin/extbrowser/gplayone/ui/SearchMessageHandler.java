/*
 * Handler for the search screen that acts on no message codes itself and passes every message to
 * the base Handler.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler
  extends Handler
{
  final SearchActivity activity;
  
  SearchMessageHandler(SearchActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
  }
}
