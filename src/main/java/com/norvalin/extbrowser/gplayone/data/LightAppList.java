/*
 * Wraps a mutable list of light app entries with index-based take, swap, add and remove
 * operations. getApps returns the live list, so changes made through it appear here too.
 */
package com.norvalin.extbrowser.gplayone.data;

import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LightAppList {

  private List<LightAppData> apps = new ArrayList<LightAppData>();

  /**
   * Removes and returns the entry at index; an index out of range throws from the list.
   */
  public LightAppData takeAt(int index) {
    LightAppData item = apps.get(index);
    apps.remove(index);
    return item;
  }

  public List<LightAppData> getApps() {
    return apps;
  }

  public void swap(int index, int swapToIndex) {
    Collections.swap(apps, index, swapToIndex);
  }

  public void add(LightAppData item) {
    apps.add(item);
  }

  public void addAll(List<LightAppData> items) {
    apps.addAll(items);
  }

  public void clear() {
    apps.clear();
  }

  public void removeAt(int index) {
    apps.remove(index);
  }
}
