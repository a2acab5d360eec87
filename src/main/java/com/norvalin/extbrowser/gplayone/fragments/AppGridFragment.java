/*
 * Shows a paged drag-and-drop grid of light apps with a native ad block above it. On loadData it
 * first renders any apps cached in the local table, then always requests the list from the server
 * with the stored etag. LightAppResponseListener then calls back into renderApps or updateApps,
 * depending on hasCachedApps. renderApps also caches the list and, at most once per seven days,
 * logs the first page's item count as an analytics event. The ad loader is started in initViews,
 * fills adView when an ad arrives, hides it on error, and is released in onDestroy.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.LightAppGridAdapter;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.data.NetData.LightData;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.ui.MainActivity;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class AppGridFragment extends BaseContentFragment implements com.dorlelor.adsdk.listener.NativeAdListener {

    /**
     * Set from the base class's context in initViews and null before that, which showErrorDialog
     * checks for; the listeners in this package reach the activity through this field.
     */
    MainActivity activity;

    /**
     * Written by LightAppResponseListener on each usable server reply, together with lightAppList
     * below.
     */
    LightData lightData;
    List<LightAppData> lightAppList;

    private PagedDragDropGrid gridView;
    private View adContainer;
    private View adView;
    private com.dorlelor.adsdk.adapter2.AdLoader adLoader;

    public LightAppGridAdapter adapter;
    /**
     * True once the local table returned at least one app; from then on a server reply goes
     * through updateApps instead of renderApps.
     */
    boolean hasCachedApps = false;

    /**
     * Caches the apps and shows them in the grid. If there is no adapter yet, it shows a
     * non-cancelable error dialog instead, and its OK button finishes the activity. It also drives
     * the weekly first-page statistic.
     */
    final void renderApps(List<LightAppData> apps) {
        if (adapter == null) {
            showErrorDialog();
        } else {
            CommonUtils.cacheLightApps(apps);
            adapter.setApps(apps);
            // A day-precision format makes both dates parse to midnight, so their difference is a
            // whole number of days.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = simpleDateFormat.format(System.currentTimeMillis());
            String lastDate = PrefsManager.getInstance(activity).getLastDate();
            // The last date minus today in days, so a week ago gives -7; an unset date counts as due.
            int dayDiff = -7;
            try {
                // Example: a stored date eight days before today gives -691200000 ms / 86400000 =
                // -8, which is due; three days before gives -3, which is not. Math.round absorbs a
                // 23- or 25-hour day.
                dayDiff = (int) Math.round((simpleDateFormat.parse(lastDate).getTime() - simpleDateFormat.parse(date).getTime()) / 86400000d);
            } catch (ParseException e) {
            }
            // Today is stored as the new last date before logging, so the event fires once per
            // seven-day window.
            if (dayDiff <= -7) {
                PrefsManager.getInstance(activity).setLastDate(date);
                // The event value is the number of items on grid page 0, sent as a string.
                TCAgent.onEvent(activity, "HomePaged_Darly", getFirstPageCount() + "");
            }
        }
    }

    /**
     * Always refreshes the cache, but only pushes the list to the adapter when cached apps are
     * already on screen. Unlike renderApps, it neither checks the adapter for null nor logs
     * statistics.
     */
    final void updateApps(List<LightAppData> apps) {
        CommonUtils.cacheLightApps(apps);
        if (hasCachedApps) {
            adapter.setApps(apps);
        }
    }

    private void initAds() {
        // The loader reports back through this fragment's NativeAdListener methods.
        adLoader = new com.dorlelor.adsdk.adapter2.AdLoader(context, "YOUR_PUBLISHER_ID", "YOUR_SLOT_ID");
        adLoader.setListener(this);
        adLoader.start();
    }

    private void findAdContainer() {
        this.adContainer = rootView.findViewById(R.id.ad_container_linearlayout);
    }

    /**
     * Rows read from the local table at load time; they stay referenced after rendering.
     */
    private List<LightAppData> cachedApps;

    /**
     * Cached rows render first, so the grid is not empty while the network request runs. The
     * request is sent whether or not the cache had data.
     */
    private void loadLocalApps() {
        cachedApps = LightAppData.queryAll();
        if (cachedApps != null && cachedApps.size() > 0) {
            hasCachedApps = true;
            renderApps(cachedApps);
        }
        requestApps();
    }

    private void requestApps() {
        Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
        // The etag from the last usable reply, or null if none was stored yet.
        // LightAppResponseListener saves a new one after each non-empty reply.
        String etag = PrefsManager.getInstance(context).getPreferences().getString("right_fragment_app_etag", null);
        params.put("etag", etag);
        RequestManager.getInstance(activity).getRequest(activity, ApiUrls.lightAppUrl, params, new LightAppResponseListener(this));
    }

    private void showErrorDialog() {
        if (null != activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(R.string.error_dialog_title));
            builder.setMessage(getResources().getString(R.string.error_dialog_message));
            // OK finishes the host activity, and setCancelable(false) keeps the dialog from being
            // closed without pressing it.
            builder.setPositiveButton(getResources().getString(R.string.ok), new ExitDialogClickListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void loadData() {
        loadLocalApps();
    }

    @Override
    protected void initViews() {
        this.activity = context;
        adView = rootView.findViewById(R.id.ad_content_relativelayout);
        gridView = (PagedDragDropGrid) rootView.findViewById(R.id.gridrefresh_grid_gridview);
        adapter = new LightAppGridAdapter(activity, gridView);
        gridView.setAdapter(adapter);
        findAdContainer();
        initAds();
    }

    @Override
    protected void bindListeners() {
        // adContainer is looked up in initViews, so this needs initViews to have run first.
        adContainer.setOnClickListener(new AppGridAddClickListener(this));
    }

    /**
     * Returns zero when the adapter does not exist yet.
     */
    public int getFirstPageCount() {
        return adapter != null ? adapter.itemCountInPage(0) : 0;
    }

    @Override
    public void onAdClicked() {
        TCAgent.onEvent(context, "BannerAD", "AdClicked");
    }

    @Override
    public void onAdError(String s) {
        // Hides the whole ad block, so no empty frame is left on screen.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(com.dorlelor.adsdk.model.AdContent adContent) {
        adView.setVisibility(View.VISIBLE);

        String url = adContent.getCallToAction();
        String callToAction = adContent.getCallToAction();
        String description = adContent.getDescription();
        String title = adContent.getTitle();
        ImageView coverImageView = (ImageView) adView.findViewById(R.id.shortcut_holder_icon_imageview);
        TextView titleView = (TextView) adView.findViewById(R.id.shortcut_holder_title_textview);
        TextView descriptionTextView = (TextView) adView.findViewById(R.id.shortcut_holder_subtitle_textview);
        TextView actionTextView = (TextView) adView.findViewById(R.id.shortcut_holder_click_textview);
        TextView adTextView = (TextView) adView.findViewById(R.id.shortcut_holder_ad_textview);
        adTextView.setText(getString(R.string.sponsor_title));
        // The text fields are filled and the view is registered only when both strings are
        // non-empty. Otherwise the block stays visible with only the sponsor label set.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(callToAction)) {
            actionTextView.setText(callToAction);
            descriptionTextView.setText(description);
            titleView.setText(title);
            adContent.loadCoverImage(getActivity(), coverImageView);
            adView.setVisibility(View.VISIBLE);
            if (adLoader != null) {
                // Hands adView to the loader; this is skipped if the loader was never created.
                adLoader.registerView(adView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the layout id for the base class before its onCreateView runs.
        layoutId = R.layout.fragment_app_grid;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (adLoader != null) {
            adLoader.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches adView from its parent before the base class tears down the view hierarchy.
        removeAdView();
        super.onDestroyView();
    }

    private void removeAdView() {
        if (adView.getParent() != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
        }
    }

}
