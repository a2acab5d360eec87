package com.norvalin.extbrowser.gplayone.task;

import android.content.Context;

import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;

/**
 * One statistics report of MainActivity.executeReport, posted to the stats server's click address:
 * type 0 a search (the query), 1 an address opened, 2 a page loaded (its title), each with its URL.
 */
public class ReportTask implements Runnable {
    private static final String[] TAGS = {ApiUrls.searchPath, ApiUrls.secondaryLinkPath, ApiUrls.basePath};

    private final Context context;
    private final String text;
    private final String url;
    private final int type;

    public ReportTask(Context context, String text, String url, int type) {
        this.context = context;
        this.text = text;
        this.url = url;
        this.type = type;
    }

    @Override
    public void run() {
        RequestManager.getInstance(context).postRequest(ApiUrls.statsClickUrl,
                StatsParams.getInstance().buildStatsData(TAGS[type], text, url), null);
    }
}
