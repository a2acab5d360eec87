package com.norvalin.extbrowser.gplayone.net;

import com.android.volley.m;
import com.android.volley.toolbox.y;
import com.android.volley.w;
import com.android.volley.x;
import com.norvalin.extbrowser.gplayone.config.AppConfig;

import java.util.Map;

class PostRequest extends y {
    
    final RequestManager owner;
    
    final Map params;

    PostRequest(RequestManager owner, int method, String url, com.android.volley.y listener,
            x errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }
    
    @Override
    protected w<String> a(m response) {
        return super.a(response);
    }
    
    @Override
    public Map<String,String> i() {
        // When AppConfig has any common headers they replace the superclass result entirely; an
        // empty map falls back to it.
        Map<String,String> manager = AppConfig.getInstance(owner.appContext).getCommonHeaders();
        if (manager.size() > 0) {
            return manager;
        } else {
            return super.i();
        }
    }
    @Override
    protected Map<String, String> n() {
        return params;
    }
}
