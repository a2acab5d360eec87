/*
 * Tapping the news footer starts its loading dots and, when news is shown, refreshes the news
 * footer, as reaching the list end does.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class NewsFooterClickListener
  implements View.OnClickListener
{
  final MainActivity activity;
  
  NewsFooterClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.footerDots.startLoading();
    if (this.activity.newsVisible) {
      this.activity.refreshNewsFooter();
    }
  }
}
