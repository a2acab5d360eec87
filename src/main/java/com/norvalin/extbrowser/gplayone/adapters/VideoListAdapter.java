/*
 * Lists videos in item_news_fragment_list rows and puts a single ad into the slot of row 3.
 * setVideos replaces the adapter's own copy of the videos. Each row shows the thumbnail, the
 * snippet title parsed as HTML, the formatted publish time and a source taken from the id's kind.
 * The ad layout is inflated and requested once. It is then kept in a field so later binds of row 3
 * can move it into whichever recycled view now shows that row.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.ViewInflater;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlelor.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    Context context;
    private AdManager adLoader;
    private LayoutInflater inflater;
	View adView;
    /**
     * Null until row 3 is first bound; after that it holds the one ad view, which sits in one slot
     * at a time.
     */
    private LinearLayout adLayout;
    private boolean adPending = true;
    private List<VideoClassificationData.ResultBean.JsonYoutubesBean> videos = new ArrayList<VideoClassificationData.ResultBean.JsonYoutubesBean>();
    public VideoListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    private void loadAd(LinearLayout adSlot) {
        // Each call builds a new AdManager and a VideoAdListener tied to this adapter and the
        // given ad layout; adPending makes it run once per adapter.
        adLoader = new AdManager(context, "YOUR_APP_ID", "YOUR_VIDEO_SLOT_ID");
        adLoader.setAdListener(new VideoAdListener(this, adSlot));
        adLoader.loadAd();
    }
    public VideoClassificationData.ResultBean.JsonYoutubesBean getVideo(int index){
    	return videos.get(index);
    }
    public void setVideos(List<VideoClassificationData.ResultBean.JsonYoutubesBean> videos){
    	this.videos.clear();
    	this.videos.addAll(videos);
    	this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_news_fragment_list, null);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivNewsPicture);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvNewsTime);
        TextView tvSource = (TextView) convertView.findViewById(R.id.tvNewsSource);
        if (videos != null && videos.size() > 0){
            ImageLoader.getInstance().displayImage(videos.get(position).getThumbnails().getUrl(),
                    ivPic,CommonUtils.imageOptions);
            tvTitle.setText(Html.fromHtml(videos.get(position).getSnippet().getTitle()));
            tvTime.setText(CommonUtils.formatDate(context, videos.get(position).getSnippet().getPublishedAt()));
            // The source is the text before the first '#', so a kind of "youtube#video" shows
            // "youtube"; a kind without '#' shows whole.
            tvSource.setText(videos.get(position).getId().getKind().split("#")[0]);
        }
        final LinearLayout adSlot = (LinearLayout) convertView.findViewById(R.id.adSlot);
        // adPending limits the ad to one load per adapter. Every other row hides the slot, which a
        // recycled row 3 brings along. Unlike the news list, the slot's tag is not set here.
        if (position == 3 && adPending) {
            adPending = false;
            adSlot.setVisibility(View.VISIBLE);
            adLayout = (LinearLayout) ViewInflater.inflate(context, R.layout.ad_news);
            adSlot.addView(adLayout);
            loadAd(adLayout);
        }else if (position != 3) {
            adSlot.setVisibility(View.GONE);
        }
        // Rebinding position 3 later keeps the slot visible without loading again, and moves the ad
        // into this row's slot when the row is another recycled view.
        if (position == 3){
            adSlot.setVisibility(View.VISIBLE);
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the ad leaves its old slot before joining this one; if it is already here nothing
            // changes.
            if (adLayout.getParent() != adSlot) {
                ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                adSlot.addView(adLayout);
            }
        }
        return convertView;
    }
    
    
}
