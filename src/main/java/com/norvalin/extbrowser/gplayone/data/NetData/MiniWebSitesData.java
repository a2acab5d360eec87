/*
 * Read-only holder of an etag and a list of ClassfiedWebSites; both fields are private and have no
 * setters, so the class's own methods never assign them.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class MiniWebSitesData {
    private String etag;
    private List<ClassfiedWebSites> sitesList;

    public List<ClassfiedWebSites> getClassfiedWebSitesList() {
        return sitesList;
    }
    public String getEtag(){
        return etag;
    }
}
