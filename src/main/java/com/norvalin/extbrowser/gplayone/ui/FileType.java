package com.norvalin.extbrowser.gplayone.ui;

/**
 * File categories of the file manager, passed to FileManagerItemActivity as the "Type" extra.
 */
public enum FileType {
    Apk, Music, Picture, Video, Doc, Other
}
