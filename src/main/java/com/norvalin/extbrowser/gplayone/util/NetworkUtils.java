/*
 * Reports the type of the active network through ConnectivityManager, or -1 when no network is
 * connected.
 */
package com.norvalin.extbrowser.gplayone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * -1 without a connected network, else the ConnectivityManager.TYPE_* of the active one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null info means there is no active network, and one that is present but not connected
        // counts as none too.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
