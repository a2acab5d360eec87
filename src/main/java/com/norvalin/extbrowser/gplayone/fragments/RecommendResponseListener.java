/*
 * Handles the recommended-sites reply for MainLeftFragment. A parsed, non-empty list replaces the
 * local site-entry table, its etag is stored, and the entries are shown on the home grid. Network
 * errors and empty replies change nothing.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.data.NetData.RecommendData;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class RecommendResponseListener implements ResponseCallback {
    final MainLeftFragment fragment;

    RecommendResponseListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                fragment.recommendData = JsonParser.getInstance().fromJson(response, RecommendData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a non-empty list reaches the table, so an empty reply never wipes the saved
            // entries.
            if ((fragment.recommendData != null) && (fragment.recommendData.recommendedList.size() > 0)) {
                //save recommend data to dataBase
                SiteEntranceNewData.deleteAllData();
                for (SiteEntranceNewData entry : fragment.recommendData.recommendedList) {
                    if (null != entry) {
                        // Null entries are skipped, and each other entry is written as a row.
                        entry.createNavData();
                    }
                }
                // Saved through the fragment's shared preferences editor; apply writes
                // asynchronously.
                fragment.prefsEditor.putString("home_page_etag", fragment.recommendData.etag)
                        .apply();
                //save end
                fragment.showSiteEntries(fragment.recommendData.recommendedList);
            }
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        
    }
}
