package com.norvalin.extbrowser.gplayone.ui;

import android.os.Handler;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.data.ItemSource;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;

import java.util.List;

/**
 * Message 105 carries [name, url] of a site of one's own; it goes on the home grid.
 */
class AddUrlHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 105) {
            List<?> site = (List<?>) msg.obj;
            SiteEntranceNewData.addEntry((String) site.get(0), (String) site.get(1), null,
                    ItemSource.CUSTOM.getValue());
            // The home grid reloads when the browser comes back to the front.
            MainActivity.needsReload = true;
        }
        super.handleMessage(msg);
    }
}
