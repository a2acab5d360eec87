package com.norvalin.extbrowser.gplayone.ui;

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
    // -1 is RESULT_OK. It is set before finish so the result reaches the caller.
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
