/*
 * Two selection states with integer codes: NOTCHOOSE is 0 and CHOOSED is 1.
 */
package com.norvalin.extbrowser.gplayone.data;

public enum ChooseState {
  /**
   * 未选中
   */
  NOTCHOOSE(0),
  /**
   * 已选中
   */
  CHOOSED(1);

  private int value;

  ChooseState(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
