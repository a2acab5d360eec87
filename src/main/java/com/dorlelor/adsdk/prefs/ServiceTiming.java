/*
 * Holds the service's timing settings (last run time, period, initial delay) plus an in-memory
 * started flag. The time values are loaded lazily from PreferenceUtils into static fields and
 * written through when they change. started is not persisted, so it begins false in each process
 * until start() is called.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;

import com.dorlelor.adsdk.utils.PreferenceUtils;

public class ServiceTiming {
    private static Long lastTime = null;
    private static Long period = null;
    private static Long delayTime = null ;
    private static boolean started = false;

    public static long getLastTime(Context context) {
        if (lastTime == null) {
            lastTime = PreferenceUtils.readLong(context, "ps_service_last_time", 0L);
        }
        return lastTime;
    }

    public static void setLastTime(Context context, long time) {
        // Only a changed value is saved, and null is tested first so the Long is never unboxed
        // while unset.
        if (lastTime == null || lastTime != time) {
            lastTime = time;
            PreferenceUtils.saveLong(context, "ps_service_last_time", time);
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static long getPeriod(Context context) {
        if (period == null) {
            // The default period is 3 * 60 * 1000 * 60 = 10,800,000 when no value is stored.
            period = PreferenceUtils.readLong(context, "ps_service_period", 3 * 60 * 1000 * 60L);
        }
        return period;
    }

    public static void start() {
        started = true;
    }

    public static void setPeriod(Context context, long lPeriod) {
        if (period == null || period != lPeriod) {
            period = lPeriod;
            PreferenceUtils.saveLong(context, "ps_service_period", lPeriod);
        }
    }

    public static long getDelayTime(Context context) {
        if (delayTime == null) {
            // The default delay is 1000 * 6 = 6,000 when no value is stored.
            delayTime = PreferenceUtils.readLong(context, "ps_service_delay_time", 1000 * 6L);
        }
        return delayTime;
    }

    public static void setDelayTime(Context context, long lDelay) {
        if (delayTime == null || delayTime != lDelay) {
            delayTime = lDelay;
            PreferenceUtils.saveLong(context, "ps_service_delay_time", lDelay);
        }
    }
}
