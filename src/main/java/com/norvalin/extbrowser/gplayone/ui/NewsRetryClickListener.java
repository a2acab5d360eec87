/*
 * Retry button handler that requests news again, but only while the news section is visible.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class NewsRetryClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  
  NewsRetryClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.newsVisible) {
      this.activity.requestNews();
    }
  }
}
