/*
 * Integer codes for DownloadItem's in-memory status; CANCEL (2) is the default.
 */
package com.norvalin.extbrowser.gplayone.download;

/**
 * 当前下载状态
 */
public enum DownloadState {

    CHOOSED(1),
    CANCEL(2);

    int code;

    DownloadState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
