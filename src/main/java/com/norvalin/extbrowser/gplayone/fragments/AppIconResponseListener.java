/*
 * Handles the server reply for MainLeftFragment's icon entry. It parses the JSON, and when the
 * reply carries an etag it saves both the etag and the raw reply in preferences, then loads the
 * icon image into the fragment's entry view.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.MainAppIcon;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class AppIconResponseListener implements ResponseCallback {
    final MainLeftFragment fragment;

    AppIconResponseListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            MainAppIcon appIcon = null;
            try {
                appIcon = JsonParser.getInstance().fromJson(response, MainAppIcon.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reply without an etag is ignored, which keeps the previously stored data.
            if (appIcon != null && !TextUtils.isEmpty(appIcon.etag)) {
                PrefsManager.getInstance(fragment.context).getEditor().putString("mobvista_pic_etag", appIcon.etag).apply();
                PrefsManager.getInstance(fragment.context).getEditor().putString("mobvista_pic_data", response).apply();
                ImageLoader.getInstance().displayImage(appIcon.PlusPic.IconUrl, fragment.mobvistaEntry.icon, CommonUtils.imageOptions);
            }
        }
    }

    /**
     * Network errors are ignored; whatever icon is already shown stays.
     */
    @Override
    public void onError(com.android.volley.VolleyError error) {
        
    }
}
