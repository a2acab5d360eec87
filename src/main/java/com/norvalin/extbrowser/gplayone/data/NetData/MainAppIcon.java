/*
 * Holds an etag and one PlusPic entry with an icon link. mainAppIconData is a non-static inner
 * class, so each of its instances is created through, and keeps a reference to, a MainAppIcon.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;

/**
 * 轻应用app icon
 */
public class MainAppIcon {
	public String etag;
	public mainAppIconData PlusPic;
	public class mainAppIconData implements Serializable {
		public String IconUrl;
	}
	
}
