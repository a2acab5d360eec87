package com.norvalin.extbrowser.gplayone.adapters;

/**
 * A list position of DownloadBaseAdapter resolved to its row type and the index within that
 * section.
 */
public class SectionPosition {
    private final int type;
    private final int index;

    SectionPosition(DownloadBaseAdapter adapter, int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
