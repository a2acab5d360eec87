package com.norvalin.extbrowser.gplayone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.utils.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers used across the app: brightness, version, screen, dates and sizes, files.
 */
public class CommonUtils {
    /**
     * Display options of the home, news and video images.
     */
    public static DisplayImageOptions imageOptions = ImageOptionsFactory.builder().build();

    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "EEE, dd MMM yyyy HH:mm:ss", "yyyy-MM-dd"
    };

    public static int getBrightnessMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Needs WRITE_SETTINGS; without it the system mode stays.
     */
    public static void setBrightnessMode(Context context, int mode) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The system brightness, 0 to 255.
     */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Brightness of the activity's window, 0 to 1; -1 follows the system.
     */
    public static void setBrightness(Context context, float brightness) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.screenBrightness = brightness;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The screen size in pixels.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = MyApplication.instance.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The colour of a colour drawable, else the default.
     */
    public static int getDrawableColor(Drawable drawable, int defaultColor) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : defaultColor;
    }

    /**
     * A server date ("2016-05-01T08:00:00Z", "2016-05-01 08:00:00", ...) as a time span such as
     * "3 hours ago"; text that is no date comes back as it is.
     */
    public static String formatDate(Context context, String date) {
        if (date == null) {
            return "";
        }
        for (String format : DATE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date parsed = parser.parse(date);
                return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS).toString();
            } catch (ParseException e) {
                // try the next format
            }
        }
        return date;
    }

    public static String formatSize(long bytes) {
        return Formatter.formatFileSize(MyApplication.instance, bytes);
    }

    /**
     * "scheme://host/" of a link, e.g. https://www.example.com/ for https://www.example.com/a?b
     * (the most visited sites are kept under it, and the search panel drops the last "/").
     */
    public static String getHost(String url) throws MalformedURLException {
        URL parsed = new URL(url);
        return parsed.getProtocol() + "://" + parsed.getHost() + "/";
    }

    /**
     * Opens the file in the app that handles its MIME type; throws ActivityNotFoundException when
     * there is none.
     */
    public static void openFile(File file, Context context, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
    }

    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Replaces the stored light apps with the given list.
     */
    public static void cacheLightApps(List<LightAppData> apps) {
        LightAppData.deleteAllData();
        for (LightAppData app : apps) {
            app.createNavData();
        }
    }

    /**
     * The icon of the saved search engine (0 Google, 1 Yahoo, 2 Bing).
     */
    public static int getSearchEngineIcon(Context context) {
        switch (AppConfig.getInstance(context).getSearchEngine()) {
            case 1:
                return R.drawable.yahoo_icon;
            case 2:
                return R.drawable.bing_icon;
            default:
                return R.drawable.google_icon;
        }
    }
}
