package com.norvalin.extbrowser.gplayone.download;

import android.app.Notification;
import android.content.Context;

import com.norvalin.extbrowser.gplayone.R;

import java.util.Random;

/**
 * The notification of one download: file name, the text it shows, whether a tap clears it, type icon
 * and the built notification.
 */
public class DownloadNotification {
    private boolean autoCancel = false;
    private String text;
    private int iconResId;
    private String fileName;
    private int notificationId;//通知id
    private Notification notification;

    public DownloadNotification(Context context, Random random, String fileName) {
        // Any int, negative included; being random, two items can draw the same id.
        notificationId = random.nextInt();
        notification = null;
        this.fileName = fileName;
        int fileType = FileTypeUtils.getFileType(fileName);
        // UNKNOWN gets the icon of OTHER, since a notification needs a valid small icon.
        if(fileType != FileType.UNKNOWN.getCode()) {
            if (fileType == FileType.APK.getCode()) {
                iconResId = R.drawable.ic_file_apk;
            } else if (fileType == FileType.MV.getCode()) {
                iconResId = R.drawable.ic_file_movie;
            } else if (fileType == FileType.MUSIC.getCode()) {
                iconResId = R.drawable.ic_file_music;
            } else if (fileType == FileType.PIC.getCode()) {
                iconResId = R.drawable.ic_file_picture;
            } else {
                iconResId = R.drawable.ic_file_other;
            }
        } else {
            iconResId = R.drawable.ic_file_other;
        }
    }

    public Notification getNotification(){
        return notification;
    }

    public void setNotification(Notification notification){
        this.notification = notification;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getIconResId(){
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Clears only the references; notification id, icon and auto-cancel flag keep their values.
     */
    public void release() {
        notification = null;
        text = null;
        fileName = null;
    }
}
