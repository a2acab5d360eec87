package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.w;
import com.android.volley.x;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

class GetRequest extends y {
    
    final RequestManager owner;
    /**
     * The URL without its query string, not the full URL given to super.
     */
    final String url;

    GetRequest(RequestManager owner, int method, String url,
            com.android.volley.y listener, x errorListener, String key) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.url = key;
    }

    @Override
    protected w<String> a(m response) {
        // Only the stats home response goes to saveCookies; the match needs the URL exactly as in
        // ApiUrls.
        if (ApiUrls.statsHomeUrl.equals(url)) {
            AppConfig.getInstance(owner.appContext).saveCookies(response.c);
        }
        return super.a(response);
    }
}
