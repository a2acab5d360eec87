package com.norvalin.extbrowser.gplayone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.norvalin.extbrowser.gplayone.ui.MainActivity;

/**
 * Opens a saved page in the browser: the URL goes to the main activity's handler as message 100,
 * then the main activity is brought forward.
 */
public class BookmarkHelper {

    public static void open(Activity activity, String title, String url) {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = url;
        MainActivity.instance.uiHandler.sendMessage(msg);
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
