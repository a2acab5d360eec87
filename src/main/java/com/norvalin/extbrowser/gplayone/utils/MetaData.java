package com.norvalin.extbrowser.gplayone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvalin.extbrowser.gplayone.config.ChannelManager;

/**
 * A meta data object managed in the app.
 */
public class MetaData {

  private String homePage = "";
  private boolean debug = false;
  private String umengChannel = "";

  public MetaData(Context context) {
    super();
    try {
      // Reads HOMEPAGE, DEBUG and UMENG_CHANNEL from the manifest meta-data. If the package lookup
      // fails, the empty and false defaults stay and no channel is passed to ChannelManager.
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      this.homePage = appInfo.metaData.getString("HOMEPAGE");
      this.debug = appInfo.metaData.getBoolean("DEBUG");
      this.umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
      ChannelManager.setChannel(this.umengChannel);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

  }

}
