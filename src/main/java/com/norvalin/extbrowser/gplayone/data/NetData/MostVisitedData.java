/*
 * Plain holder of a name and an icon link, both public fields with no logic.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 *  一级分类所包含的二级分类图片的 data
 */
public class MostVisitedData {
	
	public String Name;
	public String IconUrl;
}
