/*
 * Runs the browser's main screen on top of BrowserActivity's tab and page handling. The screen has
 * a home layout with a two-page pager, a news list, a video pager, a bottom toolbar with a pop-up
 * panel, search views, and a lucky-wheel ad card. onCreate sets things up in a fixed order: the
 * wake lock and network receiver, then initData (pending URL, startup requests, push service),
 * then initViews, bindListeners and the brightness restore. Network replies go to callback objects
 * that are handed this activity; package-private methods such as showNewsList, refreshNewsFooter
 * and applyVideoClassifications then update the views from fresh or cached data. The back key and
 * toolbar clicks share a priority order that closes overlays before navigating, and onDestroy runs
 * the exit cleanups that preferences ask for.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.curelibrary.widget.DotsTextView;
import com.astuetz.PagerSlidingTabStrip;
import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.TabController.TabItem;
import com.norvalin.extbrowser.gplayone.adapters.NewsListAdapter;
import com.norvalin.extbrowser.gplayone.adapters.TagFragmentPagerAdapter;
import com.norvalin.extbrowser.gplayone.adapters.VideoPagerAdapter;
import com.norvalin.extbrowser.gplayone.callback.BrowserViewCallback;
import com.norvalin.extbrowser.gplayone.config.AppConfig;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.config.ChannelManager;
import com.norvalin.extbrowser.gplayone.config.SpecialUrlManager;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoClassificationData;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.dialog.SingleChoiceDialog;
import com.norvalin.extbrowser.gplayone.download.DownloadManager;
import com.norvalin.extbrowser.gplayone.fragments.AppGridFragment;
import com.norvalin.extbrowser.gplayone.fragments.MainLeftFragment;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.helper.FileUriUtils;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.providers.HistoryStore;
import com.norvalin.extbrowser.gplayone.receiver.NetworkChangeReceiver;
import com.norvalin.extbrowser.gplayone.service.PushService;
import com.norvalin.extbrowser.gplayone.task.ReportTask;
import com.norvalin.extbrowser.gplayone.utils.AppChannel;
import com.norvalin.extbrowser.gplayone.widget.BaseViewPager;
import com.norvalin.extbrowser.gplayone.widget.DecoratorViewPager;
import com.norvalin.extbrowser.gplayone.widget.HomeMoreListView;
import com.norvalin.extbrowser.gplayone.widget.LuckyPanView;
import com.norvalin.extbrowser.gplayone.widget.MainSearchView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as its own click listener for the toolbar and panel buttons. It is also the browser view
 * callback that shows and hides the home, news and video pages, and the native ad listener that
 * fills the lucky-wheel ad card.
 */
