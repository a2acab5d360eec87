/*
 * Builds the search toolbar: an input box, a clear button, a submit toggle and a menu button, with
 * panels for recent and matched history, a cover flow of most-visited sites, a paged hot-words
 * pager and an ad slot. Both constructors run initViews and then bindInputListeners, and the
 * listeners need the views that initViews looks up. Typing drives two text watchers that switch
 * between the history panels and lock the start pager. The submit toggle acts on searchMode, which
 * is Cancel, Search or Enter. Hot-word ads arrive through a listener and go through
 * setListWithHotWords and loadHotWords into hotWordPages. That list is shared by reference with
 * the pager adapter, so it is changed in place.
 */
package com.norvalin.extbrowser.gplayone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.HotWordPagerAdapter;
import com.norvalin.extbrowser.gplayone.adapters.MostVisitedAdapter;
import com.norvalin.extbrowser.gplayone.adapters.TitleSubtitleAdapter;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.data.NetData.HotWordData;
import com.norvalin.extbrowser.gplayone.data.NetData.HotWordListData;
import com.norvalin.extbrowser.gplayone.data.NetData.MostVisitedData;
import com.norvalin.extbrowser.gplayone.data.SuggestionItem;
import com.norvalin.extbrowser.gplayone.dialog.CustomDialog;
import com.norvalin.extbrowser.gplayone.fancycouverflow.FancyCoverFlow;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.providers.SuggestionStore;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.util.UrlUtils;
import com.norvalin.extbrowser.gplayone.widget.CircleFlowIndicator;
import com.norvalin.extbrowser.gplayone.widget.HotWordsViewPager;
import com.norvalin.extbrowser.gplayone.widget.SelectDialog;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchView extends RelativeLayout implements View.OnClickListener{
    public ImageView clearInputButton;
    public TextView submitButton;
    public ListView recentHistoryList;
    public ListView matchedHistoryList;
    MainActivity mainActivity;
    public ShortcutView shortcutView;
    /**
     * Chooses what handleSubmit does. It starts as Cancel in initViews, and other classes switch
     * it.
     */
    public SearchViewButtonMode searchMode;
    RelativeLayout rootLayout;
    int rootHeight = 0;
    int keyboardHeight = 0;
    /**
     * Read by showShortcut to place the shortcut panel. It stays 0 until a layout pass has updated
     * it.
     */
    int visibleHeight = 0;
    boolean keyboardShown = false;
    LinearLayout recentPanel;
    RelativeLayout suggestionPanel;
    ProgressBar visitedProgressBar1;
    ProgressBar visitedProgressBar2;
    ProgressBar visitedProgressBar3;
    ProgressBar visitedProgressBar4;
    ProgressBar visitedProgressBar5;
    ProgressBar visitedProgressBar6;
    /**
     * 用于设置最常访问页面主页
     */
    FancyCoverFlow mostVisitedFlow;
    MostVisitedAdapter mostVisitedAdapter;
    ArrayList<HistoryRecord> coverFlowItems;

    public ArrayList<SuggestionItem> recentHistory;
    public ArrayList<SuggestionItem> matchedHistory;
    public TitleSubtitleAdapter recentHistoryAdapter;
    public TitleSubtitleAdapter matchedHistoryAdapter;
    public TextView hintText;
    public EditText searchInput;
    ArrayList<MostVisitedData> mostVisitedData;
    /**
     * 1 tells the first text watcher to ignore one change event. That watcher resets the flag to 0
     * when it does so.
     */
    public int selectionState = 0;
    private LinearLayout progressPanel;
    private TextView refreshLabel;
    private RelativeLayout hotWordsPanel;
    private HotWordsViewPager hotWordsPager;
    private CircleFlowIndicator pageIndicator;
    private HotWordPagerAdapter hotWordsAdapter;
    /**
     * The pager adapter holds this same list, so it is cleared and refilled in place and never
     * replaced. Each inner list is one page of up to six hot words.
     */
    private ArrayList<ArrayList<HotWordData>> hotWordPages;
    private SharedPreferences.Editor prefsEditor;
    RelativeLayout adContainer;
    private com.dorlelor.adsdk.AdManager pingStarAd;
    public ImageView menuButton;
    /**
     * Replaced on every getHotWordFromServer call.
     */
    private com.dorlelor.adsdk.adapter2.SearchAdsLoader hotWordsLoader;
    View adView;
    public View divider;
    /**
     * Animates the six progress bars while hot words load. It holds the view weakly, so a queued
     * message does not keep a detached view alive, and it does nothing once the view is collected.
     */
    private static class SearchViewProgressHandler extends Handler {

        WeakReference<SearchView> mOuter;

        public SearchViewProgressHandler(SearchView activity) {
            mOuter = new WeakReference<SearchView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchView outer = mOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    // Message 1000 shows the progress panel and reposts itself every 20 ms. The
                    // loop stops only when loadHotWords removes the pending 1000 messages.
                    case 1000:
                        outer.progressPanel.setVisibility(View.VISIBLE);
                        outer.uiHandler.sendEmptyMessageDelayed(1000, 20);
                        Drawable progressDrawable = outer.visitedProgressBar1.getProgressDrawable();
                        Drawable progressDrawable2 = outer.visitedProgressBar2.getProgressDrawable();
                        Drawable progressDrawable3 = outer.visitedProgressBar3.getProgressDrawable();
                        Drawable progressDrawable4 = outer.visitedProgressBar4.getProgressDrawable();
                        Drawable progressDrawable5 = outer.visitedProgressBar5.getProgressDrawable();
                        Drawable progressDrawable6 = outer.visitedProgressBar6.getProgressDrawable();
                        // Drawable levels run from 0 to 10000, so each bar steps by 300 and wraps
                        // around. For example, level 9900 becomes 10200 % 10000 = 200.
                        progressDrawable.setLevel((progressDrawable.getLevel() + 300) % 10000);
                        progressDrawable2.setLevel((progressDrawable2.getLevel() + 300) % 10000);
                        progressDrawable3.setLevel((progressDrawable3.getLevel() + 300) % 10000);
                        progressDrawable4.setLevel((progressDrawable4.getLevel() + 300) % 10000);
                        progressDrawable5.setLevel((progressDrawable5.getLevel() + 300) % 10000);
                        progressDrawable6.setLevel((progressDrawable6.getLevel() + 300) % 10000);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler already exists when
     * initViews runs.
     */
    public Handler uiHandler = new SearchViewProgressHandler(this);
    /**
     * 原始构造函数（程序调用）
     * @param context
     */
    public SearchView(Context context) {
        super(context);
        // Any context that is not a MainActivity makes this cast throw a ClassCastException.
        this.mainActivity = ((MainActivity) context);
        initViews();
        bindInputListeners();
    }

    /**
     * 实例化xml（系统调用）
     * @param context
     * @param attrs
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mainActivity = ((MainActivity) context);
        initViews();
        bindInputListeners();
    }

    /**
     * 根据索引显示相应位置选中的圆点
     * @param pageIndex
     */
    private void selectPage(int pageIndex) {
        // The empty check avoids dividing by zero in the modulo below.
        if (hotWordPages.isEmpty()) {
            return;
        }
        // Maps a pager position onto a dot index. For example, position 7 with 3 pages selects dot
        // 1.
        int normalIndex = pageIndex % hotWordPages.size();
        pageIndicator.setSelection(normalIndex);
    }

    /**
     * 加载热词列表，每6个分为一页
     * @param hotWordListData
     * @return
     */
    private boolean loadHotWords(HotWordListData hotWordListData) {
        // Returns false and leaves the current pages and the loading state untouched when the
        // data, its result or the list is missing or empty.
        if (hotWordListData == null) {
            return false;
        }
        if (hotWordListData.result == null) {
            return false;
        }
        // Unchecked raw cast. The list is read only and never copied.
        ArrayList<HotWordData> allData = (ArrayList) hotWordListData.result;
        ArrayList<HotWordData> pageSet = new ArrayList<HotWordData>();
        if (allData != null && !allData.isEmpty()) {
            // Cleared only once new data is known to be non-empty, so a failed load keeps the old
            // pages.
            hotWordPages.clear();
            for (int i = 0; i < allData.size(); i++) {
                HotWordData datum = allData.get(i);
                pageSet.add(datum);
                // A page closes after every sixth item; the rest make a last page, e.g. 14 items
                // give 3 pages.
                if ((i + 1) % 6 == 0 && i > 0) {
                    // The page is copied because pageSet is cleared and reused for the next page.
                    ArrayList<HotWordData> tempSet = new ArrayList<HotWordData>();
                    tempSet.addAll(pageSet);
                    hotWordPages.add(tempSet);
                    pageSet.clear();
                }
            }
            // The last partial page is added as it is, since pageSet is not reused after the loop.
            if (!pageSet.isEmpty()) {
                hotWordPages.add(pageSet);
            }
        } else {
            return false;
        }
        // Stops the progress loop and hides the loading panel. The progress and hot-words panels
        // are hidden and the pager is shown.
        uiHandler.removeMessages(1000);
        progressPanel.setVisibility(View.GONE);
        hotWordsPanel.setVisibility(View.GONE);
        hotWordsPager.setVisibility(View.VISIBLE);
        hotWordsAdapter.notifyDataSetChanged();
        // The dot count follows the real page count, which replaces the 3 dots set during
        // initViews.
        pageIndicator.setCount(hotWordPages.size());
        hotWordsPager.startAutoScroll();
        selectPage(0);
        return true;
    }

    /**
     * 请求最常访问页面数据接口
     * @param url
     */
    final void fetchMostVisitedPictures(String url) {
        // Sends the device info map plus a "webs" entry holding the given url.
        // SearchViewMostVisitedCallback handles the response.
        Map<String, String> params = StatsParams.getInstance().getDeviceInfo();
        params.put("webs", url);
        RequestManager.getInstance(mainActivity).getRequest(mainActivity, ApiUrls.webPicUrl, params, new SearchViewMostVisitedCallback(this));
    }

    /**
     * 显示匹配记录
     * @param key
     */
    final void showMatchedHistory(String key) {
        // Hides the recent panel and shows the matched panel, the reverse of refreshRecentHistory.
        findViewById(R.id.recentHistoryPanel).setVisibility(View.GONE);
        findViewById(R.id.matchedHistoryPanel).setVisibility(View.VISIBLE);
        // At most 10 matches for key. Each call builds a new adapter, so the list replaces the
        // previous matches instead of adding to them.
        matchedHistory = SuggestionStore.searchSuggestions(mainActivity.getContentResolver(), key, 10);
        matchedHistoryAdapter = new TitleSubtitleAdapter(mainActivity, matchedHistory);
        matchedHistoryList.setAdapter(matchedHistoryAdapter);
    }

    /**
     * 输入监听
     */
    private void bindInputListeners() {
        /**
         * 监听搜索内容变化
          */
        searchInput.addTextChangedListener(new TextWatcher() {
            // The first of two text watchers. This one only acts in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            /**
             * 根据搜索内容切换清除按钮和历史记录
             * @param s 搜索内容
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // selectionState 1 swallows exactly one change event and resets to 0. setSearchText
                // sets it and handleSubmit clears it.
                if (selectionState == 1) {
                    // The flag is reset before SearchViewTextWatcher, registered later, gets the
                    // same event, so that watcher sees 0.
                    selectionState = 0;
                    return;
                }
                //根据内容长度判断是否显示清除按钮
                if (s.length() <= 0) {
                    // Uses the untrimmed length, so input of spaces alone still shows the clear
                    // button.
                    clearInputButton.setVisibility(View.GONE);

                } else {
                    clearInputButton.setVisibility(View.VISIBLE);

                }
                // Decisions below use the trimmed text. Blank input re-enables paging of the start
                // pager and stops here.
                String realText = s.toString().trim();
                // SearchViewTextWatcher, which runs after this one, shows recent history for blank
                // input and matching history otherwise.
                if (TextUtils.isEmpty(realText)) {
                    if (mainActivity != null) {
                        mainActivity.getStartWebPager().setPagingEnabled(true);
                    }
                    return;
                }
                // Any non-blank input stops the hot-word carousel and marks it for reset.
                if (hotWordsPager != null && hotWordsPager.isShown()) {
                    hotWordsPager.stopAutoScroll();
                    hotWordsPager.setIsReset(true);
                }
                // More than two trimmed characters clears the static MainActivity.isEnableTouch.
                // Shorter text resets the progress counters instead.
                if (realText.length() > 2) {
                    MainActivity.isEnableTouch=false;
                } else {
                    resetProgress();
                }
                // Paging of the start pager stays off while the input holds non-blank text.
                if (mainActivity != null) {
                    mainActivity.getStartWebPager().setPagingEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 按钮状态：取消、进入或搜索
        searchInput.addTextChangedListener(new SearchViewTextWatcher(this));
        //输入完成
        searchInput.setOnEditorActionListener(new SearchViewEditorActionListener(this));
    }

    /**
     * 用热词广告填充热词列表
     */
    final void setListWithHotWords(List<com.dorlelor.adsdk.model.SearchAd> data) {
        // Does nothing for null or empty data, so the current pages stay.
        if (data != null && data.size() > 0) {
            HotWordListData hotWordListData = new HotWordListData();
            hotWordListData.result = new ArrayList<HotWordData>();
            // Takes at most 18 ads, which fill three pages of six in loadHotWords.
            int MAX_NUM = 18;
            for (int i = 0; i < MAX_NUM && i < data.size(); i++) {
                com.dorlelor.adsdk.model.SearchAd ad = data.get(i);
                // A null ad is skipped and takes no page slot.
                if (ad == null) {
                    continue;
                }
                HotWordData hotWordData = new HotWordData();
                hotWordData.ad = ad;
                // The flags follow the ad's source index, not its page position. Index 0, 6 and 12
                // is the first slot of each page when no ad is skipped. If data[3] is null,
                // data[6] becomes the sixth item of page one and still carries the newest flag.
                hotWordData.newest = i == 0 || i == 6 || i == 12;
                // Marks the second and third source index of each group of six.
                hotWordData.hot = i == 1 || i == 2 || i == 7 || i == 8 || i == 13 || i == 14;
                hotWordListData.result.add(hotWordData);
            }
            // If every ad was null the result is empty, and loadHotWords returns false without
            // changes.
            loadHotWords(hotWordListData);
        }
    }

    /**
     * 显示选择对话框
     */
    final void showSelectDialog(){
        // Anchored at the top and centered horizontally, with y pushed down by two thirds of the
        // input height.
        SelectDialog selectDialog=new SelectDialog(mainActivity,R.style.SelectDialog);
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Integer math. For example, an input_height of 48 px gives 48 * 2 / 3 = 32 px.
        int topMargin=mainActivity.getResources().getDimensionPixelOffset(R.dimen.input_height)*2/3;
        lp.y = topMargin;
        window.setAttributes(lp);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();

    }
    /**
     * 初始化
     */
    private void initViews() {
        searchMode = SearchViewButtonMode.Cancel;
        // Inflates into this layout first, because every findViewById below depends on it.
        inflate(getContext(), R.layout.toolbar_normal, this);
        searchInput = (EditText) findViewById(R.id.input_box);
        hintText = (TextView) findViewById(R.id.hint_text);
        divider = findViewById(R.id.divider);
        menuButton = (ImageView)findViewById(R.id.menu_button);

        clearInputButton = (ImageView) findViewById(R.id.clear_input_button);
        submitButton = (TextView) findViewById(R.id.submit_toggle);
        submitButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchInput.setOnLongClickListener(new SearchViewLongClickListener(this));

        // The long-click and focus behavior live in their own listener classes, which get this
        // view.
        searchInput.setOnFocusChangeListener(new SearchViewFocusListener(this));
        recentHistoryList = (ListView) findViewById(R.id.recentHistoryList);
        matchedHistoryList = (ListView) findViewById(R.id.matchedHistoryList);
        recentHistory = new ArrayList<SuggestionItem>();
        matchedHistory = new ArrayList<SuggestionItem>();

        shortcutView = (ShortcutView) findViewById(R.id.shortcut);
        findViewById(R.id.clear_all_panel).setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        // Refreshed on every layout pass; showShortcut reads visibleHeight, which stays 0 until the
        // first layout.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SearchViewLayoutListener(this));
        // The menu button shows the icon of the current search engine.
        menuButton.setImageResource(CommonUtils.getSearchEngineIcon(mainActivity));
        prefsEditor = PrefsManager.getInstance(mainActivity).getEditor();
        initCoverFlow();
        // Requests hot words early. The adapter built below receives the loader this call creates,
        // so this call has to come before it.
        getHotWordFromServer();

        recentPanel = (LinearLayout) findViewById(R.id.historyPanel);
        suggestionPanel = (RelativeLayout) findViewById(R.id.suggestionPanel);
        progressPanel = (LinearLayout) findViewById(R.id.progressPanel);
        refreshLabel = (TextView) findViewById(R.id.refreshLabel);
        hotWordsPanel = (RelativeLayout) findViewById(R.id.hotWordsPanel);
        refreshLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh shrinks the pages to two copies of the first page, so 3 pages become
                // [p0, p0], and then asks for new hot words.
                if (!hotWordPages.isEmpty()) {
                    ArrayList<ArrayList<HotWordData>> tempPages = new ArrayList<ArrayList<HotWordData>>();
                    tempPages.add(hotWordPages.get(0));
                    tempPages.add(hotWordPages.get(0));
                    hotWordPages.clear();
                    hotWordPages.addAll(tempPages);
                    hotWordsAdapter.notifyDataSetChanged();
                }
                getHotWordFromServer();
            }
        });

        visitedProgressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        visitedProgressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        visitedProgressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        visitedProgressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        visitedProgressBar5 = (ProgressBar) findViewById(R.id.progressBar5);
        visitedProgressBar6 = (ProgressBar) findViewById(R.id.progressBar6);
        // Created here, after getHotWordFromServer has already run, and handed to the adapter by
        // reference.
        hotWordPages = new ArrayList<ArrayList<HotWordData>>();
        hotWordsPager = (HotWordsViewPager) findViewById(R.id.hotWordsPager);
        // Gets the current hotWordsLoader. Later getHotWordFromServer calls replace the field but
        // do not hand the new loader to this adapter.
        hotWordsAdapter = new HotWordPagerAdapter(mainActivity, hotWordPages, hotWordsLoader);
        hotWordsPager.setActivity(mainActivity);
        if (hotWordsPager != null) {
            hotWordsPager.setAdapter(hotWordsAdapter);
            hotWordsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The dot comes from selectPage's modulo of the position.
                    selectPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        pageIndicator = (CircleFlowIndicator) findViewById(R.id.pagerIndicator);
        if (pageIndicator != null) {
            // hotWordPages was just created empty, so 3 placeholder dots show until loadHotWords
            // sets the real count.
            if (hotWordPages.isEmpty()) {
                pageIndicator.setCount(3);
            } else {
                pageIndicator.setCount(hotWordPages.size());
            }
        }
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        // Most-visited sites and the ad both start loading at the end of setup.
        getMostVisited();
        getPingStarAd();
    }

    /**
     * 最常访问网页
     */
    public void getMostVisited() {
        // The loading work lives in SearchViewLoadTask, which receives this view.
        new SearchViewLoadTask(this).execute();
    }

    final void getHotWordFromServer() {
        if (hotWordsLoader != null) {
            hotWordsLoader = null;
        }
        // Each call builds a new loader. SearchViewHotWordListener gets this view, so the results
        // can reach setListWithHotWords.
        hotWordsLoader = new com.dorlelor.adsdk.adapter2.SearchAdsLoader(mainActivity, "YOUR_PINGSTART_APP_ID", "YOUR_PINGSTART_HOT_WORDS_SLOT_ID");
        hotWordsLoader.setListener(new SearchViewHotWordListener(this));
        hotWordsLoader.requestAds();
    }

    /**
     * 获取pingstart广告
     */
    private void getPingStarAd() {
        // One ad request, whose result goes to SearchViewAdListener.
        pingStarAd = new com.dorlelor.adsdk.AdManager(mainActivity, "YOUR_PINGSTART_APP_ID", "YOUR_PINGSTART_AD_SLOT_ID");
        pingStarAd.setAdListener(new SearchViewAdListener(this));
        pingStarAd.loadAd();
    }

    /**
     * 初始化封面
     */
    private void initCoverFlow(){
        mostVisitedFlow = (FancyCoverFlow) findViewById(R.id.mostVisitedFlow);
        coverFlowItems = new ArrayList<HistoryRecord>();
        mostVisitedData = new ArrayList<>();
        // The two lists start empty and are shared by reference with the adapter, so they must be
        // filled in place.
        mostVisitedAdapter = new MostVisitedAdapter(mainActivity, coverFlowItems, mostVisitedData);
        mostVisitedFlow.setAdapter(mostVisitedAdapter);
        mostVisitedFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter decides what tapping a site does.
                mostVisitedAdapter.onSiteClicked(position);
            }
        });
        // Side items show at 80% opacity, full saturation and half size, with no rotation. The
        // action distance of Integer.MAX_VALUE applies the effect at any distance.
        mostVisitedFlow.setUnselectedAlpha(.8f);
        mostVisitedFlow.setUnselectedSaturation(1.0f);
        mostVisitedFlow.setUnselectedScale(.5f);
        mostVisitedFlow.setSpacing((int)mainActivity.getResources().getDimension(R.dimen.flow_spacing));
        mostVisitedFlow.setMaxRotation(0);
        mostVisitedFlow.setScaleDownGravity(0.5f);
        mostVisitedFlow.setActionDistance(Integer.MAX_VALUE);
    }

    /**
     * 可建议列表页分页初始化
     */
    final void resetProgress() {
        // Zeroes both counters. This class only resets them here.
        progress = 0;
        secondaryProgress = 0;
    }

    int progress = 0;
    int secondaryProgress = 0;

    final String buildMostVisitedJson() {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < coverFlowItems.size(); i++) {
            data.append("\"").append(coverFlowItems.get(i).mainUrl.substring(0, coverFlowItems.get(i).mainUrl.length() - 1)).append("\"");
            // No comma after the last item.
            if (i != coverFlowItems.size() - 1) {
                data.append(",");
            }
        }
        return data.toString();
    }

    /**
     * 处理搜索请求
     */
    private void handleSubmit() {
        // The keyboard and focus are dropped before any mode runs, so a blank query in Search or
        // Enter only closes the keyboard.
        setKeyBoardVisible(false);
        setInputFocus(false);
        String query = searchInput.getText().toString().trim();
        // The submit button's current label goes into the stats as the site name.
        String siteName = submitButton.getText().toString().trim();
        switch (searchMode) {
            // Cancel closes the search view and restarts the hot-word carousel.
            case Cancel:
                mainActivity.setSearchVisible(false, "", false);
                hotWordsPager.startAutoScroll();
                setInputFocus(false);
                setKeyBoardVisible(false);
                break;
            case Search:
                // Builds the engine's search URL for the query, logs a TalkingData event and posts
                // a stats click without a response callback.
                if (!TextUtils.isEmpty(query)) {
                    loadSearchUrl(query);
                    selectionState = 0;
                    TCAgent.onEvent(mainActivity, "Statistics_Search_Keyword", query);
                    Map<String, String> params=StatsParams.getInstance().buildStatsData(ApiUrls.searchPath,query,siteName);
                    RequestManager.getInstance(mainActivity).postRequest(ApiUrls.statsClickUrl, params, null);
                }
                break;
            case Enter:
                if (!TextUtils.isEmpty(query)) {
                    // Enter loads the trimmed text directly as a URL.
                    openUrl(query);
                    selectionState = 0;
                    TCAgent.onEvent(mainActivity, "Statistics_Search_Url", query);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示清除历史记录对话框
     */
    private void showClearHistoryDialog() {
        // With no recent history there is nothing to clear, so no dialog opens.
        if (recentHistory.size() <= 0 || recentHistory == null) {
            return;
        }
        View privateCustomView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_style_clear_history, null);
        final CustomDialog customDialog = new CustomDialog.Builder(mainActivity).setContentView(privateCustomView).create();
        // Tapping outside only dismisses the dialog.
        customDialog.setCanceledOnTouchOutside(true);
        privateCustomView.findViewById(R.id.clear_history_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before clearing. clearHistory then reloads the recent list.
                customDialog.dismiss();
                clearHistory();
            }
        });
        privateCustomView.findViewById(R.id.clear_history_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_toggle:
                handleSubmit();
                break;
            case R.id.clear_input_button:
                // Skips setText on empty input, so no extra change event reaches the watchers.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    searchInput.setText("");
                }
                break;
            case R.id.clear_all_panel:
                showClearHistoryDialog();
                break;
            case R.id.menu_button:
                mainActivity.showSearchEngineChoice();
                break;
            default:
                break;
        }
    }

    /**
     * 输入框输入
     *
     * @param flag
     */
    public void setInputFocus(boolean flag) {
        if (searchInput != null) {
            if (flag) {
                // The input is made focusable in touch mode before requesting focus, so a
                // touch-disabled box can still take it.
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                searchInput.findFocus();
            } else {
                // Clearing focus also drops the selected state.
                searchInput.clearFocus();
                searchInput.setSelected(false);
            }
        }
    }

    /**
     * 显示键盘
     *
     * @param flag
     */
    public void setKeyBoardVisible(boolean flag) {
        // The soft keyboard shows for searchInput, so that view should hold focus first, which
        // setSearchText arranges. Hiding uses its window token.
        InputMethodManager localInputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            localInputMethodManager.showSoftInput(searchInput, 0);
        } else {
            localInputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * 暂停热词轮播
     */
    public void pauseHotWords() {
        // Pairs with resumeHotWords.
        hotWordsPager.stopAutoScroll();
    }

    /**
     * 隐藏快速入口面板
     *
     * @param flag
     */
    public void updateShortcutVisibility(Boolean flag) {
        // Only true has an effect. false changes nothing, and a null Boolean throws on unboxing.
        if (flag) {
            shortcutView.setVisibility(GONE);
            if (recentHistory.size() > 0) {
                findViewById(R.id.clear_all_panel).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.clear_all_panel).setVisibility(GONE);
            }
        }
    }

    /**
     * 显示快速入口面板
     *
     * @param flag
     * @param layoutParam
     */
    public void showShortcut(Boolean flag, int layoutParam) {
        // Only true has an effect. It also hides the clear-all panel, which
        // updateShortcutVisibility may have shown.
        if (flag) {
            shortcutView.setVisibility(VISIBLE);
            // The margin is set only after the panel is made visible.
            if (shortcutView != null && shortcutView.getVisibility() == VISIBLE) {
                RelativeLayout.LayoutParams shortcutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shortcutLayoutParams.leftMargin = 0;
                // Places the shortcut above the given height and the toolbar, e.g. 1920 - 800 -
                // 150 = 970 px; before the first layout visibleHeight is 0 and the margin goes
                // negative.
                shortcutLayoutParams.topMargin = (int) (visibleHeight - layoutParam - getResources().getDimension(R.dimen.toolbar_height));
                shortcutView.setLayoutParams(shortcutLayoutParams);
            }
            findViewById(R.id.clear_all_panel).setVisibility(GONE);
        }
    }

    /**
     * 打开链接
     *
     * @param url
     */
    public void openUrl(final String url) {
        // A null url is ignored.
        if (url == null) {
            return;
        }
        mainActivity.getCurrentWebView().loadUrl(url);
        mainActivity.setSearchVisible(false, "", false);
        // A URL load is reported with an empty query, the URL and type 1. Searches use type 0.
        mainActivity.executeReport("", url, 1);
    }

    /**
     * The controller's loadUrl (MainActivity.getController), for the history and suggestion rows.
     */
    public void loadUrl(String url) {
        openUrl(url);
    }

    /**
     * The controller's search, for a row that has only a title.
     */
    public void search(String query) {
        loadSearchUrl(query);
    }

    /**
     * 设置搜索内容
     *
     * @param request
     * @param requestDetail
     * @param skipKeyboard
     */
    public void setSearchText(boolean request, String requestDetail, boolean skipKeyboard) {
        // Any call stops the carousel. resumeHotWords or a Cancel submit starts it again.
        hotWordsPager.stopAutoScroll();
        // Focus and keyboard only come up for non-empty text, and only when skipKeyboard is false.
        if (!skipKeyboard && !TextUtils.isEmpty(requestDetail)) {
            setInputFocus(true);
            setKeyBoardVisible(true);
        }
        // Null and "" both go to the else branch.
        if (requestDetail != null && !requestDetail.equals("") && requestDetail.length() != 0) {
            searchInput.setText(requestDetail);
            searchInput.setSelection(requestDetail.length());
            searchInput.selectAll();
            // Set after setText, whose change event has already passed through both watchers. The
            // flag therefore swallows the next edit, such as the first key typed over the selected
            // text.
            selectionState = 1;

        } else {
            // Empty text brings back the recent history list and clears the flag.
            searchInput.setText("");
            refreshRecentHistory();
            selectionState = 0;
        }
    }

    /**
     * 恢复热词轮播
     */
    public void resumeHotWords() {
        // Pairs with pauseHotWords.
        hotWordsPager.startAutoScroll();
    }


    /**
     * Loads search url.
     *
     * @param query
     */
    public void loadSearchUrl(String query) {
        if (query == null) {
            return;
        }
        // The query is turned into the current engine's search URL.
        String formedUrl = UrlUtils.buildSearchUrl(mainActivity, query);
        mainActivity.getCurrentWebView().loadUrl(formedUrl);
        mainActivity.setSearchVisible(false, "", false);
        // Reported with the query, an empty URL and type 0.
        mainActivity.executeReport(query, "", 0);
    }

    /**
     * Refresh recent history
     */
    public void refreshRecentHistory() {
        findViewById(R.id.recentHistoryPanel).setVisibility(VISIBLE);
        findViewById(R.id.matchedHistoryPanel).setVisibility(GONE);
        // Loads at most 10 suggestions. The field is replaced, so showClearHistoryDialog and
        // updateShortcutVisibility read the latest list.
        recentHistory = SuggestionStore.getTopSuggestions(mainActivity.getContentResolver(), 10);
        recentHistoryAdapter = new TitleSubtitleAdapter(mainActivity, recentHistory);
        recentHistoryList.setAdapter(recentHistoryAdapter);
        // The clear-all panel is only shown when there is something to clear.
        if (recentHistory.size() > 0) {
            findViewById(R.id.clear_all_panel).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.clear_all_panel).setVisibility(GONE);
        }
    }

    /**
     * Clear history.
     */
    public void clearHistory() {
        // Reads every stored suggestion, not only the 10 shown.
        ArrayList<SuggestionItem> tmpSuggestion = SuggestionStore.getSuggestions(mainActivity.getContentResolver());
        for (int i = 0; i < tmpSuggestion.size(); i++) {
            // Rows with a title are deleted by title, and the rest by URL.
            if (tmpSuggestion.get(i).getTitle() != null) {
                SuggestionStore.deleteSuggestionByTitle(mainActivity.getContentResolver(), tmpSuggestion.get(i).getTitle());
            } else {
                SuggestionStore.deleteSuggestionByUrl(mainActivity.getContentResolver(), tmpSuggestion.get(i).getUrl());
            }
        }
        // Reloads the list, which hides the clear-all panel once nothing is left.
        refreshRecentHistory();
    }

}
