/*
 * Adds a list of MostVisitedData entries, webPicList, to what ExpandableItem already holds.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.norvalin.extbrowser.gplayone.data.ExpandableItem;

import java.util.ArrayList;

/**
 * 一级分类data
 */
public class MostVisitedListData extends ExpandableItem {

	public  ArrayList<MostVisitedData> webPicList;
}
