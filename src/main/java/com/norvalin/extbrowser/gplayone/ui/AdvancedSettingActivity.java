/*
 * Shows the three clear-on-exit options as switches bound to stored boolean preferences. Each
 * switch starts from its saved value, defaulting to off, and its change listener gets this
 * activity. The listeners can write through the shared prefsEditor. The one clickable row opens
 * the user-agent screen.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.widget.CustomSwitch;

/**
 * Advanced settings: switches for clearing history, cache and cookies on exit (the same prefs as
 * the Settings check boxes) and the row to the user-agent screen.
 */
public class AdvancedSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible editor for the listener classes that receive this activity.
     */
    SharedPreferences.Editor prefsEditor;

    private void bindSwitch(int id, String key, com.norvalin.extbrowser.gplayone.widget.CheckedChangeListener listener) {
        CustomSwitch customSwitch = (CustomSwitch) findViewById(id);
        // Missing keys read as false, so every option starts off until it is turned on.
        customSwitch.setChecked(PrefsManager.getInstance(this).getPreferences().getBoolean(key, false));
        // The listener is attached after the stored state is applied, so that state is not passed
        // to it when the screen opens.
        customSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        // This activity is the click listener only for the user-agent row, so every click opens
        // SetUserAgentActivity.
        startActivity(new Intent(this, SetUserAgentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting);
        prefsEditor = PrefsManager.getInstance(this).getEditor();
        setTitleRes(R.string.advanced_settings);
        bindCloseListener();
        bindSwitch(R.id.advanced_clean_history_switch, "clean_history_exit", new CleanHistoryListener(this));
        bindSwitch(R.id.advanced_clean_cache_switch, "clean_cache_exit", new CleanCacheListener(this));
        bindSwitch(R.id.advanced_clean_cookies_switch, "clean_cookies_exit", new CleanCookiesPrefListener(this));
        // The user-agent row is the only view that uses this activity as its click listener.
        findViewById(R.id.advanced_user_agent).setOnClickListener(this);
    }
}
