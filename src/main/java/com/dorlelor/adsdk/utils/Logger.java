/*
 * Thin wrappers over android.util.Log. Tags get the "AdSdk." prefix plus the class's simple name,
 * and String.valueOf turns a null message into the text "null".
 */
package com.dorlelor.adsdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag per class.
 */
public class Logger {

    public static String getTag(Class<?> clazz) {
        return "AdSdk." + clazz.getSimpleName();
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Exception exception, String tag) {
        // The exception's text is the message, and its stack trace is logged as well.
        Log.e(tag, String.valueOf(exception), exception);
    }
}
