package com.norvalin.extbrowser.gplayone.data;

/**
 * One row of the folder picker: title, folder path (null for "..") and icon.
 */
public class FileItem {
    public String title;
    public String path;
    public int iconResId;

    public FileItem(String title, String path, int iconResId) {
        this.title = title;
        this.path = path;
        this.iconResId = iconResId;
    }
}
