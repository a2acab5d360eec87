/*
 * On click, loads the value returned by getVideoId into the current web view. It reaches the web
 * view through MainActivity's static instance rather than through the fragment's context.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.VideoData;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

class VideoClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    final VideoData.YoutubeBean.IdBean videoId;

    VideoClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
        // Each row keeps the video bound when its listener was made.
        this.videoId = fragment.videoId;
    }

    @Override
    public void onClick(View v) {
        MainActivity.instance.getCurrentWebView().loadUrl(videoId.getVideoId());
    }
}
