package com.dorlelor.adsdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Finds the views of a native ad layout that show ad content: its texts and images.
 */
public class ViewFinder {

    /**
     * Adds every TextView and ImageView at or under root to views, and gives views back.
     */
    public static List<View> findViews(List<View> views, View root) {
        if (root instanceof TextView || root instanceof ImageView) {
            views.add(root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                findViews(views, group.getChildAt(i));
            }
        }
        return views;
    }
}
