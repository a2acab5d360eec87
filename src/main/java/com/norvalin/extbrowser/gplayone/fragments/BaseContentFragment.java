package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;

/**
 * Base of the home pages shown inside MainActivity (site page, app grid, video lists). A subclass
 * sets layoutId before super.onCreateView; onCreateView inflates it and then calls initViews,
 * bindListeners and loadData. reload() runs loadData again.
 */
public abstract class BaseContentFragment extends Fragment {
    protected MainActivity context;
    protected View rootView;
    protected int layoutId;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (MainActivity) context;
        prefsEditor = PrefsManager.getInstance(context).getEditor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        initViews();
        bindListeners();
        loadData();
        return rootView;
    }

    protected abstract void initViews();

    protected abstract void bindListeners();

    protected abstract void loadData();

    public void reload() {
        loadData();
    }
}
