package com.dorlelor.adsdk.utils;

import com.android.volley.VolleyError;

public class ExceptionUtils {

    /**
     * The error's class and message, and for an HTTP error the status code.
     */
    public static String getExceptionMessage(Throwable throwable) {
        String message = String.valueOf(throwable);
        if (throwable instanceof VolleyError && ((VolleyError) throwable).networkResponse != null) {
            message += " status " + ((VolleyError) throwable).networkResponse.statusCode;
        }
        return message;
    }
}
