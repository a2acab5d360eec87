/*
 * Download categories, each carrying a fixed integer code returned by getCode.
 */
package com.norvalin.extbrowser.gplayone.download;

public enum FileType {

    APK(0), MV(1), MUSIC(2), PIC(3), TXT(4), OTHER(5), UNKNOWN(6);

    FileType(int code) {
        this.code = code;
    }

    int code;

    public int getCode() {
        return code;
    }

}
