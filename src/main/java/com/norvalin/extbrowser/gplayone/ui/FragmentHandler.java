package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;

/**
 * Handler for messages posted by the add list taps and its adapter; holds the owning fragment.
 * 101 puts the recommended app at arg1 on the home grid, 100 takes it off again.
 */
class FragmentHandler extends Handler {

    final AddRecommendFragment fragment;

    FragmentHandler(AddRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 || msg.what == 101) {
            AddApplicationTable app = (AddApplicationTable) fragment.adapter.getItem(msg.arg1);
            if (msg.what == 101) {
                SiteEntranceNewData.addEntry(app.Name, app.Href, app.IconUrl, app.from);
            } else {
                SiteEntranceNewData.removeEntry(app.Name, app.Href);
            }
            app.isAdded = msg.what == 101;
            app.createApplictionNavData();
            fragment.adapter.notifyDataSetChanged();
            // The home grid reloads when the browser comes back to the front.
            MainActivity.needsReload = true;
        }
        super.handleMessage(msg);
    }
}
