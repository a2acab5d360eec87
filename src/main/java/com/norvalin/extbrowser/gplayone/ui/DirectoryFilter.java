/*
 * Passed as a java.io.FileFilter, for example to File.listFiles, so that a listing keeps only the
 * entries accept approves.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets only visible folders through.
 */
class DirectoryFilter implements FileFilter {

    DirectoryFilter(Context context) {
    }

    @Override
    public boolean accept(File file) {
        // Files and hidden folders fail. On Android, hidden means the name starts with a dot.
        return file.isDirectory() && !file.isHidden();
    }
}
