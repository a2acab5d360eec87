/*
 * Serializable wrapper that holds a list of hot word entries in result.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.List;

/**
 * 热词推荐数据实体
 */
public class HotWordListData implements Serializable{
	
	public List<HotWordData> result;
	
}
