/*
 * Handles taps on download notifications sent as broadcasts. When the app is the default browser,
 * it opens the file or download screen on top of the main screen. Otherwise it brings the app's
 * launcher entry to the front.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvalin.extbrowser.gplayone.util.BrowserResolver;
import com.norvalin.extbrowser.gplayone.ui.FileOrDownloadActivity;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this custom action is acted on; a null intent or any other action is ignored.
        if(intent != null && "com.norvalin.extbrowser.gplayone.notification.intent".equals(intent.getAction())){
            if (BrowserResolver.isDefaultBrowser(context, context.getPackageName())) {
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intentNext = new Intent(context, FileOrDownloadActivity.class);
                // Starting both together builds a back stack, so back from the file screen returns
                // to the main screen. The first intent needs NEW_TASK because a receiver's context
                // is not an activity.
                Intent[] intentsStart = {intentMain, intentNext};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    context.startActivities(intentsStart);
                }
            } else {
                Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launcherIntent);
            }
        }
    }
}
