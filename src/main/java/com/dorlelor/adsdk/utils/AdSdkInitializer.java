package com.dorlelor.adsdk.utils;

import android.content.Context;

import com.dorlelor.adsdk.prefs.SlotStore;

/**
 * Keeps the ids the SDK was started with.
 */
public class AdSdkInitializer {

    public static void init(Context context, String publisherId, String slotId) {
        SlotStore.setPublisherId(context, publisherId);
        SlotStore.setSlotId(context, slotId);
    }
}
