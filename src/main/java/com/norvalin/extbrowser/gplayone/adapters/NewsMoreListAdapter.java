/*
 * Lists news results in the same item_news_fragment_list rows the news list uses, filling only the
 * picture, title and time. Each row loads the result's image URL through ImageLoader, parses its
 * header as HTML for the title and formats its published time with CommonUtils. The results list
 * starts empty and is read by position in getView, getItem and getResult.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsMoreData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsMoreListAdapter extends BaseAdapter {

	private Context context;
	
	private LayoutInflater inflater;
	
	private List<NewsMoreData.ResultData> results = new ArrayList<NewsMoreData.ResultData>();
	private boolean active = true;
	
	public NewsMoreListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	public NewsMoreData.ResultData getResult(int index){
    	return results.get(index);
    }
	@Override
	public int getCount() {
		return results == null ? 0 : results.size() ;
	}

	@Override
	public Object getItem(int position) {
		return getResult(position);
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
		// The source text and ad slot of the shared layout are left untouched, so they keep what
		// the XML or an earlier bind set.
		ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivNewsPicture);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvNewsTime);
        if (results != null && results.size() > 0){
            // getImage() must be non-null for each result, since its URL is read directly.
            ImageLoader.getInstance().displayImage(results.get(position).getImage().getUrl(), ivPic,CommonUtils.imageOptions);
            tvTitle.setText(Html.fromHtml(results.get(position).getHeader()));
            tvTime.setText(CommonUtils.formatDate(context, results.get(position).getPublished()));
        }
		return convertView;
	}

}
