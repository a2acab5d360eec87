/*
 * Polls the content server for a push notification and reschedules itself on the service's own
 * handler after every reply or failure. onStartCommand runs a poll at once, and run sends the
 * request with the stored etag. onSuccess or onError then posts the next run. The interval comes
 * from the reply or falls back to an hour. The stored "push_etag" preference is both sent with the
 * request and compared with the reply, so each etag is shown at most once.
 */
package com.norvalin.extbrowser.gplayone.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.data.NetData.PushNotification;
import com.norvalin.extbrowser.gplayone.data.NetData.PushNotificationData;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.ResponseCallback;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.norvalin.extbrowser.gplayone.util.JsonParser;

import java.util.Map;

/**
 * Asks the content server for a push notification, again after the interval it gives (an hour
 * without one). A new one (its etag differs from the last shown) becomes a notification whose tap
 * opens its page in MainActivity (extra push_url).
 */
public class PushService extends Service implements ResponseCallback, Runnable {
    /**
     * One hour in milliseconds (3,600,000), used after an error and when the reply gives no
     * positive interval.
     */
    private static final long DEFAULT_INTERVAL = 60 * 60 * 1000L;
    private static final String CHANNEL_ID = "push";

    /**
     * Created when the service is constructed, so run and the rescheduling are posted to the
     * looper of the thread that built the service.
     */
    private final Handler handler = new Handler();

    public static void start(Context context) {
        context.startService(new Intent(context, PushService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any pending delayed run before posting a new one, so repeated starts do not leave
        // an extra scheduled run queued behind the immediate one.
        handler.removeCallbacks(this);
        handler.post(this);
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // the polling through this method.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
        // Sends the last shown etag alongside the device info; an empty string is sent before any
        // notification has been shown.
        params.put("etag", PrefsManager.getInstance(this).getPreferences().getString("push_etag", ""));
        RequestManager.getInstance(this).getRequest(this, ApiUrls.pushNotificationUrl, params, this);
    }

    @Override
    public void onSuccess(String body) {
        // Stays at one hour unless the reply carries a positive interval, which is passed to
        // postDelayed as milliseconds: null or 0 gives 3,600,000, while 600000 gives ten minutes.
        long interval = DEFAULT_INTERVAL;
        PushNotificationData data = null;
        try {
            data = JsonParser.getInstance().fromJson(body, PushNotificationData.class);
        } catch (Exception e) {
            // A reply that cannot be parsed leaves data null, so nothing is shown and the next
            // poll is still scheduled an hour later.
            e.printStackTrace();
        }
        if (data != null && data.PushNotification != null) {
            PushNotification push = data.PushNotification;
            if (push.getIntervalTime() != null && push.getIntervalTime() > 0) {
                interval = push.getIntervalTime();
            }
            String lastEtag = PrefsManager.getInstance(this).getPreferences().getString("push_etag", "");
            // Shows the notification only when it has a target URL and its etag differs from the
            // stored one. The etag is saved before the notification is built, so the same etag is
            // not shown again on later polls.
            if (!TextUtils.isEmpty(push.getSkipUrl()) && !TextUtils.equals(lastEtag, data.etag)) {
                PrefsManager.getInstance(this).getEditor().putString("push_etag", data.etag).apply();
                showNotification(push);
            }
        }
        // Reached on every successful reply, whether or not a notification was shown, so polling
        // continues.
        handler.postDelayed(this, interval);
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A failed request is retried after the fixed hour, ignoring any interval from earlier
        // replies.
        handler.postDelayed(this, DEFAULT_INTERVAL);
    }

    private void showNotification(PushNotification push) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification needs a channel; creating the same channel id
            // again does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(this, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("push_url", push.getSkipUrl());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // push_url extra with the newest URL.
        PendingIntent tap = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.norvalin)
                .setContentTitle(push.getHeadLine())
                .setContentText(push.getText())
                .setContentIntent(tap)
                .setAutoCancel(true);
        // The fixed id 1 makes each new push replace the previous notification instead of
        // stacking.
        manager.notify(1, builder.build());
    }
}
