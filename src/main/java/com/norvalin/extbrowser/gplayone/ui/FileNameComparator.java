/*
 * A Comparator for sorting FileItem rows, for example with Collections.sort.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;

import com.norvalin.extbrowser.gplayone.data.FileItem;

import java.util.Comparator;

/**
 * Orders folder rows by title, ignoring case.
 */
class FileNameComparator implements Comparator<FileItem> {

    FileNameComparator(Context context) {
    }

    @Override
    public int compare(FileItem lhs, FileItem rhs) {
        // Titles that differ only in case compare equal, and a null title throws
        // NullPointerException.
        return lhs.title.compareToIgnoreCase(rhs.title);
    }
}
