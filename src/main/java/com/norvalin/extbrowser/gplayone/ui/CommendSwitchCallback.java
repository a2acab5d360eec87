/*
 * Stores a server switch as the switch_control_commend preference.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class CommendSwitchCallback
  implements ResponseCallback
{
  final MainActivity activity;
  
  CommendSwitchCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(com.android.volley.VolleyError error) {}
  
  @Override
  public void onSuccess(String response)
  {
    if (TextUtils.isEmpty(response)) {
      return;
    }
    // Only "false", ignoring case and surrounding spaces, stores true; any other reply stores
    // false. Errors and empty replies leave the stored flag unchanged.
    boolean isFalse = response.trim().toLowerCase().equals("false");
    this.activity.prefsEditor.putBoolean("switch_control_commend", isFalse).apply();
  }
}
