/*
 * Returns the file-scheme Uri that Uri.fromFile makes for the given File.
 */
package com.norvalin.extbrowser.gplayone.helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUriUtils {
    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
