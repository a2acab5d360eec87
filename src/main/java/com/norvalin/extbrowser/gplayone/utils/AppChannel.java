/*
 * Holds a static channel string, which starts empty and is returned by getChannel.
 */
package com.norvalin.extbrowser.gplayone.utils;

public class AppChannel {

  private static boolean initialized = false;
  private static String channel = "";


  public static String getChannel() {
    return channel;
  }

}
