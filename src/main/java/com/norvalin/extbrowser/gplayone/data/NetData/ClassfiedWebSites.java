/*
 * Groups websites under a named category with an icon. The three-argument constructor leaves Href
 * null, and the empty constructor leaves every field null.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class ClassfiedWebSites {
	private String Name;
	private String Href;
	private String IconUrl;
	private List<WebSites> WebList;
	
	public ClassfiedWebSites(){
		
	}
	
	public ClassfiedWebSites(String name, String icon, List<WebSites> list){
		this.Name = name;
		this.IconUrl = icon;
		this.WebList = list;
	}

	public String getHref() {
		return Href;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getName() {
		return Name;
	}

	public List<WebSites> getWebSites() {
		return WebList;
	}
}
