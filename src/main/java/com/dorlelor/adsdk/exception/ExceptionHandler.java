package com.dorlelor.adsdk.exception;

/**
 * Reports exceptions, either with or without a grouping label.
 */
public interface ExceptionHandler {
    void report(Exception ex);
    void report(Exception ex, String label);
}
