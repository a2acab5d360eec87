/*
 * Error and click callbacks shared by the banner, interstitial and native listener interfaces.
 */
package com.dorlelor.adsdk.listener;

public interface AdEventListener {

	void onAdError(String error);

	void onAdClicked();

}
