/*
 * Click handler for the first user-agent option in SetUserAgentActivity. It ticks that option,
 * clears the ticks on the other three and saves the pc_user_agent_string resource under
 * "set_user_agent_string". Only one option is shown as selected at a time.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

import com.norvalin.extbrowser.gplayone.R;

class SetUserAgentChoice1Listener implements View.OnClickListener {

    private final SetUserAgentActivity activity;

    SetUserAgentChoice1Listener(SetUserAgentActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The tick is drawn before the preference is written, so the display changes even before
        // the save completes.
        activity.agentOption1Check.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.check_selected));
        activity.agentOption2Check.setImageDrawable(null);
        activity.agentOption3Check.setImageDrawable(null);
        activity.agentOption4Check.setImageDrawable(null);
        // apply() writes asynchronously, so the new value may not be on disk yet when this method
        // returns.
        activity.prefsEditor
                .putString(
                        "set_user_agent_string",
                        activity.getResources().getString(
                                R.string.pc_user_agent_string)).apply();
    }
}
