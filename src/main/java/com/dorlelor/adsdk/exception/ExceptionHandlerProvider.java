/*
 * Hands out the process-wide ExceptionReporter singleton as the ExceptionHandler to use.
 */
package com.dorlelor.adsdk.exception;

public class ExceptionHandlerProvider {
    public static ExceptionHandler getHandler(){
        return ExceptionReporter.getInstance();
    }

}
