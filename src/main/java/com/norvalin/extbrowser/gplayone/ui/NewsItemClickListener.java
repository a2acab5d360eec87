/*
 * Turns a tap on a news item into a message with code 100 that carries the item's URL, sent to the
 * main activity's uiHandler.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;

class NewsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity activity;
  
  NewsItemClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Taps are ignored while newsRequested is set.
    if (this.activity.newsRequested) {
      return;
    }
    Message message = Message.obtain();
    message.what = 100;
    // When news is hidden, the message is sent with no URL.
    if (this.activity.newsVisible)
    {
      NewsData.NewsBean bean = this.activity.newsAdapter.getNews(position);
      if (bean == null) {
        return;
      }
      // Only the URL of the first NewsItems entry is used.
      message.obj = bean.NewsItems.get(0).getNewsItemUrl();
    }
    this.activity.uiHandler.sendMessage(message);
  }
}
