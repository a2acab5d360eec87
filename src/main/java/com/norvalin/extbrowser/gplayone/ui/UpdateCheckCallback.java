/*
 * Handles the update-check reply. The JSON is parsed into CheckVersion and, when that succeeds,
 * UpdateTipsDialog is started with the Apk part as the UpdateData extra.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.data.NetData.CheckVersion;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class UpdateCheckCallback
  implements ResponseCallback
{
  final MainActivity activity;
  
  UpdateCheckCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(com.android.volley.VolleyError error) {}
  
  @Override
  public void onSuccess(String response)
  {
    // Empty replies, errors and parse failures all end without showing anything.
    if (TextUtils.isEmpty(response)) {
      return;
    }
    CheckVersion checkVersion;
    try
    {
      checkVersion = JsonParser.getInstance().fromJson(response, CheckVersion.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      checkVersion = null;
    }
    // Any non-null parse result opens the dialog; no version comparison is made here.
    if (checkVersion != null)
    {
      Intent intent = new Intent(this.activity, UpdateTipsDialog.class);
      Bundle bundle = new Bundle();
      // Apk is stored as a Serializable, so the dialog must read it back under the same key.
      bundle.putSerializable("UpdateData", checkVersion.Apk);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
    }
  }
}