public class MainActivity extends BrowserActivity implements View.OnClickListener, BrowserViewCallback,
        com.dorlelor.adsdk.listener.NativeAdListener {


    /**
     * Set in onCreate to the newest instance, so other code can reach the running activity through
     * a static field.
     */
    public static MainActivity instance;
    /**
     * Single-Uri file chooser callback, answered and cleared when a result for request code 10001
     * arrives.
     */
    private static ValueCallback<Uri> uploadMessage = null;
    /**
     * Uri-array file chooser callback set through setUploadCallback, answered and cleared for
     * request code 10002.
     */
    private static ValueCallback<Uri[]> uploadMessageLollipop = null;
    /**
     * Read and reset in onResume; when true, the current home fragment is reloaded once.
     */
    public static boolean needsReload = false;
    public static boolean isEnableTouch = true;
    /**
     * Path of a pending camera capture, used in onActivityResult when the result carries no
     * intent; cleared after each delivered upload.
     */
    private static String cameraImagePath = null;
    /**
     * Static so unregisterSystemDialogReceiver can find the receiver that
     * registerSystemDialogReceiver made; it is null while nothing is registered.
     */
    private static CloseDialogsReceiver closeDialogsReceiver = null;
    public Handler uiHandler = new MainMessageHandler(this);
    public FrameLayout touchOverlay;
    SearchView searchView;
    SharedPreferences.Editor prefsEditor;
    SeekBar brightnessSeekBar;
    CheckBox autoBrightnessCheckBox;
    TextView emptyNewsText;
    HomeMoreListView newsListView;
    NewsListAdapter newsAdapter;
    List<VideoClassificationData.ResultBean> videoClassifications;
    View adCardView;
    DotsTextView footerDots;
    public DecoratorViewPager mainPager;
    public TagFragmentPagerAdapter mainPagerAdapter;
    public LazyLoader secondPageLoader;

    private Button downloadButton;
    private Button cropButton;
    private Button settingsButton;
    private Button exitButton;
    private PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;
    private RelativeLayout topBarLayout;
    private MainSearchView mainSearchView;
    private com.norvalin.extbrowser.gplayone.ui.LocationBar locationBar;
    private Intent launchIntent;
    private com.dorlelor.adsdk.adapter2.AdLoader adManager;
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout emptyNewsLayout;
    private View newsFooterView;
    private RelativeLayout newsLayout;
    private TextView footerText;
    private DotsTextView loadingDots;
    private RelativeLayout videoLayout;
    private PagerSlidingTabStrip videoTabStrip;
    private BaseViewPager videoPager;
    private VideoPagerAdapter videoPagerAdapter;
    private ArrayList<String> videoTitles;
    private List<String> videoKinds;
    private ImageView loadingImage;
    private ImageView luckyImage;
    private LuckyPanView luckyPanView;
    private RelativeLayout adLayout;
    private RelativeLayout homeLayout;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton homeButton;
    private FrameLayout tabSwitchLayout;
    private TextView tabCountText;
    private TabSelector tabSelector;
    private ImageButton toolbarToggleButton;
    private View bottomBarView;
    private View bottomPanelView;
    private View slidingPanelView;
    private Button bookmarkButton;
    private Button addBookmarkButton;
    private Button incognitoButton;
    private Button shareButton;
    /**
     * Set by onKeyDown and consumed by onKeyUp, so a key-up counts only when this activity also
     * saw the matching key-down.
     */
    private boolean keyDownPending = false;
    /**
     * System brightness scaled to 0..1 in restoreBrightness; it is the fallback when no app
     * brightness is stored.
     */
    float screenBrightness = 0;
    /**
     * One worker thread, so report tasks from executeReport run one at a time in the order they
     * were submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * When true, showSearchEngineChoice, setSearchVisible and applySearchFocus return at once
     * without changing anything.
     */
    private boolean searchLocked = false;
    /**
     * Removed from uiHandler in onDestroy, so a posted runnable cannot run after the activity is
     * gone.
     */
    private Runnable pendingCallback = null;
    int selectedIndex = 0;
    private final byte[] lock = new byte[1];
    /**
     * Guards requestNews so that only one news request is sent while it stays true.
     */
    boolean newsRequested = false;
    /**
     * True between showNewsPage and hideNewsAndVideo.
     */
    boolean newsVisible = false;
    boolean lastItemVisible = false;
    /**
     * True between showVideoPage and hideNewsAndVideo; applyVideoClassifications and the loading
     * animation check it, so replies that arrive while the video page is hidden do not build the
     * pager.
     */
    private boolean videoVisible = false;

    /**
     * Called from onResume and paired with unregisterSystemDialogReceiver in onPause, so the
     * close-system-dialogs receiver is registered only while the activity is in the foreground.
     */
    private void registerSystemDialogReceiver(Context context) {
        closeDialogsReceiver = new CloseDialogsReceiver(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeDialogsReceiver, intentFilter);
    }

    /**
     * Finds the overlay frame and gives it a ConsumeTouchListener bound to this activity.
     */
    private void initTouchOverlay() {
        touchOverlay = (FrameLayout) findViewById(R.id.touch_overlay);
        touchOverlay.setOnTouchListener(new ConsumeTouchListener(this));
    }

    /**
     * Counts the pager as hidden only when it is GONE; INVISIBLE still counts as shown.
     * Back-button enabling, toolbar back and the back key all depend on this test.
     */
    private boolean isMainPagerHidden() {
        return mainPager.getVisibility() == View.GONE;
    }

    /**
     * Shows the last news reply stored under "news_data" without waiting for the network. An empty
     * cache, a parse error (logged and swallowed) or a reply with a null result leaves the list as
     * it is. An empty result list still reaches showNewsList, which then shows the no-content
     * hint.
     */
    private void loadCachedNews() {
        PrefsManager preferences = PrefsManager.getInstance(context);
        String newsCache = preferences.getPreferences().getString("news_data", "");
        NewsData newsData = null;
        if (!TextUtils.isEmpty(newsCache)) {
            try {
                newsData = JsonParser.getInstance().fromJson(newsCache, NewsData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newsData != null && newsData.result != null) {
            showNewsList(newsData.result);
        }
    }

    private void bindNewsListeners() {
        loadingDots.setOnClickListener(new NewsRetryClickListener(this));
        newsListView.setOnItemClickListener(new NewsItemClickListener(this));
        newsListView.setOnScrollListener(new MainListScrollListener(this));
        newsFooterView.setOnClickListener(new NewsFooterClickListener(this));
    }

    /**
     * Picks the footer text by comparing the adapter's row count with its news count: when they
     * are equal it shows the back-up text and stops the dots, otherwise the view-more text.
     * appendNews(null) runs after the text is chosen, so the comparison uses the counts from
     * before that call.
     */
    final void refreshNewsFooter() {
        if (newsAdapter.getCount() == newsAdapter.getNewsCount()) {
            footerText.setText(getResources().getString(R.string.downloadManager_download_backUp));
            stopLoadingDots();
        } else {
            footerText.setText(getResources().getString(R.string.downloadManager_download_viewMore));
        }
        newsAdapter.appendNews(null);
    }

    /**
     * newsRequested is set before the request goes out, so repeated scroll or click triggers send
     * nothing until the flag is cleared. With an empty adapter the loading text goes into the
     * empty-state hint with animated dots; with rows already shown, only the footer text changes.
     */
    final void requestNews() {
        if (!newsRequested) {
            newsRequested = true;
            if (newsAdapter.getCount() == 0) {
                emptyNewsText.setText(getResources().getString(R.string.new_loading));
                // These dots are the ones stopLoadingDots stops when the list is complete.
                loadingDots.start();
            } else {
                footerText.setText(getResources().getString(R.string.new_loading));
            }
            Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
            RequestManager.getInstance(context).getRequest(context, ApiUrls.newsUrl, params, new NewsResponseCallback(this));
        }
    }

    /**
     * Checks each dots view before stopping it, so it can be called when neither is animating.
     */
    final void stopLoadingDots() {
        if (footerDots.isPlaying()) {
            footerDots.stop();
        }
        if (loadingDots.isPlaying()) {
            loadingDots.stop();
        }
    }

    /**
     * The footer is inflated with no parent; showNewsPage adds it to the list the first time the
     * news page is shown.
     */
    private void initNewsViews() {
        newsLayout = (RelativeLayout) findViewById(R.id.news_layout);
        emptyNewsLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyNewsText = (TextView) findViewById(R.id.news_empty_hint);
        newsListView = (HomeMoreListView) findViewById(R.id.list_news);
        newsFooterView = View.inflate(context, R.layout.view_news_footer, null);
        footerText = (TextView) newsFooterView.findViewById(R.id.txt_news_state);
        footerDots = (DotsTextView) newsFooterView.findViewById(R.id.dots);
        loadingDots = (DotsTextView) findViewById(R.id.dots_loading);
    }

    /**
     * The three lists are created before the request is sent, so the reply has lists to fill. The
     * request goes out at startup even while the video page is hidden.
     */
    private void initVideoViews() {
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoTabStrip = (PagerSlidingTabStrip) findViewById(R.id.video_tabs);
        videoPager = (BaseViewPager) findViewById(R.id.vp_video);
        loadingImage = (ImageView) findViewById(R.id.video_loading_image);
        videoTitles = new ArrayList<>();
        videoKinds = new ArrayList<>();
        videoClassifications = new ArrayList<>();
        requestVideoClassifications();
    }

    /**
     * The request is always sent, but the loading animation starts only while the video page is
     * visible. The loading image's drawable must be an AnimationDrawable or the cast throws.
     */
    private void requestVideoClassifications() {
        if (videoVisible) {
            loadingImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingImage.getDrawable()).start();
        }
        Map<String, String> map = StatsParams.getInstance().getDeviceInfo();
        RequestManager.getInstance(context).getRequest(context, ApiUrls.youtubeAllUrl, map, new VideoClassificationCallback(this));
    }

    /**
     * Builds the video pager at most once per entry. It needs the page visible, a non-empty
     * classification list and the pager's enter flag clear, and it sets that flag first so a
     * repeat call does nothing. Each classification adds an empty title and its kind, in list
     * order: three classifications give three empty titles and three kinds.
     */
    final void applyVideoClassifications() {
        if (videoVisible && videoClassifications != null && videoClassifications.size() > 0 && !videoPager.getIsEnter()) {
            videoPager.setIsEnter(true);
            videoTitles.clear();
            videoKinds.clear();
            for (int i = 0; i < videoClassifications.size(); i++) {
                videoTitles.add("");
                videoKinds.add(videoClassifications.get(i).getKind());
            }
            videoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), videoTitles, videoKinds, videoClassifications);
            videoPager.setAdapter(videoPagerAdapter);
            // A 4 dp margin is converted to pixels with the screen density: 4 px at density 1, 12
            // px at density 3.
            int mPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            videoPager.setPageMargin(mPageMargin);
            videoTabStrip.setViewPager(videoPager);
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the in-memory classifications with the copy cached under
     * "video_classification_data" and applies them. A missing or unparsable cache is skipped after
     * the error is logged, and a cached reply with no entries keeps the current list.
     */
    final void loadCachedVideos() {
        PrefsManager preferences = PrefsManager.getInstance(context);
        String videoCache = preferences.getPreferences().getString("video_classification_data", "");
        VideoClassificationData videoClassification = null;
        if (!TextUtils.isEmpty(videoCache)) {
            try {
                videoClassification = JsonParser.getInstance().fromJson(videoCache, VideoClassificationData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoClassification != null && videoClassification.getResult().size() != 0) {
            // The list is cleared and refilled in place rather than replaced, because the same
            // list object is passed to VideoPagerAdapter.
            videoClassifications.clear();
            videoClassifications.addAll(videoClassification.getResult());
            applyVideoClassifications();
        }
    }

    /**
     * Called before the home address is loaded, from the home button and from goHome; it only
     * calls the adapter's findCurrentFragment.
     */
    private void resetMainPager() {
        mainPagerAdapter.findCurrentFragment();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so this receiver lives as long as the
     * activity, unlike the dialog receiver.
     */
    private void registerNetworkReceiver() {

        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * Shows a long toast when the launch intent carries the boolean extra "crash" set to true.
     */
    private void checkCrashFlag() {
        if (getIntent().getBooleanExtra("crash", false)) {
            Toast.makeText(this, getString(R.string.hint_crash), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the current system brightness mode under "screen_bright_mode". onCreate calls it
     * after restoreBrightness has applied the app's own level.
     */
    private void saveBrightnessMode() {
        int brightness_mode = CommonUtils.getBrightnessMode(context);
        prefsEditor.putInt("screen_bright_mode", brightness_mode);
        prefsEditor.apply();
    }

    /**
     * Reads the system brightness on a 0–255 scale and divides by 255: 128 becomes about 0.502.
     * That value is used only when "set_app_brightness" is not stored. The seek bar shows the
     * chosen level as a percentage, so 0.502 gives progress 50.
     */
    private void restoreBrightness() {
        screenBrightness = (float) CommonUtils.getScreenBrightness(context) / 255;
        float savedBrightness = PrefsManager.getInstance(MainActivity.this).getPreferences().getFloat("set_app_brightness", screenBrightness);
        // The auto flag defaults to true. When it is set, the seek bar is disabled and
        // setBrightness receives -1 instead of a level.
        if (PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("set_app_brightness_status", true)) {
            autoBrightnessCheckBox.setChecked(true);
            autoBrightnessCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.tools_selected));
            brightnessSeekBar.setProgress((int) (savedBrightness * 100));
            brightnessSeekBar.setEnabled(false);
            CommonUtils.setBrightness(context, -1);
        } else {
            autoBrightnessCheckBox.setChecked(false);
            autoBrightnessCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.tools_unselected));
            brightnessSeekBar.setProgress((int) (savedBrightness * 100));
            brightnessSeekBar.setEnabled(true);
            // A manual level is raised to at least 0.1 before it is applied, so 0.05 becomes 0.1.
            // The seek bar has already been set from the unclamped value.
            if (savedBrightness <= .1) {
                savedBrightness = .1f;
            }
            CommonUtils.setBrightness(context, savedBrightness);
        }
    }

    /**
     * prefsEditor is fetched first because saveBrightnessMode, setNoTraceMode and onClick write
     * through it. The intent's data string becomes the pending URL, and handlePushUrl, which runs
     * next, replaces it with a push URL when one is present. handlePushUrl reads launchIntent, so
     * onCreate must set that field before this method runs.
     */
    private void initData() {
        prefsEditor = PrefsManager.getInstance(MainActivity.this).getEditor();
        Intent intent = getIntent();
        if (intent != null) {
            setPendingUrl(intent.getDataString());
        }
        handlePushUrl(true);
        requestAppConfig();
        reportSession();
        requestStartupConfig();
        reportVersion();
        startPushService();
        DownloadManager.getInstance(MainActivity.this).setContext(MainActivity.this);
        ChannelManager.getInstance().init(MainActivity.this);
        AppConfig.getInstance(MainActivity.this).setSavedVersion(CommonUtils.getVersionName(MainActivity.this));
    }

    /**
     * Checks by the service's full class name as a string, so renaming or moving PushService also
     * requires changing this string.
     */
    private void startPushService() {
        if (!CommonUtils.isServiceRunning(MainActivity.this, "com.norvalin.extbrowser.gplayone.service.PushService")) {
            PushService.start(MainActivity.this);
        }
    }

    private void requestStartupConfig() {
        // Runs only on a launch after the first one, and only while ChannelManager still needs an
        // activation time.
        if (!PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("app_first_start", true)
                && ChannelManager.getInstance(MainActivity.this).needsActivateTime()) {
            Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
            RequestManager.getInstance(this).getRequest(MainActivity.this, ApiUrls.localTimeUrl, params, new ActivateTimeCallback(this));
        }
    }

    /**
     * Posts the stats data with no callback, so the reply is ignored.
     */
    private void reportSession() {
        Map<String, String> params = StatsParams.getInstance().buildStatsData(ApiUrls.basePath, "", "");
        RequestManager.getInstance(this).postRequest(ApiUrls.statsActiveUrl, params, null);
    }

    /**
     * A GET with no parameters and no callback; nothing here reads the reply.
     */
    private void requestAppConfig() {
        RequestManager.getInstance(this).getRequest(MainActivity.this, ApiUrls.statsHomeUrl, null, null);
    }

    /**
     * "app_first_start" defaults to true and is set to false only in onDestroy. So the version
     * check is skipped for the whole first run and starts from the second launch. The device info
     * map gets the version code and package name added before the request.
     */
    private void reportVersion() {
        if (!PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("app_first_start", true)) {
            Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
            params.put("VersionID", String.valueOf(CommonUtils.getVersionCode(this)));
            params.put("pkgName", getPackageName());
            RequestManager.getInstance(this).getRequest(MainActivity.this, ApiUrls.updateApkUrl, params, new UpdateCheckCallback(this));
        }
    }

    /**
     * The order matters. The search views, pager and toolbar must exist before the news and video
     * views, and initVideoViews already sends its request. bottomPanelView must be found before
     * bindListeners and hasViewWithId use it, and initTabs in BrowserActivity runs last, after all
     * views exist.
     */
    private void initViews() {
        initTouchOverlay();
        initSearchViews();
        homeLayout = (RelativeLayout) findViewById(R.id.home_layout);
        initMainPager();
        initToolbarViews();
        initNewsViews();
        initVideoViews();
        initLuckyPan();
        initBottomButtons();
        bottomPanelView = findViewById(R.id.bottom_panel);
        // bottomBarView and slidingPanelView (in initBottomButtons) are both found by the id
        // toolbar_layout, so they refer to the same view.
        bottomBarView = findViewById(R.id.toolbar_layout);
        brightnessSeekBar = (SeekBar) findViewById(R.id.brightness_seekBar);
        autoBrightnessCheckBox = (CheckBox) findViewById(R.id.brightness_auto_checkBox);
        // The ad card starts hidden; only onAdLoaded shows it, and most other paths hide it again.
        adCardView = findViewById(R.id.card_view);
        adCardView.setVisibility(View.GONE);
        initTabs();
    }

    /**
     * The wheel, its image and the ad layout all start hidden. The ad layout gets its own click
     * listener, so clicks on it do not reach views behind it.
     */
    private void initLuckyPan() {
        adLayout = (RelativeLayout) findViewById(R.id.dialog_pic_layout);
        luckyPanView = (LuckyPanView) findViewById(R.id.lp_prize_circle);
        luckyImage = (ImageView) findViewById(R.id.iv_lucky);
        luckyPanView.setVisibility(View.GONE);
        luckyImage.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        adLayout.setOnClickListener(new EmptyClickListener(this));
    }

    private void initBottomButtons() {
        bookmarkButton = (Button) findViewById(R.id.button_bookmarks);
        addBookmarkButton = (Button) findViewById(R.id.button_addBookmark);
        incognitoButton = (Button) findViewById(R.id.button_incognitoMode);
        // The incognito icon is chosen from the stored "is_incognito_mode" flag, so it matches the
        // saved state after a restart.
        if (PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("is_incognito_mode", false)) {
            Drawable changeIcon = getResources().getDrawable(R.drawable.dynamic_toolbar_incognito_active);
            incognitoButton.setCompoundDrawablesWithIntrinsicBounds(null, changeIcon, null, null);
        } else {
            Drawable changeIcon = getResources().getDrawable(R.drawable.dynamic_toolbar_incognito);
            incognitoButton.setCompoundDrawablesWithIntrinsicBounds(null, changeIcon, null, null);
        }
        shareButton = (Button) findViewById(R.id.button_share);
        downloadButton = (Button) findViewById(R.id.button_download);
        cropButton = (Button) findViewById(R.id.button_crop);
        settingsButton = (Button) findViewById(R.id.button_settings);
        exitButton = (Button) findViewById(R.id.button_exit);
        slidingPanelView = findViewById(R.id.toolbar_layout);
    }

    private void initSearchViews() {
        topBarLayout = (RelativeLayout) findViewById(R.id.search_container);
        mainSearchView = (MainSearchView) findViewById(R.id.main_search_view);
        locationBar = (LocationBar) findViewById(R.id.locationBar);
        searchView = (SearchView) findViewById(R.id.mSearch_btn_box);
        searchView.setOnClickListener(this);
        // Binds the location bar to the browser callback as soon as the views are found, before
        // any tab exists.
        locationBar.bindBrowserCallback();
    }

    /**
     * The pager holds two fragments, MainLeftFragment then AppGridFragment, and starts on the
     * first. An off-screen limit of 2 keeps both alive while the other page is shown.
     */
    private void initMainPager() {
        mainPager = (DecoratorViewPager) findViewById(R.id.pager_main);
        mainPagerAdapter = new TagFragmentPagerAdapter(getSupportFragmentManager(), MainLeftFragment.class, AppGridFragment.class);
        mainPager.setAdapter(mainPagerAdapter);
        mainPager.setOffscreenPageLimit(2);
        mainPager.setCurrentItem(0);
        mainPager.setOnPageChangeListener(new FirstPageSelectListener(this));
    }

    /**
     * Detaches the ad card from its parent during onDestroy; a card that is already detached is
     * left alone.
     */
    private void removeAdView() {
        if (adCardView.getParent() != null) {
            ViewGroup vg = (ViewGroup) adCardView.getParent();
            if (vg != null) {
                vg.removeView(adCardView);
            }
        }
    }

    private void initToolbarViews() {
        tabSwitchLayout = (FrameLayout) findViewById(R.id.button_tabs);
        tabCountText = (TextView) findViewById(R.id.tabs_count);
        tabSelector = (TabSelector) findViewById(R.id.tab_selector);
        backButton = (ImageButton) findViewById(R.id.button_back);
        homeButton = (ImageButton) findViewById(R.id.button_home);
        forwardButton = (ImageButton) findViewById(R.id.button_forward);
        toolbarToggleButton = (ImageButton) findViewById(R.id.button_toolbar);
    }

    /**
     * Must run after initViews, because every view used here is found there. pager_container's id
     * matches no case in onClick, so a click there only runs the steps at the top of onClick:
     * hiding the ad card, tab selector or bottom panel.
     */
    private void bindListeners() {
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        autoBrightnessCheckBox.setOnCheckedChangeListener(new BrightnessModeCheckListener(this));
        tabSwitchLayout.setOnClickListener(this);
        toolbarToggleButton.setOnClickListener(this);
        slidingPanelView.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        addBookmarkButton.setOnClickListener(this);
        incognitoButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        findViewById(R.id.pager_container).setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        bindNewsListeners();
    }

    /**
     * The panel counts as open only when VISIBLE; onClick and the back key use this test to close
     * it first.
     */
    boolean isBottomPanelVisible() {
        return bottomPanelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the panel and the toolbar layout together; hideBottomPanel hides both, so they always
     * change as a pair.
     */
    private void showBottomPanel() {
        bottomPanelView.setVisibility(View.VISIBLE);
        bottomBarView.setVisibility(View.VISIBLE);
    }

    void hideBottomPanel() {
        bottomPanelView.setVisibility(View.GONE);
        bottomBarView.setVisibility(View.GONE);
    }

    /**
     * Safe to call twice: an unregister error is swallowed and the static field is set to null, so
     * a second call finds nothing to do.
     */
    private void unregisterSystemDialogReceiver(Context context) {
        if (closeDialogsReceiver != null) {
            try {
                context.unregisterReceiver(closeDialogsReceiver);
            } catch (Exception e) {
                // Ignore exception if receiver is not registered.
            }
            closeDialogsReceiver = null;
        }
    }

    /**
     * A null or empty list shows the no-content hint and hides the list. Otherwise the adapter
     * gets the new rows, and the footer shows the back-up text when the row count equals the news
     * count, or the view-more text when it does not.
     */
    void showNewsList(List<NewsData.NewsBean> newsBeans) {
        if (newsBeans != null && newsBeans.size() != 0) {
            newsListView.setVisibility(View.VISIBLE);
            emptyNewsLayout.setVisibility(View.GONE);
            newsAdapter.setNews(newsBeans);
            if (newsAdapter.getCount() == newsAdapter.getNewsCount()) {
                footerText.setText(getResources().getString(R.string.downloadManager_download_backUp));
            } else {
                footerText.setText(getResources().getString(R.string.downloadManager_download_viewMore));
            }
        } else {
            emptyNewsText.setText(getResources().getString(R.string.content_none));
            emptyNewsLayout.setVisibility(View.VISIBLE);
            newsListView.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the bottom panel's view tree, the panel included, so it is true exactly when the
     * clicked view belongs to the panel.
     */
    private boolean hasViewWithId(int id) {
        return bottomPanelView.findViewById(id) != null;
    }

    /**
     * Drops the first and last characters of the value before sending it, so a value of "[abc]" is
     * sent as "abc". The value must be at least two characters long. The reply goes to
     * CommendSwitchCallback.
     */
    void reportFirstTime(String firstTime) {
        Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
        params.put("firstTime", firstTime.substring(1, firstTime.length() - 1));
        RequestManager.getInstance(this).getRequest(MainActivity.this, ApiUrls.googleSwitchUrl, params, new CommendSwitchCallback(this));
    }

    /**
     * At creation the push URL is only stored as the pending URL. From a new intent it is also
     * loaded at once, unless the restore dialog has yet to make the tabs.
     */
    private void handlePushUrl(boolean onCreate) {
        Bundle extras = launchIntent.getExtras();
        if (extras != null) {
            String pushUrl = extras.getString("push_url");
            if (!TextUtils.isEmpty(pushUrl)) {
                setPendingUrl(pushUrl);
                if (!onCreate && getCurrentTab() != null) {
                    loadStartPage();
                }
            }
        }
    }

    @Override
    public void updateNavButtons() {
        if (canGoBack() || isMainPagerHidden()) {
            backButton.setEnabled(true);
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.bottom_back_enabled));
        } else {
            backButton.setEnabled(false);
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.bottom_back_disabled));
        }
        if (canGoForward()) {
            forwardButton.setEnabled(true);
            forwardButton.setImageDrawable(getResources().getDrawable(R.drawable.bottom_forward_enabled));
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setImageDrawable(getResources().getDrawable(R.drawable.bottom_forward_disabled));
        }
    }

    @Override
    public void showHomeLayout() {
        homeLayout.setVisibility(View.VISIBLE);
        if (isMainPagerHidden()) {
            mainPager.setVisibility(View.VISIBLE);
            updateNavButtons();
        }
    }

    @Override
    public void hideHomeLayout() {
        homeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchBar() {
        showTopBar();
        hideMainSearchView();
        locationBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchBar() {
        hideTopBar();
        showMainSearchView();
        locationBar.setVisibility(View.GONE);
    }

    @Override
    public void showNewsPage() {
        newsVisible = true;
        newsLayout.setVisibility(View.VISIBLE);
        emptyNewsLayout.setVisibility(View.GONE);
        newsListView.setVisibility(View.VISIBLE);
        if (newsListView.getFooterViewsCount() == 0) {
            newsListView.addFooterView(newsFooterView, null, false);
        }
        if (newsListView.getCurrentSelectPositon() == -1) {
            newsListView.setCurrentSelectPositon(0);
            newsAdapter = new NewsListAdapter(context);
            newsListView.setAdapter(newsAdapter);
            loadCachedNews();
        } else {
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVideoPage() {
        videoVisible = true;
        videoLayout.setVisibility(View.VISIBLE);
        if (videoClassifications != null && videoClassifications.size() > 0 && !videoPager.getIsEnter()) {

            videoPager.setIsEnter(true);

            videoTitles.clear();
            videoKinds.clear();
            for (int i = 0; i < videoClassifications.size(); i++) {
                videoTitles.add("");
                videoKinds.add(videoClassifications.get(i).getKind());
            }

            videoPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), videoTitles, videoKinds, videoClassifications);
            videoPager.setAdapter(videoPagerAdapter);

            int mPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            videoPager.setPageMargin(mPageMargin);
            videoTabStrip.setViewPager(videoPager);

        } else {
            requestVideoClassifications();
        }
    }

    @Override
    public void hideNewsAndVideo() {
        newsVisible = false;
        videoVisible = false;
        newsLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public boolean isHomeShown() {
        return homeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * When home is already shown, it only refreshes the navigation buttons if the pager is not
     * visible. Otherwise it loads "about:home". In both cases the pager then returns to its first
     * page.
     */
    public void goHome() {
        if (isHomeShown()) {
            if (mainPager.getVisibility() != View.VISIBLE) {
                updateNavButtons();
            }
        } else {
            resetMainPager();
            loadUrl("about:home");

        }
        resetMainPageToFirst();
    }

    /**
     * Changes the page only when the pager is visible and not already on page 0.
     */
    public void resetMainPageToFirst() {
        if (mainPager.getVisibility() == View.VISIBLE && mainPager.getCurrentItem() != 0) {
            mainPager.setCurrentItem(0);
        }
    }

    @Override
    public void refreshLocationBar() {
        locationBar.resetLoading();
    }

    /**
     * The dialog is centered, and MainItemSelectedListener receives the engine the user picks.
     */
    public void showSearchEngineChoice() {
        if (searchLocked) {
            return;
        }
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setItemSelectedListener(new MainItemSelectedListener(this));
        dialog.show();
    }

    public ValueCallback<Uri[]> getUploadMessageLollipop() {
        return uploadMessageLollipop;
    }

    public boolean isSearchLocked() {
        return searchLocked;
    }

    /**
     * Both buttons receive the same quit flag: confirmExit passes false, and showCleanConfirm
     * passes whatever its caller gives. The positive button uses ExitDialogClickListener, and the
     * negative button uses ClearDownloadsDialogClickListener.
     */
    public CustomDialog.Builder createConfirmDialog(String message, final boolean quit) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.app_hint));
        builder.setPositiveButton(getResources().getString(R.string.dialog_notrace_clean), new ExitDialogClickListener(this, quit));
        builder.setNegativeButton(getResources().getString(R.string.dialog_notrace_no), new ClearDownloadsDialogClickListener(this, quit));
        return builder;
    }

    /**
     * 1 selects the Yahoo icon, 2 the Bing icon, and 0 or any other value the Google icon, so 5
     * shows Google. The icon is set on the location bar, the search view and the current home
     * fragment if there is one, and an analytics event records the choice. Nothing happens, not
     * even the event, when either icon view is missing.
     */
    public void setSearchEngine(int searchEngine) {
        if (locationBar.navIcon == null || searchView.menuButton == null) {
            return;
        }

        switch (searchEngine) {
            case 1:
                locationBar.navIcon.setImageResource(R.drawable.yahoo_icon);
                searchView.menuButton.setImageResource(R.drawable.yahoo_icon);
                if (mainPagerAdapter.findCurrentFragment() != null) {
                    mainPagerAdapter.findCurrentFragment().setIconResource(R.drawable.yahoo_icon);
                }
                TCAgent.onEvent(context, "Search_Engines_times_Yahoo");
                break;
            case 2:
                locationBar.navIcon.setImageResource(R.drawable.bing_icon);
                searchView.menuButton.setImageResource(R.drawable.bing_icon);
                if (mainPagerAdapter.findCurrentFragment() != null) {
                    mainPagerAdapter.findCurrentFragment().setIconResource(R.drawable.bing_icon);
                }
                TCAgent.onEvent(context, "Search_Engines_times_Bing");
                break;
            case 0:
            default:
                locationBar.navIcon.setImageResource(R.drawable.google_icon);
                searchView.menuButton.setImageResource(R.drawable.google_icon);
                if (mainPagerAdapter.findCurrentFragment() != null) {
                    mainPagerAdapter.findCurrentFragment().setIconResource(R.drawable.google_icon);
                }
                TCAgent.onEvent(context, "Search_Engines_times_Google");
                break;
        }

    }

    /**
     * The stored callback is answered in onActivityResult for request code 10002.
     */
    public void setUploadCallback(ValueCallback<Uri[]> filePathCallback) {
        uploadMessageLollipop = filePathCallback;
    }

    @Override
    public void openPage(String title, String url) {
        locationBar.setTitle(title, url);
    }

    /**
     * Each report runs on the single worker thread, off the UI thread.
     */
    public void executeReport(String text, String url, int type) {
        executor.execute(new ReportTask(context, text, url, type));
    }

    /**
     * Showing the search view posts MostVisitedRunnable, so it runs after the view's pending
     * layout work. Hiding it also closes the bottom panel.
     */
    public void setSearchVisible(boolean visible, String curText, boolean animate) {
        if (searchLocked) {
            return;
        }
        if (visible) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setSearchText(true, curText, animate);
            searchView.post(new MostVisitedRunnable(this));
        } else {
            hideBottomPanel();
            searchView.setVisibility(View.GONE);
            searchView.setSearchText(false, curText, animate);
        }
    }

    /**
     * Empty input is ignored. Input that counts as a search query is either a special URL, which
     * loads the "PREFERENCES_GENERAL_HOMEPAGE" preference (defaulting to the channel value), or is
     * turned into a search-engine URL. Anything else is loaded as given.
     */
    public void loadUrlOrSearch(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (UrlUtils.isSearchQuery(url)) {
                if (SpecialUrlManager.getInstance().isSpecialUrl(url)) {
                    loadUrl(PrefsManager.getInstance(MainActivity.this).getPreferences().getString("PREFERENCES_GENERAL_HOMEPAGE", AppChannel.getChannel()));
                    return;
                }
                url = UrlUtils.buildSearchUrl(MainActivity.this, url);
            }
            loadUrl(url);
        }
    }

    public void setCameraPath(String cameraPath) {
        cameraImagePath = cameraPath;
    }

    /**
     * The lock is acquired without a timeout, so each acquire needs a later call with false. A
     * release happens only while the lock is held, because releasing an unheld wake lock throws.
     * Nothing happens before onCreate has created the lock.
     */
    public void setWakeLockHeld(boolean held) {
        if (wakeLock != null) {
            if (held) {
                wakeLock.acquire();
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * commit writes the flag synchronously before the current web view is switched. A current tab
     * must exist, because its web view is used directly.
     */
    public void setNoTraceMode(boolean isNoTraceMode) {
        prefsEditor.putBoolean("general_notrace", isNoTraceMode);
        prefsEditor.commit();

        getCurrentWebView().setNoTraceMode(isNoTraceMode);
    }

    protected void showCleanConfirm(boolean quit) {
        CustomDialog.Builder builder = createConfirmDialog(getResources().getString(R.string.no_trace_hint), quit);
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads the stored "set_String_thening_Search" flag, default false. The animated path passes
     * it to showShortcut with the drawer contact size as a distance; the other path only updates
     * shortcut visibility.
     */
    public void applySearchFocus(boolean animated) {
        if (searchLocked) {
            return;
        }

        boolean isHistroyClosed = PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("set_String_thening_Search", false);
        if (animated) {
            searchView.showShortcut(Boolean.valueOf(isHistroyClosed), (int) getResources().getDimension(R.dimen.drawer_contact_size));
        } else {
            searchView.updateShortcutVisibility(Boolean.valueOf(isHistroyClosed));
        }
    }

    @Override
    protected void prepareForLoad() {
        newsListView.setCurrentSelectPositon(-1);
        videoPager.setIsEnter(false);
    }

    public LuckyPanView getLuckyPanView() {
        return luckyPanView;
    }

    public ImageView getLuckyImage() {
        return luckyImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that are not OK return early, except for the two upload request codes. So a
        // cancelled picker still answers the page's callback and frees it for the next chooser.
        if (resultCode != RESULT_OK && requestCode != 10001 && requestCode != 10002) {
            return;
        }
        switch (requestCode) {
            case 10001:
                if (uploadMessage != null) {
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    // A finished camera capture returns no intent, so the stored capture path is
                    // used as the file instead.
                    if (!TextUtils.isEmpty(cameraImagePath) && intent == null && resultCode == RESULT_OK) {
                        result = FileUriUtils.fromFile(this, new File(cameraImagePath));
                    }
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                    cameraImagePath = null;
                }
                break;
            case 10002:
                if (uploadMessageLollipop != null) {
                    // A cancelled pick or missing data gives null. A finished camera capture with
                    // no intent uses the stored path instead.
                    Uri result = intent == null || resultCode != RESULT_OK ? null
                            : intent.getData();
                    if (!TextUtils.isEmpty(cameraImagePath) && intent == null && resultCode == RESULT_OK) {
                        result = FileUriUtils.fromFile(this, new File(cameraImagePath));
                    }
                    // The array callback always gets an array: one picked file gives an array of
                    // one Uri, and a cancel gives an empty array.
                    if (result != null) {
                        uploadMessageLollipop.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessageLollipop.onReceiveValue(new Uri[0]);
                    }
                    uploadMessageLollipop = null;
                    cameraImagePath = null;
                }
                break;
        }
    }

    @Override
    public void onAdClicked() {
        adCardView.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        TCAgent.onEvent(context, "ShuffleAD", "AdClicked");
    }

    @Override
    public void onAdError(String s) {
        luckyPanView.stop();
        luckyPanView.setVisibility(View.GONE);
        luckyImage.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        adCardView.setVisibility(View.GONE);
        Toast.makeText(context, "This gift is none, please restart later!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(com.dorlelor.adsdk.model.AdContent adContent) {
        luckyPanView.stop();
        luckyPanView.setVisibility(View.GONE);
        luckyImage.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        String url = adContent.getCallToAction();
        String action = adContent.getCallToAction();
        String content = adContent.getDescription();
        String title = adContent.getTitle();

        ImageView cardViewImage = (ImageView) adCardView.findViewById(R.id.card_image);
        TextView cardViewTitle = (TextView) adCardView.findViewById(R.id.card_title);
        TextView cardViewContent = (TextView) adCardView.findViewById(R.id.card_context);
        TextView cardBtn = (TextView) adCardView.findViewById(R.id.card_btn);
        TextView cardTag = (TextView) adCardView.findViewById(R.id.card_tag);
        cardTag.setText(getString(R.string.adtag));
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(action)) {
            cardBtn.setText(action);
            cardViewContent.setText(content);
            cardViewTitle.setText(title);
            adContent.loadCoverImage(this, cardViewImage);
            adLayout.setVisibility(View.VISIBLE);
            adCardView.setVisibility(View.VISIBLE);
            if (adManager != null) {
                adManager.registerView(adCardView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        adCardView.setVisibility(View.GONE);
        if (tabSelector.isShowing()) {
            tabSelector.hide();
            return;
        }
        if (isBottomPanelVisible()) {
            hideBottomPanel();
            // Only clicks on the panel's own buttons go on once the panel is closed
            if (!hasViewWithId(v.getId())) {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.button_tabs:
                tabSelector.show();
                break;
            case R.id.button_back:
                // With the home pager hidden, back shows the home layout instead of navigating the
                // page.
                if (isMainPagerHidden()) {
                    showHomeLayout();
                } else {
                    goBack();
                }
                break;
            case R.id.button_forward:
                goForward();
                break;
            case R.id.button_toolbar:
                // Share and add-bookmark are disabled on the home page, where there is no web page
                // to share or save.
                if (isHomeShown()) {
                    shareButton.setEnabled(false);
                    addBookmarkButton.setEnabled(false);
                } else {
                    shareButton.setEnabled(true);
                    addBookmarkButton.setEnabled(true);
                }
                showBottomPanel();
                break;
            case R.id.button_home:
                // When there is history to go back through, loading stops and "about:home" is
                // loaded; otherwise goHome handles the home layout.
                if (canGoBackward()) {
                    resetMainPager();
                    stopTabLoading();
                    loadUrl("about:home");
                } else {
                    goHome();
                }
                break;
            case R.id.button_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.button_incognitoMode:
                // Reads the stored flag, flips it, updates the icon and toast, saves the new
                // value, and then applies the opposite of the old value to the current web view
                // through setNoTraceMode.
                boolean currentPrivateMode = PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("is_incognito_mode", false);
                if (!currentPrivateMode) {
                    Toast.makeText(MainActivity.this, getString(R.string.hint_incognito_mode) + " " + getString(R.string.hint_incongnito_activated), Toast.LENGTH_SHORT).show();
                    Drawable changeIcon = getResources().getDrawable(R.drawable.dynamic_toolbar_incognito_active);
                    incognitoButton.setCompoundDrawablesWithIntrinsicBounds(null, changeIcon, null, null);
                    prefsEditor.putBoolean("is_incognito_mode", true);
                    prefsEditor.apply();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.hint_incognito_mode) + " " + getString(R.string.hint_incognito_deactivated), Toast.LENGTH_SHORT).show();
                    Drawable changeIcon = getResources().getDrawable(R.drawable.dynamic_toolbar_incognito);
                    incognitoButton.setCompoundDrawablesWithIntrinsicBounds(null, changeIcon, null, null);
                    prefsEditor.putBoolean("is_incognito_mode", false);
                    prefsEditor.apply();
                }
                setNoTraceMode(!currentPrivateMode);
                break;
            case R.id.button_download:
                startActivity(new Intent(this, FileOrDownloadActivity.class));
                break;
            case R.id.button_crop:
                startActivity(new Intent(this, CropImageActivity.class));
                break;
            case R.id.button_exit:
                confirmExit();
                break;
            case R.id.button_bookmarks:
                startActivity(new Intent(this, BookMarkOrHistroyActivity.class));
                break;
            case R.id.button_share:
                // Shares only from a web page with a current tab, as plain text of the title and
                // URL on two lines. An error while starting the chooser is swallowed.
                if (!isHomeShown() && getCurrentWebView() != null) {
                    TCAgent.onEvent(context, "Share_Url", getPageUrl());

                    try {
                        Intent shareWeb = new Intent();
                        shareWeb.setAction(Intent.ACTION_SEND);
                        shareWeb.putExtra(Intent.EXTRA_TEXT, getPageTitle() + "\n" + getPageUrl());
                        shareWeb.setType("text/plain");
                        startActivity(Intent.createChooser(shareWeb, getTitle()));
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.button_addBookmark:
                // On the home page it only shows a hint. Otherwise the page's title and URL go to
                // the add-bookmark screen as "title" and "url" extras.
                if (isHomeShown()) {
                    Toast.makeText(this, getResources().getString(R.string.bookMark_Conner_Main), Toast.LENGTH_SHORT).show();
                } else {
                    String title = getPageTitle();
                    String url = getPageUrl();
                    Intent addBookMarkIntent = new Intent(context, AddBookMarkActivity.class);
                    addBookMarkIntent.putExtra("title", title);
                    addBookMarkIntent.putExtra("url", url);
                    startActivity(addBookMarkIntent);
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag");
        instance = this;

        registerNetworkReceiver();

        launchIntent = getIntent();

        initData();
        initViews();
        bindListeners();
        checkCrashFlag();
        restoreBrightness();
        saveBrightnessMode();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onDestroy() {
        if (AppConfig.getInstance(this).isRestartPending()) {
            AppConfig.getInstance(this).setRestartPending(false);
            startActivity(new Intent(this, MainActivity.class));
        }

        unregisterReceiver(networkReceiver);

        AppConfig.getInstance(this).setAppExited(true);

        // Each exit cleanup depends on its own preference, default false: history clears the
        // search view's history, the history provider and the stored history records; cookies
        // removes all cookies and syncs; cache clears the web cache and then the image cache.
        if (PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("clean_history_exit", false)) {
            searchView.clearHistory();
            HistoryStore.clearHistory(getContentResolver());
            HistoryRecord.deleteAll();
        }

        if (PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("clean_cookies_exit", false)) {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        if (PrefsManager.getInstance(MainActivity.this).getPreferences().getBoolean("clean_cache_exit", false)) {
            clearCache(true);
            cleanUpCache();
        }

        // From here on, later launches count as not first, which enables reportVersion and
        // requestStartupConfig.
        PrefsManager.getInstance(context).getEditor().putBoolean("app_first_start", false).apply();
        if (pendingCallback != null) {
            uiHandler.removeCallbacks(pendingCallback);
        }

        // When a saved version exists and differs from the running version name, it saves the new
        // one and starts the activity again. Since initData saves the current version at startup,
        // this needs the stored value to have changed during the run.
        String old_versionId = AppConfig.getInstance(this).getSavedVersion();
        String current_versionId = CommonUtils.getVersionName(MainActivity.this);
        if (!TextUtils.isEmpty(old_versionId) && !old_versionId.equals(current_versionId)) {
            AppConfig.getInstance(this).setSavedVersion(current_versionId);
            startActivity(new Intent(context, MainActivity.class));
        }
        removeAdView();
        if (adManager != null) {
            adManager.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownPending = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyDownPending) {
            keyDownPending = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (luckyPanView.isRunning()) {
                        luckyPanView.stop();
                        luckyPanView.setVisibility(View.GONE);
                        adCardView.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                        handled = true;
                    } else if (adCardView.getVisibility() == View.VISIBLE) {
                        adCardView.setVisibility(View.GONE);
                        adLayout.setVisibility(View.GONE);
                        handled = true;
                    } else if (tabSelector.isShowing()) {
                        tabSelector.hide();
                        handled = true;
                    } else if (searchView.getVisibility() == View.VISIBLE) {
                        setSearchVisible(false, "", false);
                        handled = true;
                    } else if (isMainPagerHidden()) {
                        showHomeLayout();
                        handled = true;
                    } else if (isBottomPanelVisible()) {
                        hideBottomPanel();
                        handled = true;
                    } else if (canGoBack()) {
                        goBack();
                        handled = true;
                    } else {
                        confirmExit();
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        launchIntent = intent;
        handlePushUrl(false);
        String url = intent.getDataString();
        if (!TextUtils.isEmpty(url)) {
            if ("http://www.browser.example/webapp?default_browser".equals(url)) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
            if (UrlUtils.isSearchQuery(url)) {
                return;
            }
            loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        adCardView.setVisibility(View.GONE);
        unregisterSystemDialogReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerSystemDialogReceiver(this);

        if (needsReload) {
            needsReload = false;
            if (mainPagerAdapter.findCurrentFragment() != null) {
                mainPagerAdapter.findCurrentFragment().reload();
            }
        }

        if (getCurrentWebView() != null) {
            getCurrentWebView().resumeTimers();
        }
    }

    public RelativeLayout getAdLayout() {
        return adLayout;
    }

    /**
     * Creates a new loader, sets this activity as its listener, and starts it; results come back
     * through onAdLoaded or onAdError. The loader is released in onDestroy.
     */
    public void initAd() {
        adManager = new com.dorlelor.adsdk.adapter2.AdLoader(MainActivity.this, "YOUR_PUBLISHER_ID", "YOUR_SLOT_ID");
        adManager.setListener(this);
        adManager.start();
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public void showTopBar() {
        topBarLayout.setVisibility(View.VISIBLE);
    }

    public void showMainSearchView() {
        mainSearchView.setVisibility(View.VISIBLE);
    }

    public void hideMainSearchView() {
        mainSearchView.setVisibility(View.GONE);
    }

    public void hideTopBar() {
        topBarLayout.setVisibility(View.GONE);
    }

    public void openNewsPage() {
        newsListView.setCurrentSelectPositon(-1);
        loadUrl(SpecialUrlManager.NEWS_PAGE_URL);
    }

    public void openVideoPage() {
        videoPager.setIsEnter(false);
        loadUrl(SpecialUrlManager.VIDEO_PAGE_URL);
    }

    /**
     * Passes quit as false to the confirmation dialog's buttons.
     */
    protected void confirmExit() {
        CustomDialog.Builder builder = createConfirmDialog(getResources().getString(R.string.eixt_hint), false);
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void updateTabCount() {
        String info = String.valueOf(getTabCount());
        tabCountText.setText(info);
    }

    /**
     * The cache left after the web view's own: the home page's image cache.
     */
    void cleanUpCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    public DecoratorViewPager getStartWebPager() {
        return mainPager;
    }

    /**
     * Loads the given text as a URL without the search-query handling of loadUrlOrSearch.
     */
    public void openUrl(String url) {
        loadUrl(url);
    }

    public TabItem getWebView() {
        return getCurrentWebView();
    }

    public String getCurrentUrl() {
        return getPageUrl();
    }

    /**
     * The browser's loadUrl and search, for the suggestion rows: the search panel's own open,
     * which also closes the panel.
     */
    public SearchView getController() {
        return searchView;
    }

}
