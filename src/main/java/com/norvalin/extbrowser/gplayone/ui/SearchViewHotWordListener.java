package com.norvalin.extbrowser.gplayone.ui;

import java.util.List;

class SearchViewHotWordListener implements com.dorlelor.adsdk.c.e {

    private final SearchView view;

    SearchViewHotWordListener(SearchView view) {
        this.view = view;
    }

    /**
     * Only this callback acts; the other two ignore their calls.
     */
    @Override
    public void a(List<com.dorlelor.adsdk.e.f> hotWords) {
        view.setListWithHotWords(hotWords);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String message) {
    }
}
