/*
 * Loads the URL of the first item in the bound news entry straight into the current web view,
 * without going through the UI handler. The entry is fixed when the listener is created.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.view.View;

import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;

class NewsItemClickListener implements View.OnClickListener {
    final MainLeftFragment fragment;
    final NewsData.NewsBean bean;

    NewsItemClickListener(MainLeftFragment fragment, NewsData.NewsBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        fragment.context.getCurrentWebView().loadUrl(bean.getNewsItems().get(0).getNewsItemUrl());
    }
}
