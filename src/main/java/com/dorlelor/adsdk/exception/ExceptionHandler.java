/*
 * Contract for handling a caught exception, with or without a caller-supplied label.
 */
package com.dorlelor.adsdk.exception;

public interface ExceptionHandler {
    void handleException(Exception ex);
    void handleException(Exception ex, String label);
}
