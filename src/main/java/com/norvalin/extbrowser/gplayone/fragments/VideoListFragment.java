/*
 * Shows one page of videos as a list. onCreateView reads the page position, a city string and the
 * serialized video list from the arguments before the base class builds the view. initViews
 * creates the adapter, loadData hands it the list, and taps go to VideoItemClickListener.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.VideoListAdapter;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;
import com.norvalin.extbrowser.gplayone.widget.HomeMoreListView;

import java.util.List;

public class VideoListFragment extends BaseContentFragment {

    /**
     * The page position from the arguments; it stays 0 when no arguments are given or the key is
     * absent.
     */
    protected int position = 0;

    /**
     * Stays empty without arguments, but becomes null when arguments exist without a city key.
     */
    protected String city = "";

    /**
     * Null without arguments, and passed to the adapter as is.
     */
    protected List<VideoClassificationData.ResultBean.JsonYoutubesBean> videoList;

    private HomeMoreListView videoListView;

    VideoListAdapter videoAdapter;

    @Override
    protected void loadData() {
        videoAdapter.setVideos(videoList);
    }

    @Override
    protected void initViews() {
        videoListView = (HomeMoreListView) rootView.findViewById(R.id.container_listview);
        videoAdapter = new VideoListAdapter(context);
        videoListView.setAdapter(videoAdapter);
    }

    @Override
    protected void bindListeners() {
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.fragment_video_content_list;
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            city = bundle.getString("city");
            // An unchecked cast: the arguments must hold a serializable list of video items under
            // "datas".
            videoList = (List<VideoClassificationData.ResultBean.JsonYoutubesBean>) bundle.getSerializable("datas");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
