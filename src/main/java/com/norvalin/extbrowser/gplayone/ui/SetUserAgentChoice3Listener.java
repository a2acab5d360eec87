/*
 * Click handler for the third user-agent option. It ticks option three, clears the other three
 * ticks and stores the ipod_nine_user_agent_string resource under "set_user_agent_string". The key
 * is shared with the other three options.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

class SetUserAgentChoice3Listener implements View.OnClickListener {

    private final SetUserAgentActivity activity;

    SetUserAgentChoice3Listener(SetUserAgentActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.agentOption3Check.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.check_selected));
        activity.agentOption1Check.setImageDrawable(null);
        activity.agentOption2Check.setImageDrawable(null);
        activity.agentOption4Check.setImageDrawable(null);
        // apply() saves in the background; the key is the one every option overwrites.
        activity.prefsEditor.putString(
                "set_user_agent_string", activity
                        .getResources().getString(R.string.ipod_nine_user_agent_string)).apply();
    }
}
