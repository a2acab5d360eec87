/*
 * Handles the reply to an update check. A network error, an empty body, JSON that fails to parse,
 * or a reply without an Apk part each show the update_check_none toast. Otherwise the Apk data is
 * passed under "UpdateData" to the UpdateTipsDialog activity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.CheckVersion;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class SettingsUpdateCheckCallback implements ResponseCallback {
    final SettingsActivity activity;

    SettingsUpdateCheckCallback(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onError(com.android.volley.VolleyError volleyerror) {
        // Network failure.
        Toast.makeText(activity.context, activity.getResources().getString(R.string.update_check_none), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        if(TextUtils.isEmpty(s))
            Toast.makeText(activity.context, activity.getResources().getString(R.string.update_check_none), Toast.LENGTH_SHORT).show();
        else {
            CheckVersion checkversion;
            // A parse failure is printed and handled the same way as a reply with no update.
            try {
                checkversion = JsonParser.getInstance().fromJson(s, CheckVersion.class);
            } catch(Exception exception) {
                exception.printStackTrace();
                checkversion = null;
            }
            if(checkversion == null || checkversion.Apk == null)
                Toast.makeText(activity.context, activity.getResources().getString(R.string.update_check_none), Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(activity.context, UpdateTipsDialog.class);
                Bundle bundle = new Bundle();
                // putSerializable needs the Apk value to implement Serializable.
                bundle.putSerializable("UpdateData", checkversion.Apk);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
