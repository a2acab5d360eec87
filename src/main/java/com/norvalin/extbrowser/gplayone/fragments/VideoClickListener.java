package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

class VideoClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;

    VideoClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reaches the web view through the static MainActivity instance rather than the fragment's
        // context.
        MainActivity.instance.getCurrentWebView().loadUrl(fragment.videoId.getVideoId());
    }
}
