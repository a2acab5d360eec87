/*
 * Opens a suggestion when it is tapped, through MainActivity.instance's controller. A non-empty
 * URL is loaded directly. Without a URL, a non-empty title is searched instead.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.text.TextUtils;
import android.view.View;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

class UrlClickListener implements View.OnClickListener {
	UrlClickListener(TitleSubtitleAdapter adapter, com.norvalin.extbrowser.gplayone.data.SuggestionItem urlItem) {
		this.owner = adapter;
		this.item = urlItem;
	}

	final TitleSubtitleAdapter owner;
	final com.norvalin.extbrowser.gplayone.data.SuggestionItem item;

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty already covers both null and zero length, so the extra length check
		// does not change the result.
		String url = this.item.getUrl();
		if (!TextUtils.isEmpty(url) && url.length() != 0) {
			MainActivity.instance.getController().loadUrl(url);
		}else{
			// no url: use the title as a search term if there is one
			if(!TextUtils.isEmpty(this.item.getTitle())){
				MainActivity.instance.getController().search(this.item.getTitle());
			}else
			MainActivity.instance.getController().loadUrl(this.item.getTitle());
		}
	}
}
