/*
 * Holds a banner response: an etag and a list of left-side banner entries, each with a link, an
 * icon link, a title and an Op flag, all reached through plain getters and setters.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class BannerData {

  private String etag;
  /**
   * Stays null until setLeftBannerList is called; the getter does not create a list.
   */
  private List<LeftBannerListBean> leftBannerList;

  public String getEtag() {
    return etag;
  }

  public List<LeftBannerListBean> getLeftBannerList() {
    return leftBannerList;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setLeftBannerList(List<LeftBannerListBean> leftBannerList) {
    this.leftBannerList = leftBannerList;
  }

  /**
   * Declared static, so entries can be created without a BannerData instance.
   */
  public static class LeftBannerListBean {

    private String Href;
    private String IconUrl;
    private String Title;
    private boolean Op;

    public String getHref() {
      return Href;
    }

    public String getIconUrl() {
      return IconUrl;
    }

    public String getTitle() {
      return Title;
    }

    public boolean isOp() {
      return Op;
    }

    public void setHref(String Href) {
      this.Href = Href;
    }

    public void setIconUrl(String IconUrl) {
      this.IconUrl = IconUrl;
    }

    public void setOp(boolean Op) {
      this.Op = Op;
    }

    public void setTitle(String Title) {
      this.Title = Title;
    }
  }
}
