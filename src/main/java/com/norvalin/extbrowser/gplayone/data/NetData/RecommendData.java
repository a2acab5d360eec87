/*
 * Holds an etag and a list of SiteEntranceNewData records.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

/**
 *          推荐网址的 data
 */
public class RecommendData {
	  public String etag;
	  public List<SiteEntranceNewData> recommendedList;
}
