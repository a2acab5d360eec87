/*
 * Handles the server reply for the activation time. A non-blank reply is trimmed and saved, and
 * the activity's first-time report is then given that time.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class ActivateTimeCallback
  implements ResponseCallback
{
  final MainActivity activity;
  
  ActivateTimeCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(com.android.volley.VolleyError error) {}
  
  @Override
  public void onSuccess(String response)
  {
    // A null or empty reply ends here, so reportFirstTime is not called at all.
    if (TextUtils.isEmpty(response)) {
      return;
    }
    String activateTime = response.trim();
    // A reply of only whitespace trims to empty, so the value saved earlier, or "" if none, is
    // reported instead.
    if (!TextUtils.isEmpty(activateTime)) {
      this.activity.prefsEditor.putString("prefrences_activate_time", activateTime).apply();
    } else {
      activateTime = PrefsManager.getInstance(this.activity.context).getPreferences().getString("prefrences_activate_time", "");
    }
    this.activity.reportFirstTime(activateTime);
  }
}
