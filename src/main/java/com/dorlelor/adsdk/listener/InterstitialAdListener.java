/*
 * Extends the shared error and click events with interstitial loaded and closed notifications.
 */
package com.dorlelor.adsdk.listener;

public interface InterstitialAdListener extends AdEventListener{
	void onAdLoaded();

	void onAdClosed();
}
