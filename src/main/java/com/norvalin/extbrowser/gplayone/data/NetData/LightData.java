/*
 * Holds an etag string together with a list of LightAppData records.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

/**
 * 轻应用
 */
public class LightData {
		  public String etag;
		public List<LightAppData> lightappList;
}
