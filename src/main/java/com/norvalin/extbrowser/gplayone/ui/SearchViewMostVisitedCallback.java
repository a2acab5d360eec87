/*
 * Network callback that parses the most-visited picture list and appends it to SearchView's data.
 * It then refreshes the cover-flow adapter; errors are ignored.
 */
package com.norvalin.extbrowser.gplayone.ui;

import com.android.volley.VolleyError;
import com.norvalin.extbrowser.gplayone.data.NetData.MostVisitedListData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

class SearchViewMostVisitedCallback implements ResponseCallback {

    private final SearchView view;

    SearchViewMostVisitedCallback(SearchView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String result) {
        MostVisitedListData listData = JsonParser.getInstance().fromJson(result,
                MostVisitedListData.class);
        // Entries are appended, so repeated successful calls add to what is already there.
        view.mostVisitedData.addAll(listData
                .webPicList);
        // The adapter is told only after the data changes, so the cover-flow redraws with the
        // pictures.
        view.mostVisitedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
    }
}
