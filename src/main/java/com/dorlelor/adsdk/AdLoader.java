/*
 * Fetches native ads for one publisher and slot over Volley, then shows the chosen ad in one of
 * three ways: as a banner view, as an interstitial added to the activity window, or as click
 * bindings on a view the caller built. loadAds clears old state and queues the request.
 * AdResponseListener then fills ads, picks adIndex and currentAd, and calls the listener, so the
 * drawing and binding methods have content only after that response. The click, close and error
 * helpers hold this loader and read its package-private fields directly. Shown packages are
 * recorded in SlotStore so the next response can skip them.
 */
package com.dorlelor.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.dorlelor.adsdk.prefs.SlotStore;
import com.dorlelor.adsdk.listener.AdEventListener;
import com.dorlelor.adsdk.model.NativeAd;
import com.dorlelor.adsdk.request.ApiStringRequest;
import com.dorlelor.adsdk.request.NativeAdUrlBuilder;
import com.dorlelor.adsdk.utils.DisplayUtils;
import com.dorlelor.adsdk.utils.ImageRequestManager;
import com.dorlelor.adsdk.utils.ListUtils;
import com.dorlelor.adsdk.utils.Logger;
import com.dorlelor.adsdk.utils.ViewFinder;
import com.dorlelor.adsdk.utils.WindowHelper;
import com.dorlelor.adsdk.view.CloseView;
import com.dorlelor.adsdk.view.OpenView;
import com.dorlelor.adsdk.view.WaitingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    /**
     * Weak, so the loader does not keep an activity alive; it stays null when the constructor got
     * a context that is not an Activity.
     */
    private WeakReference<Context> activityContext;
    /**
     * Used to build every view, queue requests and read colours, so drawn views and requests hold
     * the application context rather than the caller's.
     */
    Context appContext;
    /**
     * Receives every error message: request failures, empty or unparsable responses, and a missing
     * activity when the interstitial is about to be shown.
     */
    AdManager errorCallback;

    /**
     * Its runtime type decides which onAdLoaded AdResponseListener calls; the click handlers do
     * nothing while it is null.
     */
    AdEventListener listener;
    /**
     * Filled by AdResponseListener with only those ads whose package is not installed; emptied at
     * each loadAds.
     */
    ArrayList<NativeAd> ads;
    /**
     * Index into ads of the chosen ad, set by AdResponseListener; banner drawing, binding and the
     * view click handlers all read it when they run, not when they were created.
     */
    int adIndex;
    /**
     * The ad at adIndex when the response arrived; the interstitial draws this one and clicks on
     * it, instead of reading ads again.
     */
    NativeAd currentAd;

    /**
     * Cached banner that createBannerView returns until clearBanner drops it.
     */
    private RelativeLayout bannerLayout;
    /**
     * Views collected from inside the caller's native ad view; clearClickableViews unbinds and
     * blanks them.
     */
    private ArrayList<View> clickableViews;

    /**
     * Root of the current interstitial, rebuilt on each createInterstitialView and removed from
     * the window by CloseClickListener.
     */
    RelativeLayout interstitialLayout;

    /**
     * Both listeners are created once per loader and passed to every request, so each response
     * lands back on this instance.
     */
    private Response.Listener<String> responseListener = new AdResponseListener(this);
    private Response.ErrorListener errorListener = new AdErrorListener(this);
    private String publisherId;
    private String slotId;

     static String TAG = Logger.getTag(AdLoader.class);

    /**
     * The activity context is kept, weakly, only when an Activity is passed. The interstitial
     * needs a window token from it, so any other context, or an activity since collected, makes
     * createInterstitialView report an error instead of showing.
     */
    AdLoader(Context context, AdManager callback, String publisherId, String slotId) {
        // Only the application context is held strongly; the caller's context is kept only through
        // the weak reference below.
        this.appContext = context.getApplicationContext();
        this.errorCallback = callback;
        this.publisherId = publisherId;
        this.slotId = slotId;
        if(context instanceof Activity) {
            this.activityContext = new WeakReference<Context>(context);
        }
    }


     /**
      * Order matters: the banner and ads are cleared before queuing, so the response appends into
      * an empty list and createBannerView builds a new layout instead of returning the old cached
      * one. The request runs asynchronously on the queue from ImageRequestManager, and its result
      * arrives in AdResponseListener or AdErrorListener.
      */
     final void loadAds() {
        //clear banner ad first
        clearBanner();
        //clear ads
        ads = ListUtils.clearList(ads);

        NativeAdUrlBuilder urlBuilder = new NativeAdUrlBuilder(appContext, publisherId, slotId);
        String url = urlBuilder.build();
        ApiStringRequest apiStringRequest = new ApiStringRequest(Request.Method.GET, url, responseListener, errorListener);
        // Volley can cancel every queued request sharing this tag with one call.
        apiStringRequest.setTag("data");
        ImageRequestManager.getRequestQueue(appContext).add(apiStringRequest);
        Logger.logInfo(TAG, "loadPingStartAd");
    }

     /**
      * Hooks this loader's clicks onto a native ad view the caller inflated. It counts an
      * impression, records the package as shown, then collects clickable views under nativeAdView
      * and gives each an AdViewClickListener. Nothing happens when there is no ad at adIndex, so
      * call it after onAdLoaded.
      */
     final void bindAdClicks(View nativeAdView) {
        NativeAd ad = ListUtils.getItem(ads, adIndex);
        if(ad != null) {
            ad.trackImpression();
            SlotStore.appendShowAd(appContext, ad.getPackageName());
            // The old list is emptied and passed in as the collection target; the listeners go
            // onto the list that ViewFinder returns.
            clickableViews = ListUtils.clearList(clickableViews);
            List<View> clickableViews = ViewFinder.findViews(this.clickableViews, nativeAdView);
            for(View view : clickableViews) {
                view.setOnClickListener(new AdViewClickListener(this));
            }
        }

    }

    final void setListener(AdEventListener listener) {
        // Needs to be set before the response arrives; otherwise AdResponseListener still fills
        // ads but calls no onAdLoaded.
        this.listener = listener;

    }

     /**
     * draw banner for the current ad, or return the already drawn one
     */
   final View createBannerView() {
       // Cached path: when a banner is already built and an ad exists at adIndex, the same layout
       // is returned and another impression is counted, but the package is not recorded again.
       // Otherwise a new banner is built if ads is not empty, and null is returned when it is
       // empty.
       NativeAd ad = ListUtils.getItem(ads, adIndex);
       if (bannerLayout != null && ad != null) {
           //already has banner loaded
           ad.trackImpression();
           return bannerLayout;
       } else if(!ListUtils.isEmpty(ads)) {
           Logger.logInfo(TAG, "drawBanner");
           // These sizes are scaled by density / 2, not by density: at density 2 the factor is 1,
           // so the banner is 110 px tall and the title 400 px wide.
           float _30dp = 30f;
           float _10dp = 10f;
           float _400dp = 400f;
           float _3dp = 3f;
           float _110dp = 110f;

           bannerLayout = new RelativeLayout(appContext);
           TextView adDescription = new TextView(appContext);
           TextView adTitle = new TextView(appContext);
           TextView adLabel = new TextView(appContext);
           OpenView adOpen = new OpenView(appContext);
           ImageView adIcon = new ImageView(appContext);
           //Calculate density
           int bannerHeight = (int) (_110dp * (DisplayUtils.getDensity(appContext) / 2));
           //banner
           LayoutParams params_banner = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
           //for drawing bar
           bannerLayout.setLayoutParams(params_banner);
           //set white for default, for display image
           bannerLayout.setBackgroundColor(appContext.getResources().getColor(android.R.color.white));
           /*go to button*/
           LayoutParams params_open = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight);
           //center in the ad
           params_open.addRule(RelativeLayout.CENTER_VERTICAL);
           //rule right
           params_open.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
           adOpen.setTextColor(appContext.getResources().getColor(android.R.color.white));
           adOpen.setTextSize(18);
           adOpen.setRoundRadius(0);
           // Ids 5 (button) and 1 (icon) are what the title and description rules target with
           // LEFT_OF and RIGHT_OF, placing the text between icon and button.
           adOpen.setId(5);
           bannerLayout.addView(adOpen, params_open);

           /*icon*/
           LayoutParams params_icon = new LayoutParams(bannerHeight, bannerHeight);
           //3dp margin_left
           params_icon.leftMargin = (int) (_3dp * (DisplayUtils.getDensity(appContext) / 2));
           //center vertically
           params_icon.addRule(RelativeLayout.CENTER_VERTICAL);
           // The icon is a square as tall as the banner, slightly inset from the left edge.
           adIcon.setId(1);
           bannerLayout.addView(adIcon, params_icon);

           /*ad label*/
           LayoutParams params_ad = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
           adLabel.setTextSize(10);
           adLabel.setText("AD");
           adLabel.setPadding(10, 0, 10, 0);
           // ARGB colour with partial alpha, so the label background lets some of the white banner
           // show through.
           int labelColor = 0xB3444444;
           adLabel.setBackgroundColor(labelColor);
           adLabel.setTextColor(appContext.getResources().getColor(android.R.color.holo_blue_dark));
           adLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
           //bottom in the ad
           params_ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
           //rule left
           params_ad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
           bannerLayout.addView(adLabel, params_ad);

           /*title*/
           //width 400dp
           int width = (int) (_400dp * (DisplayUtils.getDensity(appContext) / 2));
           // The description below uses the same width and the same side rules, so both text views
           // line up in one column.
           LayoutParams params_title = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
           //rule right
           params_title.addRule(RelativeLayout.RIGHT_OF, 1);
           //rule left
           params_title.addRule(RelativeLayout.LEFT_OF, 5);
           //from text margin
           params_title.leftMargin = (int) (_30dp * (DisplayUtils.getDensity(appContext) / 2));
           params_title.rightMargin = (int) (_10dp * (DisplayUtils.getDensity(appContext) / 2));
           // One line, ellipsized at the end, so a long title cannot grow into the description's
           // space.
           adTitle.setSingleLine(true);
           adTitle.setTextSize(18);
           adTitle.setTextColor(appContext.getResources().getColor(android.R.color.black));
           adTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
           adTitle.setId(2);
           adTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
           bannerLayout.addView(adTitle, params_title);

           /*description*/
           //same width as the title
           LayoutParams params_description = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
           params_description.addRule(RelativeLayout.RIGHT_OF, 1);
           // The description sits under the title (id 2), limited to two lines with an ellipsis.
           params_description.addRule(RelativeLayout.BELOW, 2);
           //rule left
           params_description.addRule(RelativeLayout.LEFT_OF, 5);
           //from text margin
           params_description.leftMargin = (int) (_30dp * (DisplayUtils.getDensity(appContext) / 2));
           params_description.topMargin = (int) (_3dp * (DisplayUtils.getDensity(appContext) / 2));
           params_description.rightMargin = (int) (_10dp * (DisplayUtils.getDensity(appContext) / 2));
           adDescription.setLines(2);
           adDescription.setTextSize(11);
           adDescription.setTextColor(appContext.getResources().getColor(android.R.color.darker_gray));
           adDescription.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
           bannerLayout.addView(adDescription, params_description);


           // The ad at adIndex is read again; when it is null the banner comes back with empty
           // text and no click handler on its button.
           NativeAd drawAd  = ListUtils.getItem(ads, adIndex);
           if(drawAd != null) {
               drawAd.loadIcon(appContext, adIcon);
               adTitle.setText(drawAd.getTitle());
               adDescription.setText(drawAd.getDescription());
               adOpen.setText(drawAd.getCallToAction());
               // Only the open button, not the whole banner, starts the ad's click action.
               adOpen.setOnClickListener(new BannerClickHandler(this));
               // The impression and the shown-package record are written only when a new banner is
               // drawn.
               drawAd.trackImpression();
               SlotStore.appendShowAd(appContext, drawAd.getPackageName());
           }

           return bannerLayout;
       }
       return null;
   }

    final boolean isAdsEmpty() {
        // Lets callers check whether the last response left any ad to show.
        return ListUtils.isEmpty(ads);
    }
     /**
     * draw interstitial ad and add it to the activity window
     */
     final void createInterstitialView() {
        // Builds a fresh full-screen layout on every call, using one of two arrangements chosen by
        // the current orientation. It adds a close button and a hidden waiting layer, fills the
        // views from currentAd, and attaches the layout to the activity window. When currentAd is
        // null nothing is attached and no error is reported; when the activity is gone the error
        // callback fires instead.
        Logger.logInfo(TAG, "drawInterstitial");
        int size;
        //another object for dismiss
        interstitialLayout = new RelativeLayout(appContext);
        //day and night theme need white background
        interstitialLayout.setBackgroundColor(appContext.getResources().getColor(android.R.color.white));
        ImageView adImage = new ImageView(appContext);

        ImageView adIcon = new ImageView(appContext);
        TextView adDescription = new TextView(appContext);
        TextView adTitle = new TextView(appContext);
        OpenView adOpen = new OpenView(appContext);
        TextView adLabel = new TextView(appContext);
        CloseView adClose = new CloseView(appContext);
        WaitingView adWait = new WaitingView(appContext);
        // Side length of the close button: an eighth of the screen width in portrait (135 px on a
        // 1080 px screen), replaced by a sixteenth in landscape.
        int closeSize = DisplayUtils.getScreenWidth(appContext) / 8;
        int orientation = DisplayUtils.getOrientation(appContext);
        // Any other orientation value adds neither arrangement, leaving only the close button and
        // the waiting layer on the layout.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                float height = 130f;
                // Landscape: the cover image fills the whole layout, and a strip 130 units tall at
                // the bottom carries the icon, title, description and button.
                size = (int) (height * (DisplayUtils.getDensity(appContext) / 2));
                //draw content and ad in layout
                RelativeLayout adContent = new RelativeLayout(appContext);
                LayoutParams params_content = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, size);
                params_content.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Translucent black behind the strip keeps its white text readable over the image.
                int background = 0x66000000;
                adContent.setBackgroundColor(background);
                /*image*/
                LayoutParams params_image = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params_image.addRule(RelativeLayout.CENTER_IN_PARENT);

                // CENTER_CROP fills the screen with the cover image and crops whatever overflows.
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                interstitialLayout.addView(adImage, params_image);

                /*title*/
                LayoutParams params_title = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                adTitle.setTextSize(20);
                adTitle.setLines(1);
                // Ids inside adContent are icon 1, title 2 and button 3; these rules resolve only
                // among adContent's children, so they do not clash with ids on interstitialLayout.
                adTitle.setId(2);
                adTitle.setTextColor(appContext.getResources().getColor(android.R.color.white));
                //rule right
                params_title.addRule(RelativeLayout.RIGHT_OF, 1);
                //rule top
                params_title.addRule(RelativeLayout.ALIGN_TOP, 1);
                //rule left
                params_title.addRule(RelativeLayout.LEFT_OF, 3);
                //from opt margin
                float marginLeft = 20f;
                params_title.leftMargin = (int) (marginLeft * (DisplayUtils.getDensity(appContext) / 2));
                adContent.addView(adTitle, params_title);

                /*icon*/
                float width = 120f;
                // size is reused here for the icon's square side: 120 units, which is 120 px at
                // density 2.
                size = (int) (width * (DisplayUtils.getDensity(appContext) / 2));
                LayoutParams params_opt_icon = new LayoutParams(size, size);
                //15dp margin_left
                float iconMargin = 15f;
                params_opt_icon.leftMargin = (int) (iconMargin * (DisplayUtils.getDensity(appContext) / 2));
                params_opt_icon.addRule(RelativeLayout.CENTER_VERTICAL);

                adIcon.setId(1);
                adContent.addView(adIcon, params_opt_icon);

                /*open button*/
                //width 250dp
                width = 250f;
                // The button has a fixed width of 250 units, vertically centred and held at the
                // strip's right edge.
                LayoutParams params_cta = new LayoutParams((int) (width * (DisplayUtils.getDensity(appContext) / 2)),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                //center in the ad
                params_cta.addRule(RelativeLayout.CENTER_VERTICAL);
                //rule right
                params_cta.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                float cta_right = 15f;
                params_cta.rightMargin = (int) (cta_right * (DisplayUtils.getDensity(appContext) / 2));
                adOpen.setId(3);
                adContent.addView(adOpen, params_cta);

                /*description*/
                LayoutParams params_description = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adDescription.setTextSize(17);
                adDescription.setLines(1);
                adDescription.setTextColor(appContext.getResources().getColor(android.R.color.white));
                adDescription.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                // The description sits right of the icon and under the title, held left of the
                // button, on one ellipsized line.
                params_description.addRule(RelativeLayout.RIGHT_OF, 1);
                params_description.addRule(RelativeLayout.BELOW, 2);
                //rule left
                params_description.addRule(RelativeLayout.LEFT_OF, 3);
                //from opt margin
                float descrip_margin = 20f;
                params_description.leftMargin = (int) (descrip_margin * (DisplayUtils.getDensity(appContext) / 2));
                params_description.rightMargin = (int) (descrip_margin * (DisplayUtils.getDensity(appContext) / 2));
                //bottom margin
                float descrip_margin_bottom = 15f;
                params_description.bottomMargin = (int) (descrip_margin_bottom * (DisplayUtils.getDensity(appContext) / 2));
                adContent.addView(adDescription, params_description);

                /*ad label*/
                //wrap_content
                LayoutParams params_ad = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adLabel.setTextSize(15);
                adLabel.setText("AD");
                int labelColor = 0xB3444444;
                adLabel.setPadding(10, 0, 10, 0);
                adLabel.setBackgroundColor(labelColor);
                adLabel.setTextColor(appContext.getResources().getColor(android.R.color.holo_blue_dark));
                adLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //top in the ad
                params_ad.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                //rule left
                params_ad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The label goes on interstitialLayout itself, top-left over the image, not inside
                // the strip.
                interstitialLayout.addView(adLabel, params_ad);
                //smaller close button in landscape
                closeSize = DisplayUtils.getScreenWidth(appContext) / 16;
                // The strip is added after the image, so it draws on top of it.
                interstitialLayout.addView(adContent, params_content);
                break;
            case Configuration.ORIENTATION_PORTRAIT:


                //layout image
                adImage.setId(1);
                // Portrait: the cover image spans the screen width at a 1200:627 ratio, then the
                // icon, title and description stack below it, centred, with the button and the
                // label at the bottom.
                float adWidth = DisplayUtils.getScreenWidth(appContext);
                //horizontal
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //1200*627
                int adHeight = (int) (627 * adWidth / 1200);
                // Example: a 1080 px wide screen gives 627 * 1080 / 1200 = 564 px of image height.
                ViewGroup.LayoutParams params_adimage = new ViewGroup.LayoutParams((int) adWidth, adHeight);
                interstitialLayout.addView(adImage, params_adimage);
                /*icon*/
                height = 120f;
                // height and width are the variables declared in the landscape case; a switch
                // shares one scope, so this case only assigns them.
                size = (int) (height * (DisplayUtils.getDensity(appContext) / 2));
                LayoutParams params_icon = new LayoutParams(size, size);
                params_icon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params_icon.addRule(RelativeLayout.BELOW, 1);
                //from text margin
                float topMargin = 40f;
                params_icon.topMargin = (int) (topMargin * (DisplayUtils.getDensity(appContext) / 2));

                // Portrait ids differ from landscape: image 1, icon 2, title 3, description 4, and
                // each BELOW rule chains to the view before it.
                adIcon.setId(2);
                interstitialLayout.addView(adIcon, params_icon);

                /*title*/
                LayoutParams params_title_describe_abs = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                adTitle.setTextColor(appContext.getResources().getColor(android.R.color.black));
                adTitle.setTextSize(25);
                adTitle.setLines(1);
                adTitle.setId(3);
                adTitle.setGravity(Gravity.CENTER);
                params_title_describe_abs.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params_title_describe_abs.addRule(RelativeLayout.BELOW, 2);
                //from title margin
                float topMarginTitle = 15f;
                params_title_describe_abs.topMargin = (int) (topMarginTitle * (DisplayUtils.getDensity(appContext) / 2));

                // These side margins are raw pixels, not scaled by density.
                params_title_describe_abs.leftMargin = 10;
                params_title_describe_abs.rightMargin = 10;


                interstitialLayout.addView(adTitle, params_title_describe_abs);

                /*description*/
                LayoutParams params_text_describe_abs = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adDescription.setTextColor(appContext.getResources().getColor(android.R.color.darker_gray));
                adDescription.setTextSize(20);
                // Five lines at most, ellipsized, so the description cannot push down into the
                // button area.
                adDescription.setLines(5);
                adDescription.setId(4);
                adDescription.setGravity(Gravity.CENTER);
                params_text_describe_abs.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params_text_describe_abs.addRule(RelativeLayout.BELOW, 3);
                adDescription.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                //from text margin
                float descriptionTopMargin = 10f;
                params_text_describe_abs.topMargin = (int) (descriptionTopMargin * (DisplayUtils.getDensity(appContext) / 2));
                params_text_describe_abs.leftMargin = 7;
                params_text_describe_abs.rightMargin = 7;


                interstitialLayout.addView(adDescription, params_text_describe_abs);

                /*open button*/
                width = 310f;
                //width 310dp
                size = (int) (width * (DisplayUtils.getDensity(appContext) / 2));
                // 310 units wide, which is 310 px at density 2, centred 50 units above the bottom
                // edge.
                LayoutParams params_open = new LayoutParams(
                        size, ViewGroup.LayoutParams.WRAP_CONTENT);
                params_open.addRule(RelativeLayout.CENTER_HORIZONTAL);
                //bottom in the ad
                params_open.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                //from bottom margin
                float openBottomMargin = 50f;
                params_open.bottomMargin = (int) (openBottomMargin * (DisplayUtils.getDensity(appContext) / 2));
                interstitialLayout.addView(adOpen, params_open);

                /*label ad*/
                LayoutParams params_label_ad = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adLabel.setTextSize(15);
                adLabel.setText("AD");
                adLabel.setTextColor(appContext.getResources().getColor(android.R.color.holo_blue_dark));
                adLabel.setBackgroundColor(0xB3444444);
                adLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //wrap content
                //rule to bottom
                params_label_ad.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                //rule to left
                params_label_ad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                adLabel.setPadding(10, 0, 10, 0);

                // The label sits bottom-left, on the same bottom edge as the button.
                interstitialLayout.addView(adLabel, params_label_ad);
                break;

            default:
                break;
        }
        /*close button*/
        LayoutParams params_close = new LayoutParams(closeSize, closeSize);
        // The close button goes top-right in both orientations and is added after the content, so
        // it draws above it.
        params_close.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        interstitialLayout.addView(adClose, params_close);

        //create wait layer
        LayoutParams params_layer = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //add to layout
        RelativeLayout layer = new RelativeLayout(appContext);
        // The waiting layer is added last, so when shown it covers the whole ad, the close button
        // included. It starts GONE; InterstitialClickHandler shows it while a click is in
        // progress, and its callback hides it again.
        int layerdark = 0X66000000;
        layer.setBackgroundColor(layerdark);
        //params
        LayoutParams params_wait = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_wait.addRule(RelativeLayout.CENTER_IN_PARENT);
        layer.addView(adWait, params_wait);
        interstitialLayout.addView(layer, params_layer);

        layer.setVisibility(View.GONE);

        // Content and click handlers are set only when currentAd exists.
        if (currentAd != null) {
            currentAd.loadIcon(appContext, adIcon);
            currentAd.loadCoverImage(appContext, adImage);
            adTitle.setText(currentAd.getTitle());
            adDescription.setText(currentAd.getDescription());
            adOpen.setText(currentAd.getCallToAction());
            adOpen.setTextColor(appContext.getResources().getColor(android.R.color.white));
            int roundRadius = 10;
            adOpen.setRoundRadius(roundRadius);
            adOpen.setTextSize(23);
            //click
            adOpen.setOnClickListener(new InterstitialClickHandler(this, layer));
            adClose.setOnClickListener(new CloseClickListener(this));
            // The weak reference is read once; null covers both a constructor context that was not
            // an activity and an activity that has since been collected.
            Context activity = activityContext != null ? activityContext.get() : null;
            if (activity != null) {
                //tracking
                currentAd.trackImpression();
                // The impression is counted and the package recorded only when the layout actually
                // goes onto the window.
                SlotStore.appendShowAd(appContext, currentAd.getPackageName());
                // Full-size window parameters, passed with the activity to WindowHelper for
                // attaching.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                WindowHelper.addToWindow(interstitialLayout, layoutParams, activity);
            } else {
                // The layout stays built but is not shown, so CloseClickListener has nothing on
                // screen to remove.
                errorCallback.onError("context not activity or has been recycled");
            }
        }
    }

    /**
     * Unbinds every collected view and blanks its content: TextViews get empty text and ImageViews
     * a null bitmap, each invalidated to redraw. Other view types only lose their click listener,
     * and the list itself is kept.
     */
    final void clearClickableViews() {
        if (!ListUtils.isEmpty(clickableViews)) {
            for (View view : clickableViews) {
                view.setOnClickListener(null);
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    text.setText("");
                    text.invalidate();
                } else if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(null);
                    imageView.invalidate();
                }
            }

        }
    }

    /**
     * Detaches the banner's children and drops the cache, so the next createBannerView builds from
     * scratch; native ad views are unbound as well, which is why loadAds needs only this call.
     */
    final void clearBanner() {
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
            bannerLayout = null;
        }
        clearClickableViews();
    }

}
