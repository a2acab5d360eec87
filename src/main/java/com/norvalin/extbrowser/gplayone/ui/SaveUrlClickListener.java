package com.norvalin.extbrowser.gplayone.ui;

import android.os.Message;
import android.view.View;

import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * When the name and URL pass validation, hands them to the screen's handler as message 105 (which
 * puts the site on the home grid), reports the icon-add click to the stats endpoint and closes the
 * screen.
 */
class SaveUrlClickListener implements View.OnClickListener {

    final AddUrlApplication activity;

    SaveUrlClickListener(AddUrlApplication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString().trim();
        String url = activity.urlEdit.getText().toString().trim();
        List list = new ArrayList();

        // Invalid input does nothing: no stats request is made and the screen stays open.
        if (activity.validate(name, url)) {
            list.add(name);
            list.add(url);
            Message message = Message.obtain();
            message.what = 105;
            message.obj = list;
            activity.handler.sendMessage(message);
            Map<String, String> map = StatsParams.getInstance().buildStatsData(ApiUrls.iconAddPath, name, url);
            // Posted with a null callback, so nothing here reacts to the response.
            RequestManager.getInstance(activity.context).postRequest(ApiUrls.statsClickUrl, map, null);
            activity.onBackPressed();
        }
    }
}
