package com.norvalin.extbrowser.gplayone.fancycouverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: a subclass makes each item's view in getCoverFlowView.
 */
public abstract class CoverFlowBaseAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        return getCoverFlowView(position, reusableView, parent);
    }

    public abstract View getCoverFlowView(int position, View reusableView, ViewGroup parent);
}
