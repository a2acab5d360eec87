/*
 * One hot search word: title, link, hot and newest flags, and a search ad.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.dorlelor.adsdk.model.SearchAd;

public class HotWordData {
    public String title;
    public String url;
    public boolean hot;
    public boolean newest;
    public SearchAd ad;
}
