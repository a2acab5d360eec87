package com.norvalin.extbrowser.gplayone.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders on the external storage: 0 downloads, 1 screenshots.
 */
public class ConfigHelper {
    private static final String[] DIRS = {"download", "screenshot"};

    /**
     * The folder, made if missing; null when it cannot be made.
     */
    public static File getStorageDir(int type) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "ExtBrowser"), DIRS[type]);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File getScreenshotDirectory() {
        return getStorageDir(1);
    }

    /**
     * Saves the bitmap as name.jpg in the screenshot folder (the "screenshot" preference, else the
     * default one) and returns its path; null if it could not be written.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        File defaultDir = getScreenshotDirectory();
        String dirPath = PrefsManager.getInstance(MyApplication.instance).getPreferences()
                .getString("screenshot", defaultDir == null ? null : defaultDir.getAbsolutePath());
        if (dirPath == null) {
            return null;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, name.endsWith(".jpg") ? name : name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
