/*
 * Maps a download result to the boolean stored in DownloadItem's downloadOk column.
 */
package com.norvalin.extbrowser.gplayone.download;

/**
 * 下载结果
 */
public enum DownloadOutcome {
    SUCCESS(true),
    FAIL(false);

    boolean value;

    DownloadOutcome(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
