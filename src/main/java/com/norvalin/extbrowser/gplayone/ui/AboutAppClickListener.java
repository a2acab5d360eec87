/*
 * Starts an update check when clicked. It takes the device-info map from StatsParams, adds this
 * build's version code as a string under VersionID, and sends it through RequestManager.getRequest
 * to the update URL, with an AboutAppResponseListener built around this listener handling the
 * reply.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

import java.util.Map;

class AboutAppClickListener implements View.OnClickListener {
    final AboutAppActivity activity;

    AboutAppClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> headers = StatsParams.getInstance().getDeviceInfo();
        headers.put("VersionID", String.valueOf(CommonUtils
                .getVersionCode(activity)));
        RequestManager.getInstance(activity).getRequest(activity,
                ApiUrls.updateApkUrl, headers , new AboutAppResponseListener(this));
    }
}
