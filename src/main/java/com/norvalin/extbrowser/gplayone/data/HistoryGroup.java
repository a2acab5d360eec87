/*
 * An expandable list entry that carries a group of history records.
 */
package com.norvalin.extbrowser.gplayone.data;

import java.util.ArrayList;

public class HistoryGroup extends ExpandableItem{
	public ArrayList<HistoryRecord> records;
}
