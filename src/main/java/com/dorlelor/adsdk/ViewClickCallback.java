/*
 * Reports a finished native-view click to the loader's listener; AdViewClickListener creates it
 * only after checking that the listener is set.
 */
package com.dorlelor.adsdk;

final class ViewClickCallback implements AdActionCallback {
    private AdViewClickListener clickHandler;

    ViewClickCallback(AdViewClickListener handler) {
        clickHandler = handler;
    }

    @Override
    public final void onAdClick() {
        clickHandler.owner.listener.onAdClicked();
    }
}
