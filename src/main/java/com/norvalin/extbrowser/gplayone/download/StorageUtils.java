/*
 * Reports whether external storage is mounted, comparing Environment's storage state string with
 * MEDIA_MOUNTED.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.os.Environment;

public class StorageUtils {

    public static boolean isSdCardMounted() {
        String sdCardStatus = Environment.getExternalStorageState();
        return sdCardStatus
                .equals(Environment.MEDIA_MOUNTED);
    }
}
