/*
 * Click handler for the fourth user-agent option. It ticks option four, clears the other ticks and
 * saves the android_user_agent_string resource under "set_user_agent_string". It mirrors the three
 * other option listeners.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

class SetUserAgentChoice4Listener implements View.OnClickListener {

    private final SetUserAgentActivity activity;

    SetUserAgentChoice4Listener(SetUserAgentActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.agentOption4Check.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.check_selected));
        // The clearing order does not matter, because each of the other three ends with no image.
        activity.agentOption1Check.setImageDrawable(null);
        activity.agentOption3Check.setImageDrawable(null);
        activity.agentOption2Check.setImageDrawable(null);
        // Writing to the shared key replaces any agent another option saved.
        activity.prefsEditor.putString(
                "set_user_agent_string", activity
                        .getResources().getString(R.string.android_user_agent_string)).apply();
    }
}
