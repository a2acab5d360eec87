/*
 * Handles the news reply for MainLeftFragment. It parses the body into NewsData and, when there
 * are at least three items, saves the raw text under "news_data" for loadCachedNews and rebinds
 * the fragment's three news rows. An empty body, a parse error or fewer than three items leave
 * both the cache and the screen unchanged. onError does nothing, so rows bound from the cache stay
 * on screen after a failed request.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class NewsResponseListener implements ResponseCallback {

	final MainLeftFragment fragment;

	NewsResponseListener(MainLeftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseAsString) {
		if (!TextUtils.isEmpty(responseAsString)) {
			// If parsing throws, result stays this empty NewsData, and its result list decides the
			// checks below.
			NewsData result = new NewsData();
			try {
				result = JsonParser.getInstance().fromJson(responseAsString,
						NewsData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The raw response is cached only when it parsed and holds at least three items.
			if (result != null && result.result != null
					&& result.result.size() > 2) {

				// cache and show latest data.
				PrefsManager.getInstance(fragment.context).getEditor()
				.putString("news_data",
						responseAsString).apply();
				// Binds items 0 to 2.
				fragment.bindNewsItem(result.result.get(0),
						fragment.firstNewsImage, fragment.firstNewsTitle,
						fragment.firstNewsDate, fragment.firstNewsSource, fragment.firstNewsLayout);
				// Rows are bound in order 0, 1, 2, matching loadCachedNews.
				fragment.bindNewsItem(result.result.get(1),
						fragment.secondNewsImage, fragment.secondNewsTitle,
						fragment.secondNewsDate, fragment.secondNewsSource, fragment.secondNewsLayout);
				fragment.bindNewsItem(result.result.get(2),
						fragment.thirdNewsImage, fragment.thirdNewsTitle,
						fragment.thirdNewsDate, fragment.thirdNewsSource, fragment.thirdNewsLayout);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

}
