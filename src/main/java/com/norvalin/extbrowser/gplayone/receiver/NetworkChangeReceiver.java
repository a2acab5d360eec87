package com.norvalin.extbrowser.gplayone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.util.NetworkUtils;

/**
 * Registered by MainActivity for connectivity changes: once the network is back, the home page
 * reloads its content the next time the browser comes to the front.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast() && NetworkUtils.getNetworkType(context) != -1) {
            MainActivity.needsReload = true;
        }
    }
}
