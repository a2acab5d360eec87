/*
 * Read-only apk update info: download link, change log text and size, each kept as a string.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;

/**
 * @desc apk检查更新返回数据
 */
public class CheckVersionData implements Serializable {

  private String ApkSize;
  private String DownloadUrl;
  private String Logs;

  public String getDownloadUrl() {
    return DownloadUrl;
  }

  public String getLogs() {
    return Logs;
  }

  public String getSize() {
    return ApkSize;
  }
}
