package com.norvalin.extbrowser.gplayone.download;

import android.app.Notification;
import android.content.Context;

import com.norvalin.extbrowser.gplayone.R;

import java.util.Random;

/**
 * Holds one download entry: file name, saved path, list check state, type icon and the entry's own
 * notification.
 */
public class DownloadItem2 {
    private boolean checked = false;
    private String path;
    private int iconResId;
    private String fileName;
    private int notificationId;//通知id
    private Notification notification;

    public DownloadItem2(Context context, Random random, String fileName) {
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getIconResId(){
        return iconResId;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Clears only the references; notification id, icon and checked state keep their values.
     */
    public void release() {
        notification = null;
        path = null;
        fileName = null;
    }
}
