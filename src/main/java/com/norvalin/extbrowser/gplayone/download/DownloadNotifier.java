/*
 * Keeps one notification per download, keyed by file name, in a lazily created singleton. Each
 * show method sets the entry's text and calls showNotification. That call cancels the entry's
 * earlier notification, rebuilds it from a custom layout on the low-importance downloads channel,
 * and posts it under the entry's id. On completion the entry leaves activeNotifications and only
 * its id is kept, so cancelDownloadNotification can still remove it. The Context from the first
 * getInstance call is kept for the life of the process.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norvalin.extbrowser.gplayone.R;

import java.util.HashMap;
import java.util.Random;

public class DownloadNotifier {

    private Context context;
    private NotificationManager notificationManager;

    /**
     * Entries are created only by showDownloadStarted (directly or through
     * updateDownloadNotification). The resumed, paused and failed methods only change an existing
     * entry and do nothing for unknown keys.
     */
    private HashMap<String, DownloadNotification> activeNotifications;
    /**
     * The map used to store notification IDs.
     */
    private HashMap<String, Integer> notificationIds;

    private Random random;


    private static DownloadNotifier instance;


    private DownloadNotifier(Context context) {

        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.activeNotifications = new HashMap<String, DownloadNotification>();

        this.notificationIds = new HashMap<String, Integer>();
        this.random = new Random();
        // Channels are required from Android 8 (API 26). Creating the channel again with the same
        // id only refreshes its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("downloads",
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    private void showNotification(DownloadNotification entry) {
        Notification notification = entry.getNotification();
        String text = entry.getText();
        int notificationId = entry.getNotificationId();
        int iconResId = entry.getIconResId();
        String fileName = entry.getFileName();
        boolean cancelOnDismiss = entry.isAutoCancel();

        if (notification != null) {
            // remove the previous notification first
            notificationManager.cancel(notificationId);
        }
        Intent intent = new Intent("com.norvalin.extbrowser.gplayone.notification.intent");
        // The request code is the current time in seconds, so intents built within the same second
        // share one PendingIntent. FLAG_UPDATE_CURRENT keeps its contents current. Android 12 and
        // later require a mutability flag, hence FLAG_IMMUTABLE.
        int requestId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent broadcast = PendingIntent.getBroadcast(
                context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationCompat =
                new NotificationCompat.Builder(context, "downloads");
        notificationCompat.setContentIntent(broadcast);
        notificationCompat.setTicker(text);
        notificationCompat.setWhen(System.currentTimeMillis());
        notificationCompat.setSmallIcon(iconResId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download_item);
        remoteViews.setImageViewResource(R.id.notification_icon, iconResId);
        remoteViews.setTextViewText(R.id.notification_title, fileName);
        remoteViews.setTextViewText(R.id.notification_msg, text);
        remoteViews.setTextViewText(R.id.notification_date, FileTypeUtils.getCurrentTime());
        notificationCompat.setContent(remoteViews);
        // Only completed notifications are marked auto-cancel, so only they disappear when tapped.
        if (cancelOnDismiss) {
            notificationCompat.setAutoCancel(true);
        }
        notification = notificationCompat.build();
        entry.setNotification(notification);
        if (cancelOnDismiss) {
            entry.release();
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Always builds a new entry and replaces any earlier one for the key in activeNotifications.
     */
    public void showDownloadStarted(String taskKey) {
        String text = context.getString(R.string.download_started);
        DownloadNotification value = new DownloadNotification(context, random, taskKey);
        value.setText(text);
        activeNotifications.put(taskKey, value);
        showNotification(value);
    }

    public void showDownloadResumed(String taskKey) {
        DownloadNotification value = activeNotifications.get(taskKey);
        if (value != null) {
            String text = context.getString(R.string.download_resumed);
            value.setText(text);
            showNotification(value);
        }
    }

    /**
     * Used on resume. It refreshes an existing entry with the started text, or starts a new entry
     * when the key is unknown, for example after the completed entry was removed.
     */
    public void updateDownloadNotification(String taskKey) {
        DownloadNotification value = activeNotifications.get(taskKey);
        if (value != null) {
            String text = context.getString(R.string.download_started);
            value.setText(text);
            showNotification(value);
        } else {
            showDownloadStarted(taskKey);
        }
    }

    public void showDownloadPaused(String taskKey) {
        DownloadNotification value = activeNotifications.get(taskKey);
        if (value != null) {
            String text = context.getString(R.string.download_paused);
            value.setText(text);
            showNotification(value);
        }
    }

    public void showDownloadFailed(String taskKey) {
        DownloadNotification value = activeNotifications.get(taskKey);
        if (value != null) {
            value.setText(context.getString(R.string.download_failed));
            showNotification(value);
        }
    }

    public void showDownloadCompleted(String taskKey) {
        // remove takes the entry out of activeNotifications, so later pause or fail calls for this
        // key do nothing; its id is kept in notificationIds for cancellation.
        DownloadNotification value = activeNotifications.remove(taskKey);
        if (value != null) {
            notificationIds.put(taskKey, value.getNotificationId());
            String downloadCompleteTip = context.getString(R.string.tip_download_complete);
            value.setText(downloadCompleteTip);
            value.setAutoCancel(true);//点击后清除标志
            showNotification(value);
        }
    }

    public void cancelDownloadNotification(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Active entries are checked first, then completed ids. A completed id is forgotten
            // after cancelling, while an active entry stays in the map.
            DownloadNotification value = activeNotifications.get(fileName);
            if (value != null) {
                int notificationId = value.getNotificationId();
                notificationManager.cancel(notificationId);
            } else if (notificationIds.containsKey(fileName)) {
                int notificationId = notificationIds.remove(fileName);
                notificationManager.cancel(notificationId);
            }
        }
    }

}
