/*
 * Pages news items into item_news_fragment_list rows and puts a single ad into the slot of row 3.
 * setNews replaces the adapter's own copy of the items. appendNews adds more and raises pageIndex,
 * and getCount uses pageIndex to limit how many items the list shows. Each row shows the picture,
 * the pubDate formatted by CommonUtils, and the title and source of the first entry in its news
 * items. The ad is requested once, through an AdManager whose listener gets this adapter and the
 * inflated ad layout.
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
import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlelor.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    Context context;
    private AdManager adLoader;
    private LayoutInflater inflater;
    View adView;
    /**
     * Number of 12-item pages the list may show; it starts at 1 and only appendNews changes it, so
     * setNews keeps the current page count.
     */
    private int pageIndex = 1;
    private boolean adPending = true;
    private List<NewsData.NewsBean> newsList = new ArrayList<NewsData.NewsBean>();
    public NewsListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    private void loadAd(LinearLayout adSlot) {
        adLoader = new AdManager(context, "YOUR_APP_ID", "YOUR_NEWS_SLOT_ID");
        adLoader.setAdListener(new NewsAdListener(this, adSlot));
        adLoader.loadAd();
    }
    
    public int getNewsCount(){
    	// Unlike getCount, this counts every stored item, including those past the page limit.
    	return newsList == null  ? 0 : newsList.size();
    }
    public NewsData.NewsBean getNews(int index){
    	return newsList.get(index);
    }
    public void setNews(List<NewsData.NewsBean> newsList){
    	this.newsList.clear();
    	this.newsList.addAll(newsList);
    	this.notifyDataSetChanged();
    }
    public void appendNews(List<NewsData.NewsBean> newsList){
    	// pageIndex rises even for a null list, which lets up to 12 more stored items show.
    	this.pageIndex ++;
    	if (newsList != null){
    		this.newsList.addAll(newsList);
    	}
    	this.notifyDataSetChanged();
    }
    // Shows at most 12 items per loaded page
    @Override
    public int getCount() {
        // Example: 30 stored items show 12 with pageIndex 1, 24 with 2 and all 30 from 3 on.
        return newsList == null ? 0 : newsList.size() > pageIndex * 12 ? pageIndex*12 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_news_fragment_list, null);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivNewsPicture);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvNewsTime);
        TextView tvSource = (TextView) convertView.findViewById(R.id.tvNewsSource);
        final LinearLayout adSlot = (LinearLayout) convertView.findViewById(R.id.adSlot);
        // The slot's tag records the position the row was last bound to.
        adSlot.setTag(position);
        if (newsList != null && newsList.size() > 0){
            ImageLoader.getInstance().displayImage(newsList.get(position).getPicture(), ivPic,CommonUtils.imageOptions);

            // The title is parsed as HTML, and both title and source come from element 0 of
            // getNewsItems, so each item needs at least one news entry.
            tvTitle.setText(Html.fromHtml(newsList.get(position).getNewsItems().get(0).getNewsItemTitle()));
            tvTime.setText(CommonUtils.formatDate(context,newsList.get(position).getPubDate()));
            tvSource.setText(newsList.get(position).getNewsItems().get(0).NewsItemSource);
        }
        // adPending limits the ad to one load per adapter. Every other row hides the slot, which a
        // recycled row 3 brings along.
        if (position == 3 && adPending) {
            adPending = false;
            adSlot.setVisibility(View.VISIBLE);
            LinearLayout adLayout = (LinearLayout) ViewInflater.inflate(context, R.layout.ad_news);
            adSlot.addView(adLayout);
            loadAd(adLayout);
        } else if (position != 3) {
            adSlot.setVisibility(View.GONE);
        }
        // This runs on every later bind of row 3 too. It loads and moves no ad, so the slot shows
        // whatever views that row view already holds.
        if (position == 3){
            adSlot.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
