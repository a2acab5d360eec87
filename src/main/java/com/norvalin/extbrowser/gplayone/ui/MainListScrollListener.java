/*
 * Loads more news when the main list is scrolled to its end.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.widget.AbsListView;

class MainListScrollListener
  implements AbsListView.OnScrollListener
{
  final MainActivity activity;
  
  MainListScrollListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Recomputed on every scroll. It is true only when the last visible position is the final
    // index, for example position 19 with 20 items.
    this.activity.lastItemVisible = this.activity.newsListView.getLastVisiblePosition() == totalItemCount - 1;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Loads more only when idle or flinging at the end of the list. Touch scrolling is ignored.
    if (((scrollState != SCROLL_STATE_IDLE) && (scrollState != SCROLL_STATE_FLING)) || (!this.activity.lastItemVisible)) {
      return;
    }
    // The footer dots start even when news is hidden; only the refresh depends on newsVisible.
    this.activity.footerDots.startLoading();
    if (this.activity.newsVisible) {
      this.activity.refreshNewsFooter();
    }
  }
}
