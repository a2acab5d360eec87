/*
 * Serializable site entry with a title, a link, an icon link and a selection state stored as a
 * ChooseState code, starting at NOTCHOOSE (0).
 */
package com.norvalin.extbrowser.gplayone.data;

import java.io.Serializable;

public class SiteEntry implements Serializable {

  private String title;
  private String url;
  private String iconUrl;
  private int state = ChooseState.NOTCHOOSE.getValue();

  public String getUrl() {
    return url;
  }

  /**
   * Accepts any int; only 0 and 1 have ChooseState meanings.
   */
  public void setState(int state) {
    this.state = state;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getState() {
    return state;
  }

}
