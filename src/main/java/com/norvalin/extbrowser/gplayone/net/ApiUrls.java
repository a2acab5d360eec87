/*
 * Holds the server endpoints as static strings. Content endpoints are built from one base URL and
 * statistics endpoints from another, while a set of relative path strings carries no host at all.
 */
package com.norvalin.extbrowser.gplayone.net;

/**
 * 通过这个类访问网络地址
 */
public class ApiUrls {
    // app内容系统数据服务器接口--startwith "data."
    public static String baseUrl = ServerSetting.resolve("https://data.content.example/content/v1/minibrowser/");

    /**
     * Each endpoint is concatenated once, during class initialization, from the value baseUrl had
     * then, so assigning baseUrl later changes none of these strings.
     */
    public static String recommendedsUrl = baseUrl + "home/recommendeds";
    
    public static String addListUrl = baseUrl + "addlist";

    public static String websitesUrl = baseUrl + "home/websites";

    public static String countryUrl = baseUrl + "home/country";

    public static String localTimeUrl = baseUrl + "home/getlocalstime";

    public static String googleSwitchUrl = baseUrl + "home/googleswitch";

    public static String pushNotificationUrl = baseUrl + "pushnotification";

    public static String updateApkUrl = baseUrl + "updateapk";

    public static String youtubeNewsUrl = baseUrl + "home/youtubenews";

    public static String weaPicUrl = baseUrl + "home/weapic";

    public static String plusPicUrl = baseUrl + "home/pluspic";

    public static String webPicUrl = baseUrl + "home/webpic";

    public static String googleHotWordsUrl = baseUrl + "googlehotwords";

    public static String firstPageUrl = baseUrl + "home/firstpage";

    public static String leftBannerUrl = baseUrl + "home/leftbanner";

    public static String lightAppUrl = baseUrl + "home/lightapp";

    public static String feedbackUrl = baseUrl + "home/feedback";

    public static String newsUrl = baseUrl + "home/news";

    public static String youtubeUrl = baseUrl + "home/youtube";

    public static String youtubeAllUrl = baseUrl + "home/youtubeall";

    public static String newsDescUrl = baseUrl + "home/getnewsdesc";

    public static String articleUrl = baseUrl + "home/getarticle";

    // app的大数据统计服务接口--startwith "action."
    public static String statsBaseUrl = ServerSetting.resolve("https://action.stats.example/stats/v1/");

    /**
     * These rely on statsBaseUrl being declared above them, since static fields initialize top to
     * bottom. GetRequest compares its key with statsHomeUrl by string equality to decide when to
     * save cookies, so callers must pass exactly this value.
     */
    public static String statsHomeUrl = statsBaseUrl + "home";

    public static String statsActiveUrl = statsBaseUrl + "active";

    public static String statsClickUrl = statsBaseUrl + "click";

    /**
     * These paths have no host or base URL prefixed; they are plain relative strings.
     */
    public static String searchPath = "mini_browser_china_standard/homepage/search";

    public static String iconPath = "mini_browser_china_standard/homepage/icon";

    public static String iconAddPath = "mini_browser_china_standard/homepage/icon_add";

    public static String addCountPath = "mini_browser_china_standard/homepage/add_count";

    public static String recommandedPath = "mini_browser_china_standard/homepage/recommanded";

    public static String secondaryLinkPath = "mini_browser_china_standard/secondary/link";

    public static String basePath = "mini_browser_china_standard";
}
