package com.dorlelor.adsdk.exception;

import android.text.TextUtils;

import com.dorlelor.adsdk.utils.Logger;

/**
 * reporter to report exception
 */
public class ExceptionReporter implements ExceptionHandler {
    private static ExceptionReporter instance;
    private ExceptionReporter(){

    }

    /**
     * Creates the single instance lazily. Synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized ExceptionReporter getInstance(){
        if(instance==null) {
            instance=new ExceptionReporter();
        }
        return instance;
    }

    @Override
    public void handleException(Exception ex) {
        handleException(ex,"");
    }

    @Override
    public void handleException(Exception ex, String label) {
        // A null or empty label is logged under "tag_default". Calling handleException(ex) always lands
        // there.
        Logger.logException(ex,TextUtils.isEmpty(label)?"tag_default":label);
    }
}
