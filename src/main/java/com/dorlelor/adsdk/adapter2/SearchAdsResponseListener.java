/*
 * Parses a search ad reply. When status is true it builds a SearchAd for each entry of items_data,
 * passes the list to the loader's listener and stores search_url in preferences. A false status or
 * a parse failure is reported through onAdFailed. In any case with no listener set, only a debug
 * log is written.
 */
package com.dorlelor.adsdk.adapter2;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.dorlelor.adsdk.model.SearchAd;
import com.dorlelor.adsdk.utils.Logger;
import com.dorlelor.adsdk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchAdsResponseListener implements Response.Listener {

    private SearchAdsLoader searchAds;

    SearchAdsResponseListener(SearchAdsLoader searchAds) {
        this.searchAds = searchAds;
    }

    @Override
    public final void onResponse(Object response) {
        String jsonStr = (String) response;

        // An empty or null reply ends here with no callback at all.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // A missing status key reads as false and takes the error branch.
                boolean isResultSuccess = jsonObject.optBoolean("status");

                if (isResultSuccess) {
                    JSONArray jsonArray = jsonObject.optJSONArray("items_data");
                    // With a missing or empty items_data no ads are reported, but search_url below
                    // is still saved.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<SearchAd> datas = new ArrayList<>();
                        int length = jsonArray.length();

                        for (int i = 0; i < length; i++) {
                            // A non-object entry yields null, which gives a SearchAd with all
                            // fields null rather than an error.
                            SearchAd searchAd = new SearchAd(jsonArray.optJSONObject(i));
                            datas.add(searchAd);
                            Logger.logInfo(SearchAdsLoader.TAG, searchAd.toString());
                        }

                        if (searchAds.listener != null) {
                            searchAds.listener.onAdsLoaded(datas);
                        } else {
                            Log.d("AdSdk", "SearchAds listener not instantiated. Please load SearchAds again.");
                        }
                    }

                    // optString gives an empty string when search_url is absent, and that empty
                    // string is what gets saved.
                    String searchUrL = jsonObject.optString("search_url");
                    PreferenceUtils.saveString(searchAds.context, "hotword_search_url", searchUrL);
                } else {
                    // On error
                    if (searchAds.listener != null) {
                        searchAds.listener.onAdFailed("SearchAds Ad has been closed");
                    } else {
                        Log.d("AdSdk", "SearchAds listener not instantiated. Please load SearchAds again.");
                    }
                }
            } catch (Exception e) {
                if (searchAds.listener != null) {
                    searchAds.listener.onAdFailed("SearchAds Ad parse failed:" + e.getMessage());
                } else {
                    Log.d("AdSdk", "SearchAds listener not instantiated. Please load SearchAds again.");
                }
            }
        }
    }
}
