package com.norvalin.extbrowser.gplayone.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

/**
 * The distribution channel: the manifest meta-data UMENG_CHANNEL (also handed in by
 * utils.MetaData through setChannel), "default" without one. MyApplication initialises it before
 * anything reads it.
 */
public class ChannelManager {
    private static ChannelManager instance;

    private static String channel = "default";

    private Context context;

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public static ChannelManager getInstance(Context context) {
        ChannelManager manager = getInstance();
        if (manager.context != context.getApplicationContext()) {
            manager.init(context);
        }
        return manager;
    }

    public static void setChannel(String name) {
        if (!TextUtils.isEmpty(name)) {
            channel = name;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                setChannel(info.metaData.getString("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The channel as the servers get it (the channel parameter of every request).
     */
    public String getChannelId() {
        return channel;
    }

    /**
     * Search channels open Google as the start page instead of the home page.
     */
    public boolean isSearchChannel() {
        return channel.toLowerCase().contains("search");
    }

    /**
     * True until the server's activation time has been stored (ActivateTimeCallback).
     */
    public boolean needsActivateTime() {
        return TextUtils.isEmpty(PrefsManager.getInstance(context).getPreferences()
                .getString("prefrences_activate_time", ""));
    }
}
