/*
 * Handles a successful ad response. It parses the "apps" array of the JSON body into NativeAd
 * objects on the owning AdLoader, dropping ads whose package is already installed, then chooses
 * the ad to show and tells the listener. Ads whose packages appear in SlotStore's shown list are
 * passed over; once every ad has been shown, that list is cleared and the first ad is used. Empty
 * results and exceptions go to the loader's error callback.
 */
package com.dorlelor.adsdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.dorlelor.adsdk.prefs.SlotStore;
import com.dorlelor.adsdk.exception.ExceptionHandlerProvider;
import com.dorlelor.adsdk.listener.BannerAdListener;
import com.dorlelor.adsdk.listener.InterstitialAdListener;
import com.dorlelor.adsdk.listener.NativeAdListener;
import com.dorlelor.adsdk.model.NativeAd;
import com.dorlelor.adsdk.utils.ExceptionUtils;
import com.dorlelor.adsdk.utils.ListUtils;
import com.dorlelor.adsdk.utils.Logger;
import com.dorlelor.adsdk.utils.PackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

final class AdResponseListener implements Response.Listener<String> {

    private AdLoader owner;

    AdResponseListener(AdLoader adLoader) {
        owner = adLoader;
    }

    @Override
    public final void onResponse(String response) {

        // Only an empty body with no listener stops here; an empty body with a listener set
        // continues into parsing.
        if (TextUtils.isEmpty(response) && owner.listener == null) {
            Logger.logInfo(AdLoader.TAG, " null response or mCallBack ");
        } else {
            try {
                try {
                    // A body without an "apps" array makes getJSONArray throw a JSONException; the
                    // inner catch handles it, so the empty check below reports the failure.
                    JSONArray apps = new JSONObject(response).getJSONArray("apps");
                    if (apps != null && apps.length() != 0) {
                        int appSize = apps.length();
                        for (int i = 0; i < appSize; i++) {
                            NativeAd item = new NativeAd(apps.getJSONObject(i), owner.appContext);
                            // Apps already installed on the device are never offered.
                            if (!PackageUtils.isPackageInstalled(owner.appContext, item.getPackageName())) {
                                owner.ads.add(item);
                            }
                        }
                    } else {
                        Logger.logInfo(AdLoader.TAG, "ad null");

                    }
                } catch (JSONException e) {
                    // Ads parsed before the failing entry stay in the list and can still be shown.
                    ExceptionHandlerProvider.getHandler().handleException(e, AdLoader.TAG);
                }

                // Reports and returns before selection, so adIndex and currentAd keep their
                // earlier values.
                if (ListUtils.isEmpty(owner.ads)) {
                    owner.errorCallback.onError("Load ad error, the ad is empty");
                    Logger.logDebug(AdLoader.TAG, "Load ad error, the ad is empty");
                    return;
                }
                //pick the first ad that has not been shown yet
                List<String> shownPackages= Arrays.asList(
                        SlotStore.getLastShowAd(owner.appContext).split("#"));
                int size = owner.ads.size();
                // Trace: with "a#b" stored and ads for a, b, c, indexes 0 and 1 are in the list
                // and leave -1, then index 2 matches and the loop breaks with adIndex 2.
                for (int i = 0; i < size; i++) {
                    if (!shownPackages.contains(owner.ads.get(i).getPackageName())) {
                        owner.adIndex = i;
                        break;
                    }
                    owner.adIndex = -1;
                }
                // -1 after the loop means every ad's package was in the shown list, so the list is
                // cleared to restart the cycle and the first ad is chosen.
                if(owner.adIndex == -1) {
                    //all shown
                    //clear last shown
                    SlotStore.clearLastShowAd(owner.appContext);
                    owner.adIndex = 0;
                }
                // currentAd is what the interstitial draws. A banner listener receives a freshly
                // built banner, a native listener the ad itself, and an interstitial listener only
                // the signal.
                owner.currentAd = ListUtils.getItem(owner.ads, owner.adIndex);
                //callback
                if(owner.listener instanceof NativeAdListener) {
                    ((NativeAdListener)owner.listener).onAdLoaded(owner.currentAd);
                } else if(owner.listener instanceof BannerAdListener) {
                    ((BannerAdListener)owner.listener).onAdLoaded(owner.createBannerView());
                } else if(owner.listener instanceof InterstitialAdListener) {
                    ((InterstitialAdListener)owner.listener).onAdLoaded();
                }
                Logger.logDebug(AdLoader.TAG, "Load ps data success");
            } catch (Exception e) {
                owner.errorCallback.onError("load ad error: " + ExceptionUtils.getExceptionMessage(e));
                ExceptionHandlerProvider.getHandler().handleException(e, AdLoader.TAG);
            }
        }

    }

}
