/*
 * Extends the shared error and click events with delivery of the loaded banner View.
 */
package com.dorlelor.adsdk.listener;

import android.view.View;

public interface BannerAdListener extends AdEventListener{

	void onAdLoaded(View banner);

}
