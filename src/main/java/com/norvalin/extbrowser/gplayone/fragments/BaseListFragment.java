package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the bookmark, download and file category lists. A subclass sets layoutId (in onCreate);
 * onCreateView inflates it and then calls bindViews, initData, bindListeners and loadData.
 */
public abstract class BaseListFragment extends Fragment {
    protected Context context;
    protected View rootView;
    protected int layoutId;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        bindViews();
        initData();
        bindListeners();
        loadData();
        return rootView;
    }

    protected abstract void bindViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    /**
     * Runs last, when the views and data are ready.
     */
    protected void loadData() {
    }
}
