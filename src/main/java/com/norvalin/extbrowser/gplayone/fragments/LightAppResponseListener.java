/*
 * Handles the server reply for the light-app grid. A reply that parses and carries a non-empty app
 * list replaces the local table, stores the new etag and the raw JSON in preferences, saves each
 * app with its position as index, and hands the list to the fragment. Empty replies, unparsable
 * replies and network errors leave the cache and the grid as they were.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.data.NetData.LightData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class LightAppResponseListener implements ResponseCallback {
    final AppGridFragment fragment;

    LightAppResponseListener(AppGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                fragment.lightData = JsonParser.getInstance().fromJson(response, LightData.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here keeps the previous lightData, since the failed assignment never
                // happened.
                return;
            }
            if (fragment.lightData != null && fragment.lightData.lightappList != null &&
                    fragment.lightData.lightappList.size() != 0) {
                // Old rows are deleted only once a usable list is in hand, so a bad reply never
                // empties the cache.
                LightAppData.deleteAllData();

                fragment.lightAppList = fragment.lightData.lightappList;
                PrefsManager.getInstance(fragment.context).getEditor()
                        .putString("right_fragment_app_etag",
                                fragment.lightData.etag).apply();
                PrefsManager.getInstance(fragment.context).getEditor()
                        .putString("right_fragment_app_data", response).apply();

                int size = fragment.lightAppList.size();
                for (int i = 0; i < size; i++) {
                    LightAppData app = fragment.lightAppList.get(i);
                    if (null != app) {
                        // The index follows list order, so the first app gets 0; null entries are
                        // skipped but still use up their index.
                        app.setIndex(i);
                        app.createNavData();
                    }
                }
                // If cached apps are already shown, updateApps swaps the data in; otherwise
                // renderApps shows the list for the first time.
                if (fragment.hasCachedApps) {
                    fragment.updateApps(fragment.lightAppList);
                } else {
                    fragment.renderApps(fragment.lightAppList);
                }
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
    }
}
