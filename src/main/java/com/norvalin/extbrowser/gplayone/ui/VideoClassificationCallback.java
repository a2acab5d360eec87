/*
 * Fills the main activity's video classification list from the server reply and caches the raw
 * JSON as video_classification_data. Errors, empty replies, bad JSON and empty results all fall
 * back to loadCachedVideos.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class VideoClassificationCallback
  implements ResponseCallback
{
  final MainActivity activity;
  
  VideoClassificationCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(com.android.volley.VolleyError error)
  {
    this.activity.loadCachedVideos();
  }
  
  @Override
  public void onSuccess(String response)
  {
    if (TextUtils.isEmpty(response))
    {
      this.activity.loadCachedVideos();
      return;
    }
    VideoClassificationData data;
    try
    {
      data = JsonParser.getInstance().fromJson(response, VideoClassificationData.class);
    }
    catch (Exception e)
    {
      this.activity.loadCachedVideos();
      e.printStackTrace();
      data = null;
      // Returns right after the fallback, so the cached data is loaded only once on this path.
      return;
    }
    if ((data != null) && (data.getResult() != null) && (data.getResult().size() != 0))
    {
      // The list is cleared and refilled in place before applyVideoClassifications, so the
      // activity keeps the same list object.
      this.activity.videoClassifications.clear();
      this.activity.videoClassifications.addAll(data.getResult());
      // The cache is written only after a non-empty result, so a failed reply never replaces
      // cached data.
      PrefsManager.getInstance(this.activity.context).getEditor().putString("video_classification_data", response).apply();
      this.activity.applyVideoClassifications();
      return;
    }
    this.activity.loadCachedVideos();
  }
}
