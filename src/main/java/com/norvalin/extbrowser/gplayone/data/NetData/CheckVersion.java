/*
 * Wraps the apk update data under the field name Apk.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

public class CheckVersion {

  public CheckVersionData Apk;

}
