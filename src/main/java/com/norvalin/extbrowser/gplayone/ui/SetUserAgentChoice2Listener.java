/*
 * Click handler for the second user-agent option. It ticks option two, clears the other three
 * ticks and saves the ipod_user_agent_string resource under the shared "set_user_agent_string"
 * key. This replaces whatever the other options stored there.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

class SetUserAgentChoice2Listener implements View.OnClickListener {

    private final SetUserAgentActivity activity;

    SetUserAgentChoice2Listener(SetUserAgentActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.agentOption2Check.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.check_selected));
        activity.agentOption1Check.setImageDrawable(null);
        activity.agentOption3Check.setImageDrawable(null);
        activity.agentOption4Check.setImageDrawable(null);
        // Every option writes the same key, so the last option clicked decides the stored agent.
        activity.prefsEditor.putString(
                "set_user_agent_string", activity
                        .getResources().getString(R.string.ipod_user_agent_string)).apply();
    }
}
