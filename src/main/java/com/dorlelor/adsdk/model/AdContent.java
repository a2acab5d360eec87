/*
 * Holds the display fields of a native ad, filled by subclasses, and loads its icon and cover
 * image into views through the shared image loader.
 */
package com.dorlelor.adsdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorlelor.adsdk.utils.ImageRequestManager;
import com.dorlelor.adsdk.utils.Logger;

public class AdContent {

    private static final String TAG = Logger.getTag(AdContent.class);

    /**
     * Protected so a subclass such as NativeAd fills them from its own source.
     */
    protected String title;
    protected String description;
    protected String clickUrl;
    protected String iconUrl;
    protected String coverImageUrl;
    protected String callToAction;

    public void loadIcon(Context context, ImageView imageView) {
        ImageRequestManager.loadImage(context, imageView, iconUrl);
    }

    public void loadCoverImage(Context context, ImageView imageView) {
        Logger.logInfo(TAG, "displayCoverImage " + coverImageUrl);
        ImageRequestManager.loadImage(context, imageView, coverImageUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        // An empty or null value is replaced by "GO" and stored, so later calls return the same
        // default.
        if (TextUtils.isEmpty(callToAction)) {
            callToAction = "GO";
        }
        return callToAction;
    }
}
