/*
 * Extends the shared error and click events with delivery of the loaded AdContent.
 */
package com.dorlelor.adsdk.listener;

import com.dorlelor.adsdk.model.AdContent;

public interface NativeAdListener extends AdEventListener{
	void onAdLoaded(AdContent ad);
}
