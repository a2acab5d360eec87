package com.norvalin.extbrowser.gplayone.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one SharedPreferences file (the default one), shared by every screen, since keys such
 * as news_data or clean_*_exit are written on one screen and read on another.
 */
public class PrefsManager {
    private static PrefsManager instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PrefsManager(Context appContext) {
        this.appContext = appContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * One per application (a test host starts a new application for each test).
     */
    public static synchronized PrefsManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PrefsManager(appContext);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    /**
     * The date ("yyyy-MM-dd") of the last daily report; "" before the first.
     */
    public String getLastDate() {
        return preferences.getString("last_date", "");
    }

    public void setLastDate(String date) {
        preferences.edit().putString("last_date", date).apply();
    }
}
