/*
 * Handles the reply to the About screen's update check. Every path that does not end in an Apk
 * object goes through onError, so a network failure and an unusable reply give the same toast. A
 * usable reply starts UpdateTipsDialog, with the activity held by the click listener as its
 * context.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.CheckVersion;
import com.norvalin.extbrowser.gplayone.dialog.UpdateTipsDialog;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

/**
 * The About screen's update check: a reply with an Apk opens the update dialog; a failure, an
 * empty or unreadable reply, or one without an Apk shows the no-update toast.
 */
class AboutAppResponseListener implements ResponseCallback {
    /**
     * Gives access to the activity used for toasts and for starting the dialog.
     */
    final AboutAppClickListener listener;

    AboutAppResponseListener(AboutAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(listener.activity, R.string.update_check_none, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        CheckVersion checkVersion = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                checkVersion = JsonParser.getInstance().fromJson(response, CheckVersion.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (checkVersion == null || checkVersion.Apk == null) {
            // Reuses the error path with a null error to show the same no-update toast.
            onError(null);
            return;
        }
        Intent intent = new Intent(listener.activity, UpdateTipsDialog.class);
        // The parsed Apk object travels to the dialog under the extra "UpdateData".
        intent.putExtra("UpdateData", checkVersion.Apk);
        listener.activity.startActivity(intent);
    }
}
