/*
 * The modes SearchView's submit button can be in; SearchViewTextWatcher picks one from the input.
 */
package com.norvalin.extbrowser.gplayone.ui;

public enum SearchViewButtonMode {
    /**
     * Cancel is used when the trimmed input is empty.
     */
    Cancel,

    // 输入网址
    Enter,

    // 搜索
    Search
}
