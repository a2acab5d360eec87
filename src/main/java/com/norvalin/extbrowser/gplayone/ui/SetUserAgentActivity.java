/*
 * Settings screen for choosing one of four user-agent strings. onCreate loads the layout and gets
 * the preferences editor. It then sets the toolbar title and close action, checks the row whose
 * string equals the saved "set_user_agent_string" value, and gives each row its own click listener
 * class built with this activity.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

/**
 * 作用：设置UserAgent
 */
public class SetUserAgentActivity extends BaseActivity {
    /**
     * Four rows map to user agent strings: 1 desktop (PC), 2 iPod, 3 iPod iOS 9, 4 Android.
     */
    private RelativeLayout agentOption1Row;
    private RelativeLayout agentOption2Row;
    private RelativeLayout agentOption3Row;
    private RelativeLayout agentOption4Row;
    ImageView agentOption1Check;
    ImageView agentOption2Check;
    ImageView agentOption3Check;
    ImageView agentOption4Check;
    /**
     * Taken in onCreate before the rows get listeners. This class does not write with it.
     */
    SharedPreferences.Editor prefsEditor;

    private void initListeners() {
        // Each row has its own listener class.
        agentOption1Row.setOnClickListener(new SetUserAgentChoice1Listener(this));
        agentOption2Row.setOnClickListener(new SetUserAgentChoice2Listener(this));
        agentOption3Row.setOnClickListener(new SetUserAgentChoice3Listener(this));
        agentOption4Row.setOnClickListener(new SetUserAgentChoice4Listener(this));

    }

    /**
     * 初始化
     */
    private void initAgentOptions() {
        agentOption1Row = (RelativeLayout) findViewById(R.id.ua_option1_row);
        agentOption2Row = (RelativeLayout) findViewById(R.id.ua_option2_row);
        agentOption3Row = (RelativeLayout) findViewById(R.id.ua_option3_row);
        agentOption4Row = (RelativeLayout) findViewById(R.id.ua_option4_row);
        agentOption1Check = (ImageView) findViewById(R.id.ua_option1_checkbox);
        agentOption2Check = (ImageView) findViewById(R.id.ua_option2_checkbox);
        agentOption3Check = (ImageView) findViewById(R.id.ua_option3_checkbox);
        agentOption4Check = (ImageView) findViewById(R.id.ua_option4_checkbox);
        SharedPreferences prefs = PrefsManager.getInstance(this).getPreferences();
        // With no saved value the Firefox string is used; it matches no row, so none is checked.
        String currentUserAgent = prefs.getString("set_user_agent_string", getResources().getString(
                R.string.agent_string_firefox));

        // Exact string matches only. Because of the else-if chain at most one row gets the check
        // drawable, and the others keep their layout image.
        if (currentUserAgent.equals(getResources().getString(R.string.pc_user_agent_string))) {
            agentOption1Check.setImageDrawable(getResources().getDrawable(R.drawable.offline_download_check));
        } else if (currentUserAgent.equals(getResources().getString(R.string.ipod_nine_user_agent_string))) {
            agentOption3Check.setImageDrawable(getResources().getDrawable(R.drawable.offline_download_check));
        } else if (currentUserAgent.equals(getResources().getString(R.string.android_user_agent_string))) {
            agentOption4Check.setImageDrawable(getResources().getDrawable(R.drawable.offline_download_check));
        } else if (currentUserAgent.equals(getResources().getString(R.string.ipod_user_agent_string))) {
            agentOption2Check.setImageDrawable(getResources().getDrawable(R.drawable.offline_download_check));
        }
    }

    private void initToolbar() {
        setTitleRes(R.string.settings_header_user_agent_string);
        bindCloseListener();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initAgentOptions, whose findViewById calls need this layout.
        setContentView(R.layout.settings_activity_user_agent);
        prefsEditor = PrefsManager.getInstance(this).getEditor();
        initToolbar();
        initAgentOptions();
        // Listeners are attached last, after every row field is assigned.
        initListeners();
    }
}
