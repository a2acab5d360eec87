/*
 * Handles the news reply. A parsed, non-empty result is cached as news_data and shown; every
 * failure path shows the load-failed text and stops the loading dots. Each path clears
 * newsRequested, so item taps are accepted again.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class NewsResponseCallback
  implements ResponseCallback
{
  final MainActivity activity;
  
  NewsResponseCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(com.android.volley.VolleyError error)
  {
    this.activity.emptyNewsText.setText(this.activity.getResources().getString(R.string.news_load_failed));
    this.activity.stopLoadingDots();
    this.activity.newsRequested = false;
  }
  
  @Override
  public void onSuccess(String response)
  {
    if (TextUtils.isEmpty(response))
    {
      this.activity.emptyNewsText.setText(this.activity.getResources().getString(R.string.news_load_failed));
      this.activity.stopLoadingDots();
      this.activity.newsRequested = false;
      return;
    }
    NewsData newsData;
    try
    {
      // Malformed JSON throws. The exception is logged, and the reply is then treated like an
      // empty result below.
      newsData = JsonParser.getInstance().fromJson(response, NewsData.class);
    }
    catch (Exception e)
    {
      this.activity.newsRequested = false;
      e.printStackTrace();
      newsData = null;
    }
    // A reply that parses but has a null or empty result list counts as a failure.
    if ((newsData != null) && (newsData.result != null) && (newsData.result.size() != 0))
    {
      // cache the raw response for later launches
      PrefsManager.getInstance(this.activity.context).getEditor().putString("news_data", response).apply();
      // This path does not call stopLoadingDots here.
      this.activity.showNewsList(newsData.result);
      this.activity.newsRequested = false;
      return;
    }
    this.activity.emptyNewsText.setText(this.activity.getResources().getString(R.string.news_load_failed));
    this.activity.stopLoadingDots();
    this.activity.newsRequested = false;
  }
}
