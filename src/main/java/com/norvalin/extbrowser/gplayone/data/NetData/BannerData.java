package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

public class BannerData {

  private String etag;
  private List<BannerData$LeftBannerListBean> leftBannerList;

  public String getEtag() {
    return etag;
  }

  public List<BannerData$LeftBannerListBean> getLeftBannerList() {
    return leftBannerList;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setLeftBannerList(List<BannerData$LeftBannerListBean> leftBannerList) {
    this.leftBannerList = leftBannerList;
  }

}
