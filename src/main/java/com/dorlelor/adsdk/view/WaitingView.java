package com.dorlelor.adsdk.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner on the interstitial's wait layer while a click is carried out.
 */
public class WaitingView extends ProgressBar {

    public WaitingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
