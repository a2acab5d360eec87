package com.norvalin.extbrowser.gplayone.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.utils.ConfigHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * App state kept across launches (version, saved tabs, restore mode, search engine, cookies of the
 * stats server, download folder), in the app's one preferences file. Each setter writes at once.
 */
public class AppConfig {
    private static AppConfig instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private AppConfig(Context appContext) {
        this.appContext = appContext;
        prefs = PrefsManager.getInstance(appContext).getPreferences();
    }

    /**
     * One per application (a test host starts a new application for each test).
     */
    public static synchronized AppConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppConfig(appContext);
        }
        return instance;
    }

    public String getSavedVersion() {
        return prefs.getString("saved_version", "");
    }

    public void setSavedVersion(String version) {
        prefs.edit().putString("saved_version", version).apply();
    }

    /**
     * The JSON list of "url|title|index" entries that BaseTabActivity.saveTabs wrote; "" if none.
     */
    public String getSavedTabs() {
        return prefs.getString("saved_tabs", "");
    }

    public void saveTabs(String tabsJson) {
        prefs.edit().putString("saved_tabs", tabsJson).apply();
    }

    /**
     * "ASK", "ALWAYS" or "NEVER"; ASK until the user picks one.
     */
    public String getRestoreMode() {
        return prefs.getString("restore_mode", "ASK");
    }

    public void setRestoreMode(String mode) {
        prefs.edit().putString("restore_mode", mode).apply();
    }

    public boolean isTabRestoreSkipped() {
        return prefs.getBoolean("tab_restore_skipped", false);
    }

    public void setTabRestoreSkipped(boolean skipped) {
        prefs.edit().putBoolean("tab_restore_skipped", skipped).apply();
    }

    public boolean isRestartPending() {
        return prefs.getBoolean("restart_pending", false);
    }

    public void setRestartPending(boolean pending) {
        prefs.edit().putBoolean("restart_pending", pending).apply();
    }

    public void setAppExited(boolean exited) {
        prefs.edit().putBoolean("app_exited", exited).apply();
    }

    /**
     * Writes the preferences to disk now (the setters write in the background).
     */
    public void commitSession() {
        prefs.edit().commit();
    }

    /**
     * Keeps the cookie (name=value) that the stats server set, for getCommonHeaders.
     */
    public void saveCookies(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                prefs.edit().putString("cookie", header.getValue().split(";")[0]).apply();
            }
        }
    }

    /**
     * Headers for the stats requests: the saved cookie, or an empty map.
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String cookie = prefs.getString("cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    /**
     * 0 Google, 1 Yahoo, 2 Bing.
     */
    public int getSearchEngine() {
        return prefs.getInt("search_engine", 0);
    }

    /**
     * With save false the choice is not stored.
     */
    public void setSearchEngine(int engine, boolean save) {
        if (save) {
            prefs.edit().putInt("search_engine", engine).apply();
        }
    }

    public boolean isSyncEnabled() {
        return prefs.getBoolean("sync_enabled", false);
    }

    public void setSyncEnabled(boolean enabled) {
        prefs.edit().putBoolean("sync_enabled", enabled).apply();
    }

    public boolean isWifiOnly() {
        return prefs.getBoolean("download_wifi_only", false);
    }

    /**
     * The download folder: the "download" preference (ChangeDownloadPathActivity), else the default
     * download folder.
     */
    public String getSavePath() {
        File dir = ConfigHelper.getStorageDir(0);
        return prefs.getString("download", dir == null ? null : dir.getAbsolutePath());
    }
}
