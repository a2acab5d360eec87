/*
 * A native ad parsed from JSON that also carries out its click. Depending on jump and redirect, it
 * opens the click url, resolves it through RedirectManager, or opens the app's page while still
 * following the click url. Each path notifies the click callback, directly or via RedirectHandler,
 * and sends click tracking. trackImpression sends the impression tracking url.
 */
package com.dorlelor.adsdk.model;

import android.content.Context;

import com.dorlelor.adsdk.AdActionCallback;
import com.dorlelor.adsdk.prefs.ServiceTiming;
import com.dorlelor.adsdk.utils.BrowserUtils;
import com.dorlelor.adsdk.utils.EventReporter;
import com.dorlelor.adsdk.utils.Logger;
import com.dorlelor.adsdk.utils.RedirectManager;
import com.dorlelor.adsdk.utils.UrlChecker;

import org.json.JSONObject;

public class NativeAd extends AdContent {

    private static final String TAG = Logger.getTag(NativeAd.class);

    private String packageName;
    private String clickTrackUrl;
    private String impressionTrackUrl;
    /**
     * jump and redirect default to 1 when absent, which selects the redirect path in performClick.
     */
    private int jump;
    private int redirect;
    /**
     * Package-private so RedirectHandler can open urls with it; set by the constructor and
     * replaced by the application context on each click.
     */
    Context context;
    private AdActionCallback listener;

    public NativeAd(JSONObject jsonObject, Context context) {
        this.context = context;
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
        clickUrl = jsonObject.optString("click_url");
        iconUrl = jsonObject.optString("icon_url");
        coverImageUrl = jsonObject.optString("coverimage_url");
        callToAction = jsonObject.optString("calltoaction");
        packageName = jsonObject.optString("packagename");
        clickTrackUrl = jsonObject.optString("click_track_url");
        impressionTrackUrl = jsonObject.optString("impression_track_url");
        jump = jsonObject.optInt("jump", 1);
        redirect = jsonObject.optInt("redirect", 1);
    }

    final void openUrl(String url) {
        BrowserUtils.openUrl(context, UrlChecker.formatUrl(url));
        notifyClicked();
    }

    final void notifyClicked() {
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    public String getPackageName() {
        return packageName;
    }


    public void performClick(Context context, AdActionCallback callback) {
        // The application context is kept here because the redirect may finish later and
        // RedirectHandler opens urls with this field.
        this.context = context.getApplicationContext();
        this.listener = callback;
        if (this.jump == 1) {
            if (this.redirect == 1) {
                // A direct link opens at once; any other url is resolved first, and the click
                // callback then comes from RedirectHandler.
                if ((UrlChecker.isDirectLink(clickUrl)) && this.redirect == 1) {
                    openUrl(clickUrl);
                } else {
                    RedirectManager.getInstance().redirect(this.context, clickUrl, new RedirectHandler(this), ServiceTiming.getDelayTime(this.context));
                    Logger.logInfo(TAG, "doRedirect");
                }
            } else {
                // With redirect not 1, the package's app url is opened and the click is counted at
                // once.
                BrowserUtils.openUrl(this.context, UrlChecker.getAppUrl(this.packageName));
                notifyClicked();
                // No redirect listener is passed: the click url is only followed.
                RedirectManager.getInstance().redirect(this.context, clickUrl, null, -1L);
                Logger.logInfo(TAG, "postAppUrl");
            }
        } else {
            BrowserUtils.openInBrowser(this.context, this.clickUrl);
            notifyClicked();
            Logger.logInfo(TAG, "openBrowser");
        }
        // Sent on every branch, including a pending redirect, so click tracking does not wait for
        // its result.
        EventReporter.sendRequest(this.context, clickTrackUrl);
    }

    public void trackImpression() {
        EventReporter.sendRequest(context, impressionTrackUrl);
    }
}
