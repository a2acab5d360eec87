package com.norvalin.extbrowser.gplayone.ui;

import android.view.View;

class SearchViewHotWordClickListener implements View.OnClickListener {

    private final SearchView view;

    SearchViewHotWordClickListener(SearchView view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        // Progress resets before the animation restarts 10 ms later and hot words are fetched again.
        view.resetProgress();
        view.uiHandler.sendEmptyMessageDelayed(1000, 10);
        view.getHotWordFromServer();
    }
}
