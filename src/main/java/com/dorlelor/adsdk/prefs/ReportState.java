/*
 * Keeps report bookkeeping (last report time, ad flag, advertising id) in static fields backed by
 * PreferenceUtils storage. Each getter reads the stored value only while its field is still null
 * and serves it from memory afterwards. Each setter updates the field and writes the new value
 * through.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;

import com.dorlelor.adsdk.utils.PreferenceUtils;

public class ReportState {
    private static Long lastReportTime = null;
    private static Boolean hasAd = null;
    private static String advertisingId = null;

    public static long getLastReportTime(Context context) {
        if (lastReportTime == null) {
            // Defaults to 0 when nothing was saved, and the result is cached even then, so later
            // calls skip storage.
            lastReportTime = PreferenceUtils.readLong(context, "key_last_report_time", 0L);
        }
        return lastReportTime;
    }

    public static void setLastReportTime(Context context, long lastReportTime) {
        // The null check short-circuits before the Long is unboxed for comparison, and an
        // unchanged value skips the write.
        if (ReportState.lastReportTime == null || ReportState.lastReportTime != lastReportTime) {
            ReportState.lastReportTime = lastReportTime;
            PreferenceUtils.saveLong(context, "key_last_report_time", lastReportTime);
        }

    }


    public static void setAdvertisingId(Context context, String id) {
        if (ReportState.advertisingId == null || ReportState.advertisingId != id) {
            ReportState.advertisingId = id;
            PreferenceUtils.saveString(context, "key_advertising_id", id);
        }
    }

    public static void setHasAd(Context context, boolean hasAd) {
        if (ReportState.hasAd == null || ReportState.hasAd != hasAd) {
            ReportState.hasAd = hasAd;
            PreferenceUtils.saveBoolean(context, "key_has_ad", hasAd);
        }
    }

    public static String getAdvertisingId(Context context) {
        if (advertisingId == null) {
            advertisingId = PreferenceUtils.readString(context, "key_advertising_id", "");
        }
        return advertisingId;
    }
}
