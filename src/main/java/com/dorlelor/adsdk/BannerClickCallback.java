/*
 * Reports a finished banner click to the loader's listener; BannerClickHandler creates it only
 * after checking that the listener is set.
 */
package com.dorlelor.adsdk;

final class BannerClickCallback implements AdActionCallback {
    private BannerClickHandler clickHandler;

    BannerClickCallback(BannerClickHandler handler) {
        clickHandler = handler;
    }

    @Override
    public final void onAdClick() {
        clickHandler.owner.listener.onAdClicked();
    }
}
