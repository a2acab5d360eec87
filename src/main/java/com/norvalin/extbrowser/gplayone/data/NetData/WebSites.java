/*
 * Holds a site's name, link and icon URL. The two-argument constructor leaves IconUrl null, and no
 * method here sets it.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

public class WebSites {

    private String Name;
    private String Href;
    private String IconUrl;

    public WebSites() {
    }

    public WebSites(String name, String href) {
        this.Name = name;
        this.Href = href;
    }

    public String getHref() {
        return this.Href;
    }

    public String getIconUrl() {
        return this.IconUrl;
    }

    public String getName() {
        return this.Name;
    }
}
