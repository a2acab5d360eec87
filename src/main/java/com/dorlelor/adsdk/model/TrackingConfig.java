/*
 * Tracking settings read from a JSON object, made of an app link, a package name, an on/off flag
 * and an interval, with defaults applied on read.
 */
package com.dorlelor.adsdk.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class TrackingConfig {

    private String interval;
    private String appLink;
    private String packageName;
    private String iswork;

    public TrackingConfig() {
    }

    public TrackingConfig(Object o) {
        // The argument must be a JSONObject; missing keys read as empty strings.
        JSONObject jsonObject = (JSONObject) o;
        appLink = jsonObject.optString("app_link");
        packageName = jsonObject.optString("packageName");
        iswork = jsonObject.optString("f");
        interval = jsonObject.optString("g");
    }

    public String getInterval() {
        if (TextUtils.isEmpty(interval)) {
            // An empty interval falls back to this fixed value, which is stored for later calls.
            interval = "14400000";
        }
        return interval;
    }

    public boolean isEnabled() {
        // Only the exact string "1" enables it; empty or any other value disables it.
        return "1".equals(iswork);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLink() {
        return appLink;
    }
}
