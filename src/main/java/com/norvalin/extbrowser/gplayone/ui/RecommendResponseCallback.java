/*
 * Handles the server's reply to the recommended-app request. In both paths it first stops and
 * hides the loading animation. It falls back to the local table on an error, an empty body or a
 * failed parse. It also reloads the local table after a non-empty list has been processed and the
 * new etag has been saved.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationData;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;

class RecommendResponseCallback implements ResponseCallback {

    final AddRecommendFragment fragment;

    RecommendResponseCallback(AddRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) fragment.rootView.findViewById(R.id.loading_animation)).getDrawable();
        drawable.stop();
        fragment.rootView.findViewById(R.id.loading_animation).setVisibility(View.GONE);
        fragment.loadLocalData();
    }

    @Override
    public void onSuccess(String response) {
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) fragment.rootView.findViewById(R.id.loading_animation)).getDrawable();
        drawable.stop();
        fragment.rootView.findViewById(R.id.loading_animation).setVisibility(View.GONE);

        // An empty response (the list is unchanged since the saved etag) shows the local table.
        if (TextUtils.isEmpty(response)) {
            fragment.loadLocalData();
        } else {
            try {
                // A parse exception leaves fragment.data at its previous value, which is null on
                // the first response.
                fragment.data = JsonParser.getInstance().fromJson(response, AddApplicationData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.data == null) {
                fragment.loadLocalData();
            } else if (fragment.data != null && fragment.data.addList.size() > 0) {
                AddApplicationTable.deleteAllFromRecommend();

                for (int i = 0; i < fragment.data.addList.size(); i++) {
                    AddApplicationTable table = fragment.data.addList.get(i);

                    if (table != null) {
                        // Skips null entries and entries already on the home grid, matched by name
                        // and URL.
                        if (!SiteEntranceNewData.queryByNameAndUrl(table.Name, table.Href)) {
                            table.createApplictionNavData();
                        }
                    }
                }

                fragment.prefEditor.putString("recommend_native_data_etag", fragment.data.etag);
                // commit writes synchronously, so the etag is on disk before the list reloads and
                // the next request sends it.
                fragment.prefEditor.commit();
                fragment.loadLocalData();
            }
        }
    }
}
