package com.norvalin.extbrowser.gplayone.data.NetData;

public class BannerData$LeftBannerListBean {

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
