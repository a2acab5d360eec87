/*
 * Dispatches main-screen messages by their what code: 100 loads the URL in obj, 103 sets the
 * search engine from arg1, and 101 and 102 turn search focus on and off.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

class MainMessageHandler
  extends Handler
{
  final MainActivity activity;
  
  MainMessageHandler(MainActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 100)
    {
      String url = (String)message.obj;
      // A 100 message with a null obj is dropped without loading or reporting anything.
      if (url != null)
      {
        this.activity.loadUrl(url);
        // The search view is hidden, then its hot words pause.
        if (this.activity.searchView.getVisibility() == View.VISIBLE)
        {
          this.activity.searchView.setVisibility(View.GONE);
          this.activity.searchView.pauseHotWords();
        }
        // The statistics event carries the URL and is sent after the load call.
        TCAgent.onEvent(this.activity.context, "HomePaged_Navigated", url);
      }
    }
    // messages 104 and 105 need no handling here
    else if ((message.what != 104) && (message.what != 105))
    {
      if (message.what == 103)
      {
        int engineIndex = message.arg1;
        this.activity.setSearchEngine(engineIndex);
      }
      else if (message.what == 101)
      {
        this.activity.applySearchFocus(true);
      }
      else if (message.what == 102)
      {
        this.activity.applySearchFocus(false);
      }
    }
    // Every message, whether handled or not, is also passed to the base Handler.
    super.handleMessage(message);
  }
}
