/*
 * Stores the slot and publisher ids and a record of shown ads through PreferenceUtils. The ids are
 * cached in static fields after the first read, while the shown-ad record is read from storage on
 * every call.
 */
package com.dorlelor.adsdk.prefs;

import android.content.Context;

import com.dorlelor.adsdk.utils.PreferenceUtils;

public class SlotStore {
    private static String slotId = null;
    private static String publisherId = null;

    public static String getLastShowAd(Context context) {
        return PreferenceUtils.readString(context, "last_show_ad", "");
    }

    /**
     * Builds a '#'-terminated list: starting from "", appending "a1" and then "b2" gives "a1#b2#".
     */
    public static void appendShowAd(Context context, String adId) {
        PreferenceUtils.saveString(context, "last_show_ad", SlotStore.getLastShowAd(context) + adId + "#");
    }

    /**
     * Resets the record to empty, so the next append starts a fresh list.
     */
    public static void clearLastShowAd(Context context) {
        PreferenceUtils.saveString(context, "last_show_ad", "");
    }

    public static void setSlotId(Context context, String id) {
        if (slotId == null || slotId != id) {
            slotId = id;
            PreferenceUtils.saveString(context, "key_ps_slot_id", id);
        }
    }

    public static String getSlotId(Context context) {
        if (slotId == null) {
            slotId = PreferenceUtils.readString(context, "key_ps_slot_id", "");
        }
        return slotId;
    }

    public static void setPublisherId(Context context, String id) {
        if (publisherId == null || publisherId != id) {
            publisherId = id;
            PreferenceUtils.saveString(context, "key_ps_publisher_id", id);
        }

    }

    public static String getPublisherId(Context context) {
        if (publisherId == null) {
            // Unlike the slot id, which defaults to "", a missing publisher id reads as "0".
            publisherId = PreferenceUtils.readString(context, "key_ps_publisher_id", "0");
        }
        return publisherId;
    }
}
