package com.norvalin.extbrowser.gplayone.ui;

import android.app.Activity;

class SearchFinishRunnable
  implements Runnable
{
  final SearchActivity activity;
  
  SearchFinishRunnable(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // RESULT_OK is set before finish so the result reaches the caller.
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }
}
