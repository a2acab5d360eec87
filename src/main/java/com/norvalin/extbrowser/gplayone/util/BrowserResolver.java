package com.norvalin.extbrowser.gplayone.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class BrowserResolver {
    /**
     * The activity that opens http links by default; its package is "android" (the chooser) when
     * no default is set.
     */
    public static ResolveInfo getDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean isDefaultBrowser(Context context, String packageName) {
        ResolveInfo info = getDefaultBrowser(context);
        return info != null && info.activityInfo != null && info.activityInfo.packageName.equals(packageName);
    }
}
