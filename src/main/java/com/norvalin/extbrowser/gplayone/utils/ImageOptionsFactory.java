package com.norvalin.extbrowser.gplayone.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options: memory and disk cache on.
 */
public class ImageOptionsFactory {
    public static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    /**
     * The given drawable shows while loading, for an empty address and on failure.
     */
    public static DisplayImageOptions createOptions(int placeholderId) {
        return builder().showImageOnLoading(placeholderId).showImageForEmptyUri(placeholderId)
                .showImageOnFail(placeholderId).build();
    }
}
