/*
 * Builds a home screen with a grid of site entries, an app-wall entry, a "more" entry, a news
 * carousel, three news rows and three video rows. loadData fills each section first from JSON
 * cached in preferences, then sends a request. Listener classes such as NewsResponseListener and
 * VideoResponseListener cache the fresh response and rebind the same views through package-visible
 * fields and methods. initViews must have looked up the views before loadData and bindListeners
 * use them. Carousel auto-scrolling runs through scrollHandler, which is restarted when the page
 * becomes visible and cancelled when it is hidden.
 */
package com.norvalin.extbrowser.gplayone.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;
import com.norvalin.extbrowser.gplayone.adapters.MainGridViewAdapter;
import com.norvalin.extbrowser.gplayone.adapters.NewsCarouselPagerAdapter;
import com.norvalin.extbrowser.gplayone.data.NetData.MainAppIcon;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsCarouselData;
import com.norvalin.extbrowser.gplayone.data.NetData.NewsData;
import com.norvalin.extbrowser.gplayone.data.NetData.RecommendData;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.data.NetData.VideoData;
import com.norvalin.extbrowser.gplayone.net.ApiUrls;
import com.norvalin.extbrowser.gplayone.net.RequestManager;
import com.norvalin.extbrowser.gplayone.net.StatsParams;
import com.norvalin.extbrowser.gplayone.prefs.PrefsManager;
import com.norvalin.extbrowser.gplayone.util.CommonUtils;
import com.norvalin.extbrowser.gplayone.utils.ImageOptionsFactory;
import com.norvalin.extbrowser.gplayone.util.JsonParser;
import com.norvalin.extbrowser.gplayone.widget.ContentEntryView;
import com.norvalin.extbrowser.gplayone.widget.NewsCarouselViewPager;
import com.mobvista.msdk.out.MvWallHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainLeftFragment extends BaseContentFragment implements com.dorlelor.adsdk.listener.NativeAdListener {

    // 新闻第一条图片
    ImageView firstNewsImage;
    // 新闻第一条标题
    TextView firstNewsTitle;
    TextView firstNewsDate;
    // 新闻第一条发布者
    TextView firstNewsSource;
    ImageView secondNewsImage;
    TextView secondNewsTitle;
    TextView secondNewsDate;
    TextView secondNewsSource;
    ImageView thirdNewsImage;
    TextView thirdNewsTitle;
    TextView thirdNewsDate;
    TextView thirdNewsSource;
    TextView firstVideoTitle;
    TextView firstVideoDate;
    TextView firstVideoKind;
    TextView secondVideoTitle;
    TextView secondVideoDate;
    TextView secondVideoKind;
    TextView thirdVideoTitle;
    TextView thirdVideoDate;
    TextView thirdVideoKind;
    ImageView firstVideoThumb;
    ImageView secondVideoThumb;
    ImageView thirdVideoThumb;
    RelativeLayout videoHeader;
    /**
     * Looked up from rootView in bindNewsViews, unlike the other news views, which come from the
     * view passed in.
     */
    private RelativeLayout newsHeader;
    // 第一个新闻栏视图
    LinearLayout firstNewsLayout;
    // 第二个新闻栏视图
    LinearLayout secondNewsLayout;
    // 第三个新闻栏视图
    LinearLayout thirdNewsLayout;
    // 第一个视频视图
    LinearLayout firstVideoLayout;
    // 第二个视频视图
    LinearLayout secondVideoLayout;
    // 第三个视频视图
    LinearLayout thirdVideoLayout;
    // 热门栏数据
    RecommendData recommendData;
    // 应用墙入口
    ContentEntryView mobvistaEntry;
    // 更多列表的应用入口
    private ContentEntryView secondEntry;
    // 内容列表
    private GridView gridView;
    // 网格列表适配器
    private MainGridViewAdapter gridAdapter;
    // 轮播图展示器
    NewsCarouselViewPager carouselPager;
    // 指示器
    LinearLayout carouselDots;
    // 轮播图的数据
    NewsCarouselData carouselData;
    // 页面滚动监听
    private CarouselPageChangeListener pageChangeListener;
    // 轮播图adapter
    private NewsCarouselPagerAdapter carouselAdapter;
    // 轮播图占位控件
    LinearLayout carouselPlaceholder;
    // 快速展开的主界面按钮
    private LinearLayout iconBar;
    // 主菜单按钮
    private RelativeLayout iconContainer;
    // 菜单按钮的容器
    private LinearLayout iconButton;
    // 菜单按钮
    private ImageView iconImage;
    // 轮播图是否已显示
    boolean carouselShown = false;

    /**
     * The what value of the carousel scroll message, so removeMessages(scrollWhat) cancels a
     * pending scroll before a new one is posted.
     */
    public final int scrollWhat = 0;
    /**
     * The delay before each posted scroll: 4000 ms, which is 4 seconds.
     */
    public final int scrollDelayMs = 4000;
    // 轮播图自动滚动
    @SuppressWarnings("handlerleak")
    public Handler scrollHandler = new CarouselHandler(this);
    /**
     * Set true by scheduleAutoScroll only when the carousel has more than one page.
     */
    boolean autoScrolling;
    // 图片加载配置
    private DisplayImageOptions placeholderOptions;

    // ytb data
    VideoData.YoutubeBean.IdBean videoId;
    /**
     * These fields are overwritten by every bindVideoItem call. After the three calls in one load,
     * they hold the third video's values.
     */
    private VideoData.YoutubeBean.SnippetBean videoSnippet;
    private VideoData.YoutubeBean.ThumbnailsBean videoThumbnails;

    /**
     * 新闻数据绑定
     *
     * @param newsItem  新闻单元
     * @param img       缩略图
     * @param title     标题
     * @param pubdate   发布日期
     * @param pubsource 发布者
     */
    void bindNewsItem(final NewsData.NewsBean newsItem, ImageView img, TextView title, TextView pubdate,
                      TextView pubsource, LinearLayout layout) {

        // The image options are rebuilt on each call, with loading_default as the placeholder.
        placeholderOptions = ImageOptionsFactory.createOptions(R.drawable.loading_default);

        // Title and source come only from the first entry of getNewsItems. An empty list makes
        // get(0) throw.
        final NewsData.NewsBean.NewsItemsBean data = newsItem.getNewsItems().get(0);

        // The click listener gets the whole news item, not just the first entry.
        layout.setOnClickListener(new NewsItemClickListener(this, newsItem));
        ImageLoader.getInstance().displayImage(newsItem.getPicture(), img, placeholderOptions);

        // The picture is loaded even when the title is null. In that case the three text views
        // keep whatever they showed before.
        if (data.getNewsItemTitle() != null) {
            // Html.fromHtml turns markup and entities in the title into styled text.
            title.setText(Html.fromHtml(data.getNewsItemTitle()));
            pubdate.setText(CommonUtils.formatDate(context, newsItem.getPubDate()));
            pubsource.setText(data.getNewsItemSource());
        }
    }

    /**
     * bind youtube video.
     */
    void bindVideoItem(final VideoData.YoutubeBean data, ImageView img, TextView title, TextView pubdate,
                       TextView pubsource, LinearLayout layout) {

        placeholderOptions = ImageOptionsFactory.createOptions(R.drawable.loading_default);

        // Stored in fields rather than locals, so the click listener attached next reads this
        // fragment's shared state.
        videoId = data.getId();
        videoSnippet = data.getSnippet();
        videoThumbnails = data.getThumbnails();
        // video layout on click.
        layout.setOnClickListener(new VideoClickListener(this));

        // With no thumbnail URL the method returns here. The click listener is already attached,
        // but title, date and kind stay unchanged.
        if (videoThumbnails.getUrl() != null) {
            ImageLoader.getInstance().displayImage(videoThumbnails.getUrl(), img, placeholderOptions);
        } else {
            return;
        }

        if (videoSnippet.getTitle() != null) {
            title.setText(Html.fromHtml(videoSnippet.getTitle()));
            pubdate.setText(CommonUtils.formatDate(context, videoSnippet.getPublishedAt()));
            // Keeps the text before the first '#'. For example, "youtube#video" gives "youtube". A
            // kind with no '#' is shown whole.
            pubsource.setText(videoId.getKind().split("#")[0]);
        }
    }

    /**
     * 显示主菜单选项
     */
    void showSiteEntries(List<SiteEntranceNewData> entries) {
        // A null list is ignored, so the grid keeps whatever it showed, for example the loading
        // placeholders.
        if (entries != null) {
            gridAdapter.setEntries(entries, false);
        }
    }

    /**
     * 显示默认项
     */
    private void fillLoadingPlaceholders() {
        List<SiteEntranceNewData> entries = new ArrayList<>();

        // Fills eight loading slots. The true flag passed to setEntries marks them as
        // placeholders, unlike the false used for real data.
        for (int i = 0; i < 8; i++) {
            entries.add(createLoadingEntry());
        }
        gridAdapter.setEntries(entries, true);
    }

    /**
     * 创建默认项图标
     *
     */
    private SiteEntranceNewData createLoadingEntry() {
        SiteEntranceNewData entry = new SiteEntranceNewData();
        // Placeholder entries are named "Loading" and flagged as drawable-based, hidden and
        // add-type.
        entry.Name = "Loading";
        entry.isFromDrawable = true;
        entry.isVisible = false;
        entry.isAdd = true;
        return entry;
    }

    /**
     * 载入热门栏
     */
    private void loadRecommended() {
        // load the data in database first.
        List<SiteEntranceNewData> cachedRecommends = SiteEntranceNewData.queryAll();
        // Cached entries are shown only if at least one exists. The server request below is sent
        // in every case.
        if (cachedRecommends != null && cachedRecommends.size() > 0) {
            recommendData = new RecommendData();
            recommendData.recommendedList = cachedRecommends;
            showSiteEntries(recommendData.recommendedList);
        }
        // request the server to get new data.
        requestHomePage();
    }

    /**
     * 绑定主菜单视图
     */
    private void bindIconViews() {
        iconBar = (LinearLayout) rootView.findViewById(R.id.main_icon_bar);
        iconContainer = (RelativeLayout) rootView.findViewById(R.id.icon_button_container);
        iconButton = (LinearLayout) rootView.findViewById(R.id.icon_button);
        iconImage = (ImageView) rootView.findViewById(R.id.icon);
        // The menu icon starts as the current search engine's icon. setIconResource can replace it
        // later.
        iconImage.setImageResource(CommonUtils.getSearchEngineIcon(context));
    }

    /**
     * 初始化应用墙
     */

    private void initMobvistaWall() {
        // The first_icon slot becomes the app-wall entry. Its icon comes from loadMobvistaIcon,
        // and the wall is then loaded through MvWallHandler.
        mobvistaEntry = (ContentEntryView) rootView.findViewById(R.id.first_icon);
        mobvistaEntry.title.setText(context.getResources().getString(R.string.first_icon_name));
        loadMobvistaIcon();
        mobvistaEntry.setTag("imageview");

        Map<String, Object> wallProperties = MvWallHandler.getWallProperties("YOUR_MOBVISTA_UNIT_ID");
        MvWallHandler wallHandler = new MvWallHandler(wallProperties, context, mobvistaEntry);
        wallHandler.setHandlerCustomerLayout(rootView);
        wallHandler.load();

        // The second_icon slot is a fixed "more" entry with a local drawable and
        // MoreClickListener.
        secondEntry = (ContentEntryView) rootView.findViewById(R.id.second_icon);
        secondEntry.title.setText(context.getResources().getString(
                R.string.second_icon_more));
        secondEntry.icon.setImageDrawable(context.getResources().getDrawable(
                R.drawable.more_nav_bottbtn_iv_png));
        secondEntry.setOnClickListener(new MoreClickListener(this));
    }

    /**
     * 加载应用墙的icon
     */
    private void loadMobvistaIcon() {
        // Shows any cached icon at once, then requests a new one. AppIconResponseListener handles
        // the reply.
        showCachedIcon();

        Map<String, String> headers = StatsParams.getInstance()
                .getDeviceInfo();

        String mobvistaPicEtag = PrefsManager.getInstance(context).getPreferences()
                .getString("mobvista_pic_etag", null);
        // Sends the last saved etag under "etag". Before one has been saved, the value put is
        // null.
        headers.put("etag", mobvistaPicEtag);
        RequestManager.getInstance(context).getRequest(context,
                ApiUrls.plusPicUrl, headers,
                new AppIconResponseListener(MainLeftFragment.this));
    }

    /**
     * 显示缓存icon
     */
    private void showCachedIcon() {

        // The default is "", so with nothing cached the method returns without showing anything.
        String iconData = PrefsManager.getInstance(context).getPreferences().getString(
                "mobvista_pic_data", "");

        if (!TextUtils.isEmpty(iconData)) {

            MainAppIcon result = null;
            // A parse error is only logged. result then stays null and no icon is shown.
            try {
                result = JsonParser.getInstance().fromJson(iconData, MainAppIcon.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null) {

                // A cached icon whose etag is null or empty is not shown.
                if (result.etag == null || result.etag.isEmpty()) {
                    return;
                }

                ImageLoader.getInstance().displayImage(
                        result.PlusPic.IconUrl, mobvistaEntry.icon,
                        CommonUtils.imageOptions);
            }
        }
    }

    /**
     * 初始化网格视图
     */
    private void initGridView() {
        // Must run before fillLoadingPlaceholders or showSiteEntries, because both use
        // gridAdapter.
        gridAdapter = new MainGridViewAdapter(context);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new HomeItemClickListener(this));
    }

    /**
     * 申请主页数据
     */
    private void requestHomePage() {

        Map<String, String> headers = StatsParams.getInstance()
                .getDeviceInfo();
        String eTag = PrefsManager.getInstance(context).getPreferences().getString(
                "home_page_etag", null);

        // Same etag pattern as the app-wall icon, using the "home_page_etag" key.
        headers.put("etag", eTag);
        RequestManager.getInstance(context).getRequest(context, ApiUrls.firstPageUrl, headers, new RecommendResponseListener(MainLeftFragment.this));
    }

    /**
     * 载入缓存的轮播图
     */
    private void loadCachedCarousel() {
        String carouselCache = PrefsManager.getInstance(context).getPreferences()
                .getString("news_carousel", null);

        // refreshCarousel runs on every path. A non-empty, parseable cache is shown first; a
        // missing, unparseable or empty one is not.
        if (TextUtils.isEmpty(carouselCache)) {
            refreshCarousel();
        } else {
            try {
                // If parsing throws, carouselData keeps its earlier value, which is null on first
                // load, and the check below sends it to refreshCarousel.
                carouselData = JsonParser.getInstance().fromJson(carouselCache, NewsCarouselData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (carouselData == null || carouselData.getResult() == null || carouselData.getResult().size() == 0) {
                refreshCarousel();
            } else {
                showCarousel(carouselData);
                refreshCarousel();
            }
        }
    }

    private void buildCarouselDots() {
        // 制作滚动指示器
        carouselDots.removeAllViews();
        View dot;
        // Adds one dot per carousel page. For example, 5 pages give 5 dots, each 15 by 15 pixels
        // with 8-pixel side margins and disabled until setupCarousel enables one.
        for (int i = 0; i < carouselData.getResult().size(); i++) {
            dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
                    15);
            params.leftMargin = 8;
            params.rightMargin = 8;
            dot.setBackgroundResource(R.drawable.dot_bg);
            dot.setLayoutParams(params);
            dot.setEnabled(false);
            carouselDots.addView(dot);
        }
    }

    private void setupCarousel() {
        // Expects at least one dot. loadCachedCarousel calls showCarousel only with a non-empty
        // result.
        carouselDots.getChildAt(0).setEnabled(true);
        // 设置页面切换监听
        if (carouselData.getResult() != null
                && carouselData.getResult().size() > 1) {
            pageChangeListener = new CarouselPageChangeListener(
                    MainLeftFragment.this
            );
            carouselPager.setOnPageChangeListener(pageChangeListener);
            // Starts at the page count times 100, for example 500 for 5 pages, so the start is far
            // from position 0 in both directions.
            carouselPager.setCurrentItem(carouselData.getResult().size() * 100);
            carouselDots.getChildAt(0).setEnabled(true);
        }
    }

    private void scheduleAutoScroll() {
        // 开始自动滚动
        if (carouselData.getResult().size() > 1) {
            autoScrolling = true;
            // Removing before sending keeps at most one pending scroll message.
            if (scrollHandler != null) {
                scrollHandler.removeMessages(scrollWhat);
                scrollHandler.sendEmptyMessageDelayed(scrollWhat,
                        scrollDelayMs);
            }
        } else {
            autoScrolling = false;
        }
    }

    /**
     * 载入新闻
     */
    private void loadNewsData() {
        // Cached news is bound first. NewsResponseListener rebinds the same rows when the request
        // succeeds.
        loadCachedNews();
        Map<String, String> headers = StatsParams.getInstance()
                .getDeviceInfo();
        // Unlike the home page and icon requests, no etag header is added here.
        RequestManager.getInstance(context).getRequest(context,
                ApiUrls.newsUrl, headers,
                new NewsResponseListener(MainLeftFragment.this));
    }

    /**
     * 显示缓存新闻
     */
    private void loadCachedNews() {
        String cachedData = PrefsManager.getInstance(context).getPreferences().getString(
                "news_data", "");

        // An empty or missing cache leaves the news rows as laid out.
        if (!TextUtils.isEmpty(cachedData)) {

            NewsData result = null;
            try {
                result = JsonParser.getInstance().fromJson(cachedData, NewsData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Binds items 0 to 2, so only a cached list of at least three items is shown.
            if (result != null && result.result.size() > 2) {
                bindNewsItem(result.result.get(0), firstNewsImage,
                        firstNewsTitle, firstNewsDate, firstNewsSource, firstNewsLayout);
                bindNewsItem(result.result.get(1), secondNewsImage,
                        secondNewsTitle, secondNewsDate, secondNewsSource, secondNewsLayout);
                bindNewsItem(result.result.get(2), thirdNewsImage,
                        thirdNewsTitle, thirdNewsDate, thirdNewsSource, thirdNewsLayout);
            }
        }

    }

    private void loadVideoData() {
        loadCachedVideos();

        // request the server data.

        Map<String, String> headers = StatsParams.getInstance()
                .getDeviceInfo();
        RequestManager.getInstance(context).getRequest(context,
                ApiUrls.youtubeUrl, headers,
                new VideoResponseListener(MainLeftFragment.this));
    }

    /**
     * show cached videos.
     */
    private void loadCachedVideos() {
        String cachedData = PrefsManager.getInstance(context).getPreferences().getString(
                "video_data", "");

        if (!TextUtils.isEmpty(cachedData)) {
            // If parsing throws, result stays this empty VideoData, and the checks below decide
            // whether anything is bound.
            VideoData result = new VideoData();

            try {
                result = JsonParser.getInstance().fromJson(cachedData, VideoData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Items 0, 1 and 2 go to the first, second and third rows, so only a list of at least
            // three items is shown.
            if (result != null && result.getYoutube() != null && result.getYoutube().size() > 2) {
                bindVideoItem(result.getYoutube().get(0), firstVideoThumb, firstVideoTitle,
                        firstVideoDate, firstVideoKind, firstVideoLayout);
                bindVideoItem(result.getYoutube().get(1), secondVideoThumb,
                        secondVideoTitle, secondVideoDate, secondVideoKind, secondVideoLayout);
                bindVideoItem(result.getYoutube().get(2), thirdVideoThumb,
                        thirdVideoTitle, thirdVideoDate, thirdVideoKind, thirdVideoLayout);
            }
        }

    }

    @Override
    protected void loadData() {

        // show loading items
        fillLoadingPlaceholders();
        // show the recommended items
        loadRecommended();
        loadCachedCarousel();
        loadNewsData();

        loadVideoData();

    }

    public void setIconResource(int resId) {
        iconImage.setImageResource(resId);
    }

    /**
     * bind the news view.
     *
     * @param view
     */
    public void bindNewsViews(View view) {
        firstNewsTitle = (TextView) view.findViewById(R.id.commodity_);
        firstNewsDate = (TextView) view.findViewById(R.id.commodity_de_);
        firstNewsSource = (TextView) view.findViewById(R.id.commodity_de__);

        secondNewsTitle = (TextView) view.findViewById(R.id.news_title_11);
        secondNewsDate = (TextView) view.findViewById(R.id.news_de_11);
        secondNewsSource = (TextView) view.findViewById(R.id.news_de__11);

        thirdNewsTitle = (TextView) view.findViewById(R.id.news_title_33);
        thirdNewsDate = (TextView) view.findViewById(R.id.news_de_33);
        thirdNewsSource = (TextView) view.findViewById(R.id.news_de__33);

        firstNewsImage = (ImageView) view.findViewById(R.id.commodity_img);
        secondNewsImage = (ImageView) view.findViewById(R.id.commodity_img_11);
        thirdNewsImage = (ImageView) view.findViewById(R.id.commodity_img_33);

        firstNewsLayout = (LinearLayout) view.findViewById(R.id.first_news);
        secondNewsLayout = (LinearLayout) view.findViewById(R.id.second_news);
        thirdNewsLayout = (LinearLayout) view.findViewById(R.id.third_news);

        firstVideoLayout = (LinearLayout) view.findViewById(R.id.first_video);
        secondVideoLayout = (LinearLayout) view.findViewById(R.id.second_video);
        thirdVideoLayout = (LinearLayout) view.findViewById(R.id.third_video);

        // Taken from rootView, so it matches the other views only because initViews passes
        // rootView as view.
        newsHeader = (RelativeLayout) rootView.findViewById(R.id.news_header);
        videoHeader = (RelativeLayout) view.findViewById(R.id.video_header);

        newsHeader.setOnClickListener(new NewsHeaderClickListener(this));

        // Header clicks go to separate listener classes holding this fragment.
        videoHeader.setOnClickListener(new VideoHeaderClickListener(this));
    }

    /**
     * show carousel images.
     *
     * @param carouselData 轮播图的数据
     */
    public void showCarousel(NewsCarouselData carouselData) {

        // Swaps the placeholder for the pager and builds a new adapter on every call, then dots,
        // page listener and auto-scroll in that order.
        carouselPlaceholder.setVisibility(View.GONE);
        carouselPager.setVisibility(View.VISIBLE);

        // Once true, refreshCarousel no longer brings back the placeholder when offline.
        carouselShown = true;

        carouselAdapter = new NewsCarouselPagerAdapter(context,
                MainLeftFragment.this, carouselData.getResult());
        carouselPager.setAdapter(carouselAdapter);
        // 制作滚动指示器
        buildCarouselDots();
        // 设置页面切换监听
        setupCarousel();
        // 开始自动滚动
        scheduleAutoScroll();
    }

    @Override
    protected void initViews() {

        /*
         * **************  初始化应用墙 ***************
         */
        initMobvistaWall();
        /*
         * **************** 初始化网格视图 ****************
         */
        gridView = (GridView) rootView.findViewById(R.id.main_gridview);
        initGridView();

        /*
         * ******************* 初始化轮播图视图 *************
         */
        carouselPager = (NewsCarouselViewPager) rootView
                .findViewById(R.id.carouse_pager);
        // Gives the pager a reference back to this fragment.
        carouselPager.setFragment(MainLeftFragment.this);
        carouselDots = (LinearLayout) rootView.findViewById(R.id.ll_yuandian_layout);
        carouselPlaceholder = (LinearLayout) rootView
                .findViewById(R.id.news_carousel_placeholder);
        // 轮播图占位点击刷新轮播图
        carouselPlaceholder.setOnClickListener(new CarouselPlaceholderClickListener(this));
        /*
         * ************* 新闻视图 **********
         */
        // 新闻
        bindNewsViews(rootView);
        // 视频
        bindVideoViews(rootView);
        /*
         * ****************** 主菜单 ******************
         */
        bindIconViews();

    }

    /**
     * bind the video view.
     *
     * @param view
     */
    public void bindVideoViews(View view) {
        secondVideoTitle = (TextView) view.findViewById(R.id.second_first_toutube);
        secondVideoDate = (TextView) view
                .findViewById(R.id.second_first_toutube_de_);
        secondVideoKind = (TextView) view
                .findViewById(R.id.second_first_toutube_de__);

        thirdVideoTitle = (TextView) view.findViewById(R.id.third_first_toutube);
        thirdVideoDate = (TextView) view
                .findViewById(R.id.third_first_toutube_de_);
        thirdVideoKind = (TextView) view
                .findViewById(R.id.third_first_toutube_de__);

        firstVideoTitle = (TextView) view.findViewById(R.id.first_first_toutube);
        firstVideoDate = (TextView) view
                .findViewById(R.id.first_first_toutube_de_);
        firstVideoKind = (TextView) view
                .findViewById(R.id.first_first_toutube_de__);

        firstVideoThumb = (ImageView) view.findViewById(R.id.youtube_00);
        secondVideoThumb = (ImageView) view.findViewById(R.id.youtube_01);
        thirdVideoThumb = (ImageView) view.findViewById(R.id.youtube_03);
    }

    @Override
    protected void bindListeners() {

        iconContainer.setOnClickListener(new ShowHomeClickListener(this));

        iconButton.setOnClickListener(new MenuClickListener(this));
    }

    /**
     * refresh carousel.
     */

    public void refreshCarousel() {
        // The placeholder replaces the pager only when there is no network and no carousel has
        // been shown yet. The request is sent either way.
        if (!isNetworkAvailable() && !carouselShown) {
            carouselPlaceholder.setVisibility(View.VISIBLE);
            carouselPager.setVisibility(View.GONE);
        }
        Map<String, String> headers = StatsParams
                .getInstance().getDeviceInfo();
        RequestManager.getInstance(context).getRequest(context,
                ApiUrls.youtubeNewsUrl, headers,
                new NewsCarouselResponseListener(MainLeftFragment.this));
    }

    public boolean isNetworkAvailable() {
        // Uses getActivity(), so it needs the fragment to be attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A connecting network also counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdError(String s) {

    }

    @Override
    public void onAdLoaded(com.dorlelor.adsdk.model.AdContent adContent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // layoutId is set before super.onCreateView runs.
        layoutId = R.layout.fragment_mainleft;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the 4-second scroll delay from zero. Becoming hidden cancels
        // any pending scroll, so the carousel does not move off screen.
        if (isVisibleToUser) {
            if (scrollHandler != null) {
                scrollHandler.removeMessages(scrollWhat);
                scrollHandler.sendEmptyMessageDelayed(scrollWhat,
                        scrollDelayMs);
            }
            // Analytics calls are skipped while context is null. Start and end use the same page
            // name, "MainLeftFragment", so they pair up.
            if(context!=null){
                TCAgent.onResume(context);
                TCAgent.onPageStart(context, "MainLeftFragment");
            }
        } else {
            if (scrollHandler != null) {
                scrollHandler.removeMessages(scrollWhat);
            }
            if(context!=null){
                TCAgent.onPause(context);
                TCAgent.onPageEnd(context, "MainLeftFragment");
            }
        }
    }


}
