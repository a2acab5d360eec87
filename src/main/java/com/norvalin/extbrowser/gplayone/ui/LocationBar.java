/*
 * Top bar view that inflates its own layout and shows the page title or URL, the search engine
 * icon, a progress bar and a refresh button. Every click goes through onClick to the hosting
 * MainActivity. Both constructors cast the context to MainActivity, so the bar can only be
 * inflated inside that activity. The public loading flag decides what the nav and refresh buttons
 * do; resetLoading clears it and restores the refresh icon.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;

public class LocationBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	public TextView urlText;
	public ImageView navIcon;
	public ImageView reloadButton;
	/**
	 * True while the current page loads; the nav icon and refresh clicks read it.
	 */
	public Boolean loading = false;
	ProgressBar progressBar;
	public MainActivity mainActivity;

	public LocationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainActivity = (MainActivity) context;
		initViews();
	}

	public LocationBar(Context context) {
		super(context);
		mainActivity = (MainActivity) context;
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.gplayone_main_top_bar, this);
		urlText = (TextView) findViewById(R.id.tab_title);
		navIcon = (ImageView) findViewById(R.id.tab_nav_icon);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		reloadButton = (ImageView) findViewById(R.id.tab_nav_refresh);

		urlText.setOnClickListener(this);
		navIcon.setOnClickListener(this);
		reloadButton.setOnClickListener(this);

		// The engine icon is read once here; nothing in this class updates it afterwards.
		navIcon.setImageResource(CommonUtils.getSearchEngineIcon(mainActivity));
	}

	public void bindBrowserCallback() {
		LocationBarTabListener tabListener = new LocationBarTabListener(this);
		mainActivity.addTabGroup(tabListener);
	}

	public void setTitle(String title, String url) {
		// TextUtils.isEmpty treats null like an empty string, so a page whose title is null or ""
		// shows its URL instead.
		if (TextUtils.isEmpty(title)) {
			urlText.setText(url);
		} else {
			urlText.setText(title);
		}
	}

	/**
	 * @说明 重置加载状态
	 */
	public void resetLoading() {
		loading = false;
		reloadButton.setImageResource(R.drawable.gplayone_btn_nav_refresh);
	}

	/**
	 * @说明 点击事件处理方法
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_title:
			try {
				String url = MainActivity.instance.getPageUrl();
				// A null URL, the about:home and about:blank pages, or any exception while reading
				// the URL all open search with an empty field instead of a prefilled one.
				if (url != null && !url.equals("about:home") && !url.equals("about:blank")) {
					mainActivity.setSearchVisible(true, url, false);
				} else {
					mainActivity.setSearchVisible(true, "", false);
				}
			} catch (Exception e) {
				mainActivity.setSearchVisible(true, "", false);
				e.printStackTrace();
			}
			break;
		case R.id.tab_nav_icon:

			// A running load is stopped first; the engine choice then opens in both cases.
			if (loading)
				mainActivity.stopTabLoading();
			mainActivity.showSearchEngineChoice();
			break;

		case R.id.tab_nav_refresh:
			if (loading) {
				mainActivity.getCurrentWebView().stopLoading();
				mainActivity.setIncognito(true);
			} else
				mainActivity.getCurrentWebView().reload();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch is not consumed and normal click handling still runs.
		return false;
	}
}
