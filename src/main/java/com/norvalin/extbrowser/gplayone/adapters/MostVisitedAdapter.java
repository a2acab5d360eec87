/*
 * Supplies tiles for the most-visited cover flow from a list of history records, each tile showing
 * a site icon or a one-letter placeholder plus a title. getCoverFlowView looks for an icon URL
 * first in the supplied visited-site data and then in the stored history record, and falls back to
 * the title's first letter when neither has one. Titles come from WebsiteTitleResolver when it
 * returns one, else from the record. onSiteClicked hands the chosen site's main URL to the
 * activity's UI handler.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.data.NetData.MostVisitedData;
import com.norvalin.extbrowser.gplayone.fancycouverflow.CoverFlowBaseAdapter;
import com.norvalin.extbrowser.gplayone.fancycouverflow.FancyCoverFlow;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.utils.ImageOptionsFactory;
import com.norvalin.extbrowser.gplayone.util.ViewInflater;
import com.norvalin.extbrowser.gplayone.utils.WebsiteTitleResolver;
import com.norvalin.extbrowser.gplayone.widget.MostVisitedLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class MostVisitedAdapter extends CoverFlowBaseAdapter {

	/**
	 * Backing rows; getCount and every position lookup assume it is not null.
	 */
	private ArrayList<HistoryRecord> sites = null;
	private ArrayList<MostVisitedData> visitedSites = null;

	private MainActivity activity = null;
	private DisplayImageOptions iconOptions;

	public MostVisitedAdapter(MainActivity activity,
			ArrayList<HistoryRecord> sites,
			ArrayList<MostVisitedData> visitedSites) {
		super();

		this.sites = sites;
		this.activity = activity;
		this.visitedSites = visitedSites;
		iconOptions = ImageOptionsFactory.createOptions(R.drawable.icon_default);
	}

	@Override
	public View getCoverFlowView(int position, View reuseableView, ViewGroup viewGroup) {

		MostVisitedLinearLayout layout = null;
		if (reuseableView != null) {
			layout = (MostVisitedLinearLayout) reuseableView;
		} else {
			layout = (MostVisitedLinearLayout) ViewInflater.inflate(activity,
					R.layout.most_visited_item_linear);

			// Size params are set only on a fresh tile; recycled tiles keep the ones they already
			// have.
			layout.setLayoutParams(new FancyCoverFlow.LayoutParams(
					(int) activity.getResources().getDimension(
							R.dimen.most_visited_width), (int) activity
							.getResources().getDimension(
									R.dimen.most_visited_height)));
		}

		ImageView icon = (ImageView) layout
				.findViewById(R.id.most_visited_item_imageview);
		TextView title = (TextView) layout
				.findViewById(R.id.most_visited_item_title);
		TextView iconTitle = (TextView) layout
				.findViewById(R.id.most_visited_item_icon_title);
		// A recycled tile starts again from the placeholder icon, without a letter.
		icon.setImageResource(R.drawable.icon_default);
		iconTitle.setVisibility(View.GONE);

		final String url = sites.get(position).mainUrl;
		boolean showLetterIcon = true;
		if (visitedSites != null) {

			// A visited entry matches when its Name plus a trailing slash equals the main URL, so
			// a Name of abc matches abc/; the first match with both Name and IconUrl set wins, and
			// its icon URL is written back to history.
			for (int i = 0; i < visitedSites.size(); i++) {
				if (visitedSites.get(i).Name != null
						&& visitedSites.get(i).IconUrl != null
						&& (visitedSites.get(i).Name + "/").equals(url)) {
					showLetterIcon = false;
					ImageLoader.getInstance()
							.displayImage(visitedSites.get(i).IconUrl,
									icon, iconOptions);
					HistoryRecord.updateIcon(url, visitedSites.get(i).IconUrl);
					iconTitle.setVisibility(View.GONE);
					break;
				}
			}

		}
		// The history record is checked even after a visited match; its icon URL, if present, is
		// requested for the same view and also suppresses the letter.
		HistoryRecord record = HistoryRecord.findByMainUrl(url);
		if (record != null && record.iconUrl != null) {
			showLetterIcon = false;
			ImageLoader.getInstance().displayImage(record.iconUrl, icon,
					iconOptions);
			iconTitle.setVisibility(View.GONE);
		}
		
		String mainWebsiteTitle = WebsiteTitleResolver.getTitle(url, activity);
		Log.d("Tag", "mainWebsiteTitle"+ mainWebsiteTitle);
		if (mainWebsiteTitle != null) {
			title.setText(mainWebsiteTitle);
		} else {

			title.setText(sites.get(position).title);
		}

		// The letter placeholder appears only when no icon URL was found and the record has a
		// title.
		if (sites.get(position).title != null && showLetterIcon) {
			iconTitle.setText(sites.get(position).title.substring(0, 1));
			iconTitle.setVisibility(View.VISIBLE);
		}

		return layout;
	}

	/**
	 * Ignores sites without a main URL; otherwise reports a MostVisited event with the URL through
	 * TCAgent and posts a message with what 100 and the URL as obj to the activity's uiHandler.
	 */
	public void onSiteClicked(int position) {
		if (sites.get(position).mainUrl != null) {

			TCAgent.onEvent(activity, "MostVisited", sites.get(position).mainUrl);

			// Message.obtain takes a message from the shared pool instead of allocating one.
			Message msg = Message.obtain();
			msg.what = 100;
			msg.obj = sites.get(position).mainUrl;
			activity.uiHandler.sendMessage(msg);
		}
	}

	@Override
	public int getCount() {
		return sites.size();
	}

	@Override
	public Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
