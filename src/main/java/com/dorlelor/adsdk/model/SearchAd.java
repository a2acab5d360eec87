/*
 * A search ad parsed from JSON. open records a click and starts SearchResultActivity with the ad's
 * url, or with its keyword when the url is empty. trackAction sends the click or impression
 * tracking url as a GET request whose outcome is ignored.
 */
package com.dorlelor.adsdk.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorlelor.adsdk.SearchResultActivity;
import com.dorlelor.adsdk.request.ApiStringRequest;
import com.dorlelor.adsdk.utils.ImageRequestManager;

import org.json.JSONObject;

public class SearchAd {

    private String keyword;
    private String title;
    private String imageUrl;
    private String url;
    private String impressionTrackUrl;
    private String clickTrackUrl;

    public SearchAd(JSONObject jsonObject) {
        // A null object leaves every field null, so open passes a null keyword and no tracking is
        // sent.
        if (jsonObject != null) {
            impressionTrackUrl = jsonObject.optString("impression_track_url");
            clickTrackUrl = jsonObject.optString("click_track_url");
            imageUrl = jsonObject.optString("img");
            keyword = jsonObject.optString("keyword");
            title = jsonObject.optString("title");
            url = jsonObject.optString("url");
        }
    }

    public String getTitle() {
        return title;
    }

    public void open(Context context) {
        trackAction(context, TRACK_ACTION_CLICK);

        Intent intent = new Intent(context, SearchResultActivity.class);

        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("keyword", keyword);
        }

        // Needed because the context may not be an Activity, and Android requires this flag to
        // start an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void trackAction(Context context, String action) {
        String url = null;

        // Any other action string leaves url null, so no request is made.
        if (TRACK_ACTION_CLICK.equals(action)) {
            url = clickTrackUrl;
        } else if (TRACK_ACTION_IMPRESSION.equals(action)) {
            url = impressionTrackUrl;
        }


        if (!TextUtils.isEmpty(url)) {
            ApiStringRequest stringRequest = new ApiStringRequest(
                    0, url, new TrackSuccessListener(this), new TrackErrorListener(this));

            // Tags the request so Volley can cancel it together with other requests tagged "data".
            stringRequest.setTag("data");

            ImageRequestManager.getRequestQueue(context).add(stringRequest);
        }
    }

    public static final String TRACK_ACTION_CLICK = "track_action_click";
    public static final String TRACK_ACTION_IMPRESSION = "track_action_impression";
}
