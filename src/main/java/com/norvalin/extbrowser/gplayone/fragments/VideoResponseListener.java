/*
 * Handles the video reply for MainLeftFragment. It parses the body into VideoData and, when
 * getYoutube has at least three items, saves the raw text under "video_data" and the sn value
 * under "video_data_sn". It then rebinds the three video rows through bindVideoItem. An empty
 * body, a parse error, a missing list or fewer than three items change nothing. onError does
 * nothing, so videos bound from the cache stay on screen.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class VideoResponseListener implements ResponseCallback {

    final MainLeftFragment fragment;

    VideoResponseListener(MainLeftFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseAsString) {
        if(!TextUtils.isEmpty(responseAsString)){
            // If parsing throws, result stays this empty VideoData, and the getYoutube checks
            // below decide whether anything is bound.
            VideoData result = new VideoData();
            try{
                result = JsonParser.getInstance().fromJson(responseAsString, VideoData.class);
            }catch(Exception e){
                e.printStackTrace();
            }

            // Uses the same at-least-three rule as loadCachedVideos, so a body stored here passes
            // that method's own check when read back.
            if(result!=null && result.getYoutube()!=null && result.getYoutube().size() > 2){
                // cache and show data.
                PrefsManager.getInstance(fragment.context).getEditor().putString("video_data", responseAsString).apply();
                PrefsManager.getInstance(fragment.context).getEditor().putString("video_data_sn", result.getSn()).apply();

                // The order 0, 1, 2 matches loadCachedVideos.
                fragment.bindVideoItem(result.getYoutube().get(0), fragment.firstVideoThumb, fragment.firstVideoTitle, fragment.firstVideoDate, fragment.firstVideoKind, fragment.firstVideoLayout);
                fragment.bindVideoItem(result.getYoutube().get(1), fragment.secondVideoThumb, fragment.secondVideoTitle, fragment.secondVideoDate, fragment.secondVideoKind, fragment.secondVideoLayout);
                fragment.bindVideoItem(result.getYoutube().get(2), fragment.thirdVideoThumb, fragment.thirdVideoTitle, fragment.thirdVideoDate, fragment.thirdVideoKind, fragment.thirdVideoLayout);
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

}
