/*
 * Integer codes, 1 through 5, for where a list item came from, as stored in the "from" columns.
 */
package com.norvalin.extbrowser.gplayone.data;

public enum ItemSource {
  /**
   * 推荐列表
   */
  RECOMMENEDLIST(1),
  /**
   * 添加列表
   */
  ADD(2),
  /**
   * 自定义列表
   */
  CUSTOM(3),
  /**
   * 书签
   */
  BOOKMARK(4),
  /**
   * 右边栏源地址
   */
  RIGHTPAGE(5),;

  private int value;

  ItemSource(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
