/*
 * Sends the tapped video's id value to MainActivity's UI handler as message 100, the same route
 * used for opening URLs elsewhere in this package.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message msgr = Message.obtain();
        msgr.what = 100;
        VideoClassificationData.ResultBean.JsonYoutubesBean video = fragment.videoAdapter.getVideo(position);
        // When the adapter has no video at that position, the obtained Message is simply not sent.
        if (video != null) {
            String jumpUrl = video.getId().getVideoId();
            msgr.obj = jumpUrl;
            fragment.context.uiHandler.sendMessage(msgr);
        }
    }
}
